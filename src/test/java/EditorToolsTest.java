/*
 * These tests drive the editor tools through TestSupport button presses and through synthetic key
 * and mouse events passed straight to the edit window's listeners. The mass-edit tests record a
 * sequence in an edit window, then check the files that Done writes for every file of the input
 * folder. The other tests step through folders with Next, search named lines for keywords, and
 * encode XML files. Windows are found by type through TestSupport.frames, and each test disposes
 * the frames it opened.
 */
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;

import org.junit.Test;

/** Mass edit by a recorded sequence, View Multiple Files, Keyword Search, Encode files. */
public class EditorToolsTest {

	/** The tool behind the newest shown window whose FrameListener terminates a c. */
	static <T extends Terminator> T tool(Class<T> c) {
		// The last match wins, so among several windows of the same tool the one listed last is
		// returned. The result is null when no window matches.
		T found = null;
		for (JFrame f : TestSupport.frames(JFrame.class))
			for (WindowListener l : f.getWindowListeners())
				if (l instanceof FrameListener && c.isInstance(((FrameListener) l).application)) found = c.cast(((FrameListener) l).application);
		return found;
	}

	static edit newestEditor() {
		List<edit> editors = TestSupport.frames(edit.class);
		// This expects at least one editor. On an empty list, get(-1) throws
		// IndexOutOfBoundsException.
		return editors.get(editors.size() - 1);
	}

	static void key(edit e, int id, int code, char c) {
		for (KeyListener k : e.text.getKeyListeners()) {
			// Each listener gets its own event. KEY_PRESSED goes to keyPressed and any other id
			// goes to keyTyped, matching how edit records named keys and printable characters.
			KeyEvent ev = new KeyEvent(e.text, id, 0, 0, code, c);
			if (id == KeyEvent.KEY_PRESSED) k.keyPressed(ev); else k.keyTyped(ev);
		}
	}

