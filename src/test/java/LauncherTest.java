/*
 * Each test builds one window directly, or the launcher through UtilStarter.begin, and checks what
 * it shows or writes. Any folder files a test depends on are written before it runs and restored
 * or deleted afterwards.
 */
import static org.junit.Assert.*;

import java.awt.TextArea;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

/** The launcher, its version menu, and the three windows that it joins: editor, Bulk Update list, extra SQL text. */
public class LauncherTest {

	/**
	 * Counts the non-null buttons of every version other than the hidden one. The panel is
	 * expected to hold exactly these.
	 */
	int shown(UtilStarter us, int hiddenVersion) {
		int n = 0;
		for (JVButton b : us.theButtonSet) if (b != null && b.getVersion() != hiddenVersion) n++;
		return n;
	}

	@Test
	public void versionMenuSwitchesTheButtonSet() throws Exception {
		UtilStarter us = new UtilStarter(new String[0]);
		us.begin();
		assertTrue(us.f.isShowing());
		// The shown buttons and the buttons that exist only in version 11 must add up to a fixed
		// total of the button set.
		assertEquals(91, us.buttonPanel.getComponentCount() + countOnly(us, 11));
		assertEquals(shown(us, 11), us.buttonPanel.getComponentCount());
		TestSupport.press(us, "NEF 11 Options");
		assertEquals(shown(us, 12), us.buttonPanel.getComponentCount());
		TestSupport.press(us, "NEF 12 Options");
		assertEquals(shown(us, 11), us.buttonPanel.getComponentCount());
		us.f.setVisible(false); // closing it would exit, as the launcher does
		// The launcher empties output/, so the tracked marker file is created again.
		new java.io.File("output/.gitkeep").createNewFile(); // the launcher empties output/
	}

	int countOnly(UtilStarter us, int version) {
		int n = 0;
		for (JVButton b : us.theButtonSet) if (b != null && b.getVersion() == version) n++;
		return n;
	}

	@Test
	public void enterOnAGroupLineOpensItAsADoubleClickDoes() throws Exception {
		Path group = TestSupport.write(Paths.get("Material_Collective_Properties/_steel_thermal.txt"), "1 2 3 4 5\n");
		try {
			GroupManagerGUI g = new GroupManagerGUI("cmd=Material Bulk Update");
			g.refreshGUI();
			TextArea ta = g.ThermTA;
			assertEquals("steel\n", ta.getText());
			// Offset 2 lies inside "steel". Enter selects that whole line and opens the window of
			// _steel_thermal.txt, whose title is the file name, while the text area is left as it
			// was.
			ta.setCaretPosition(2);
			for (KeyListener k : ta.getKeyListeners())
				k.keyPressed(new KeyEvent(ta, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
			assertEquals("_steel_thermal.txt", g.ThermalsListener.f1.getTitle());
			assertEquals("steel\n", ta.getText());
			g.ThermalsListener.f1.dispose();
			g.general.dispose();
		} finally {
			TestSupport.delete(group);
		}
	}

	@Test
	public void editButtonOpensAnEditorThatOpensAndSaves() throws Exception {
		Path f = TestSupport.write(TestSupport.tempDir().resolve("a.txt"), "first\nsecond\n");
		EditorGUI eg = new EditorGUI(320, 70, "SINGLE");
		eg.begin();
		TestSupport.press(eg, "Edit one file");
		java.util.List<edit> editors = TestSupport.frames(edit.class);
		edit e = editors.get(editors.size() - 1);
		e.tf_set(f.toString());
		// Calling cmd_set and then cmdProcess takes the same path as pressing the Open button.
		e.cmd_set("Open");
		e.cmdProcess();
		assertEquals("first\nsecond\n", e.text.getText());
		e.text.setText("changed\n");
		e.cmd_set("Save");
		e.cmdProcess();
		assertEquals("changed\n", TestSupport.read(f));
		e.dispose();
		eg.j.dispose();
	}

	@Test
	public void additionalSqlTextReachesThePatch() throws Exception {
		Path dir = TestSupport.tempDir();
		TestSupport.write(dir.resolve("p.xml"), "<?xml version=\"1.0\"?>\n<NEFData>\n<Name>x</Name>\n</NEFData>\n");
		XML_PatchGUI patch = new XML_PatchGUI(0, 0);
		assertEquals("", patch.atf.getUserText());
		patch.atf.doClick();
		patch.atf.text.setText("DELETE FROM images;\nUPDATE materials SET name='a';");
		assertEquals("DELETE FROM images;\nUPDATE materials SET name='a';", patch.atf.getUserText());
		String out = TestSupport.read(Paths.get(patch.appendNext(dir.toString(), "p.xml")));
		// Each line of the extra text becomes its own SQL element, padded with spaces, placed
		// right after the opening NEFData tag of the patch.
		assertTrue(out, out.contains("<NEFData>\n<SQL> DELETE FROM images; </SQL>\n<SQL> UPDATE materials SET name='a'; </SQL>\n"));
		patch.atf.textFrame.dispose();
	}
}