	@Test
	public void massEditReplaysARecordedSequenceOnEveryFileAndKeepsTheLastLine() throws Exception {
		Path in = TestSupport.tempDir(), keys = TestSupport.tempDir(), replaced = TestSupport.tempDir();
		TestSupport.write(in.resolve("a.txt"), "alpha\nbeta\n}\n");
		TestSupport.write(in.resolve("b.java"), "class B {\n}\n");
		EditorGUI single = new EditorGUI(320, 70, "SINGLE");
		single.begin();
		TestSupport.press(single, "Edit all files in a directory");
		EditorGUI multi = tool(EditorGUI.class);
		multi.MatInputDir.setText(in.toString());
		multi.MatOutputDir.setText(keys.toString());
		TestSupport.press(multi, "Perform an identical editing sequence on all files");
		edit e = newestEditor();
		e.tf_set(in.resolve("a.txt").toString());
		TestSupport.press(e, "Open");
		e.text.setCaretPosition(6); // a click at the start of "beta"
		for (MouseListener m : e.text.getMouseListeners())
			m.mouseReleased(new MouseEvent(e.text, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
		// The listener is called directly, so the text area's content does not change; only "KEY:
		// #" is recorded.
		key(e, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, '#');
		e.findText.setText("}");
		// The caret is still 6, so the search for "}" starts at 7 and moves the caret to offset
		// 11.
		TestSupport.press(e, "Find");
		key(e, KeyEvent.KEY_PRESSED, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED);
		key(e, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, ';');
		TestSupport.press(e, "Done");
		assertEquals("alpha\n#beta\n};\n", TestSupport.read(keys.resolve("a.txt")));
		assertEquals("class B {\n#};\n", TestSupport.read(keys.resolve("b.java")));
		e.dispose();

		// A second recording in the same multi window writes to a fresh folder, so the first
		// round's output is left untouched.
		multi.MatOutputDir.setText(replaced.toString());
		TestSupport.press(multi, "Perform an identical editing sequence on all files");
		e = newestEditor();
		e.tf_set(in.resolve("b.java").toString());
		TestSupport.press(e, "Open");
		e.findText.setText("a");
		e.withText.setText("A+");
		TestSupport.press(e, "Replace with");
		// The replace changes the open text at once and turns every "a" into "A+", not only the
		// first one.
		assertEquals("clA+ss B {\n}\n", e.text.getText());
		for (MouseListener m : e.text.getMouseListeners())
			m.mouseReleased(new MouseEvent(e.text, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
		TestSupport.press(e, "Done");
		// a.txt was never opened in this editor, yet the replay applies the same replacement to
		// it. The trailing click changes nothing in either file.
		assertEquals("A+lphA+\nbetA+\n}\n", TestSupport.read(replaced.resolve("a.txt")));
		assertEquals("clA+ss B {\n}\n", TestSupport.read(replaced.resolve("b.java")));
		e.dispose();
		multi.j.dispose();
		single.j.dispose();
	}

	/**
	 * The loop collects each text the MultiViewGUI editor shows and presses Next until the editor
	 * is hidden, stopping after ten files at most.
	 */
	static List<String> viewed(MultiViewGUI mv) throws Exception {
		List<String> seen = new ArrayList<>();
		TestSupport.press(mv, "View");
		for (int i = 0; i < 10; i++) {
			// Waiting on an empty task first runs the events already queued, including the
			// window-opened handling that shows the editor again, before isShowing is read.
			java.awt.EventQueue.invokeAndWait(() -> {}); // the window-opened event shows the editor again
			if (!mv.editor.isShowing()) break;
			seen.add(mv.editor.text.getText());
			TestSupport.press(mv.editor, "Next");
		}
		mv.editor.dispose();
		return seen;
	}

	@Test
	public void viewMultipleFilesStepsWithNextThroughEveryFolderAndSavesItsFolder() throws Exception {
		Path top = TestSupport.tempDir();
		TestSupport.write(top.resolve("1.txt"), "one\n");
		TestSupport.write(top.resolve("1b.txt"), "one b\n");
		// Per the expected lists, the .bin file in empty/ is never shown. With recursion, .txt and
		// .lk files in subfolders follow the top folder's files.
		TestSupport.write(top.resolve("empty/skip.bin"), "x\n");
		TestSupport.write(top.resolve("sub/2.txt"), "two\n");
		TestSupport.write(top.resolve("sub/deeper/3.lk"), "three\n");
		// The preference file is a real file of the program. Its earlier content is restored in
		// finally, or the file is deleted if it did not exist before.
		Path pref = Paths.get("Database_Utility_Libraries/User_Preferences/mv_pref.txt");
		String before = Files.exists(pref) ? TestSupport.read(pref) : null;
		try {
			MultiViewGUI mv = new MultiViewGUI(320, 70);
			mv.begin();
			mv.MatInputDir.setText(top.toString());
			assertEquals(Arrays.asList("one\n", "one b\n"), viewed(mv));
			mv.choi.select("Recurse subdirectories");
			assertEquals(Arrays.asList("one\n", "one b\n", "two\n", "three\n"), viewed(mv));
			mv.MatInputDir.setText(top.resolve("missing").toString());
			assertEquals("", String.join("", viewed(mv))); // no file, as for an empty folder
			mv.MatInputDir.setText(top.toString());
			// The window-closing event is sent straight to the listeners. It writes the current
			// input folder to the preference file as a single line.
			for (WindowListener l : mv.j.getWindowListeners()) l.windowClosing(new WindowEvent(mv.j, WindowEvent.WINDOW_CLOSING));
			assertEquals(top + "\n", TestSupport.read(pref));
			mv.j.dispose();
		} finally {
			if (before == null) TestSupport.delete(pref); else TestSupport.write(pref, before);
		}
	}

	@Test
	public void keywordSearchPrintsTheNamedLinesOfMatchingFilesOnly() throws Exception {
		Path dir = TestSupport.tempDir(), log = TestSupport.tempDir().resolve("log.txt");
		TestSupport.write(dir.resolve("a.txt"), "h0\nsteel plate\nx\n");
		TestSupport.write(dir.resolve("b.txt"), "steel\nglass\nwood\n");
		TestSupport.write(dir.resolve("c.txt"), "h0\nwood\n");
		KeySearchGUI ks = new KeySearchGUI(320, 70);
		ks.begin();
		ks.MatInputDir.setText(dir.toString());
		ks.Save.setText(log.toString());
		ks.LINES.setText("1, 2");
		ks.KEYS.setText("iron, steel");
		TestSupport.press(ks, "Search");
		assertEquals("a.txt\tsteel plate\tx\n", TestSupport.read(log));
		ks.KEYS.setText("");
		TestSupport.press(ks, "Search");
		assertEquals("a.txt\tsteel plate\tx\na.txt\tsteel plate\tx\nb.txt\tglass\twood\nc.txt\twood\n", TestSupport.read(log));
		ks.j.dispose();
	}

	@Test
	public void encodeFilesButtonEncodesTheXmlFilesOfAFolder() throws Exception {
		Path in = TestSupport.tempDir(), out = TestSupport.tempDir();
		TestSupport.write(in.resolve("m.xml"), "<NEFData><Name>steel</Name></NEFData>\n");
		TestSupport.write(in.resolve("n.txt"), "not xml\n");
		UtilStarter us = new UtilStarter(new String[0]);
		us.begin();
		JVButton encode = null;
		// The button is taken from the launcher's set, and assertSame checks that it sits in the
		// shown panel.
		for (JVButton b : us.theButtonSet) if (b != null && b.getText().equals("Encode files")) encode = b;
		assertSame(us.buttonPanel, encode.getParent());
		encode.doClick();
		us.f.setVisible(false); // closing it would exit, as the launcher does
		for (String d : new String[] {"output", "working_folder_CalcSolar", "working_folder_FullRes", "working_folder_nef10", "working_folder_nefGroup"})
			TestSupport.write(Paths.get(d, ".gitkeep"), ""); // the launcher's wipes took the tracked markers
		EncoderGUI enc = tool(EncoderGUI.class);
		enc.MatInputDir.setText(in.toString());
		enc.MatOutputDir.setText(out.toString());
		TestSupport.press(enc, "Encode files");
		// Only the .xml file is encoded, under its name plus ".encoded"; the .txt file is skipped.
		assertEquals(Arrays.asList("m.xml.encoded"), Arrays.asList(out.toFile().list()));
		assertEquals("<NEFData><Name>steel</Name></NEFData>", EncodingUtilities.readEncodedFile(out.resolve("m.xml.encoded").toString()));
		enc.j.dispose();
	}

	@Test
	public void massEditReplaysEnterOnTheLastLine() throws Exception {
		Path in = TestSupport.tempDir(), keys = TestSupport.tempDir();
		TestSupport.write(in.resolve("a.txt"), "x {\n");
		EditorGUI multi = new EditorGUI(320, 70, "MULTIPLE");
		multi.begin();
		multi.MatInputDir.setText(in.toString());
		multi.MatOutputDir.setText(keys.toString());
		TestSupport.press(multi, "Perform an identical editing sequence on all files");
		edit e = newestEditor();
		e.tf_set(in.resolve("a.txt").toString());
		TestSupport.press(e, "Open");
		// Down moves onto the empty line after "x {". Enter and '}' are then replayed there,
		// leaving an empty line before the "}".
		key(e, KeyEvent.KEY_PRESSED, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED); // onto the empty last line
		key(e, KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED);
		key(e, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, '}');
		TestSupport.press(e, "Done");
		assertEquals("x {\n\n}\n", TestSupport.read(keys.resolve("a.txt")));
		e.dispose();
		multi.j.dispose();
	}

	@Test
	public void encodeFilesKeepsTheLinesOfAFile() throws Exception {
		Path in = TestSupport.tempDir(), out = TestSupport.tempDir();
		TestSupport.write(in.resolve("m.xml"), "<NEFData>\n<Name>steel</Name>\n</NEFData>\n");
		EncoderGUI enc = new EncoderGUI(320, 70);
		enc.begin();
		enc.MatInputDir.setText(in.toString());
		enc.MatOutputDir.setText(out.toString());
		TestSupport.press(enc, "Encode files");
		// Decoding keeps the inner newlines, and the final newline of the input is not returned.
		assertEquals("<NEFData>\n<Name>steel</Name>\n</NEFData>", EncodingUtilities.readEncodedFile(out.resolve("m.xml.encoded").toString()));
		enc.j.dispose();
	}
}
