import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

/** The XML and file tools of the NEF 12 set and the general ones, each run as the launcher opens it. */
public class XmlFileToolsTest {

	/** Opens the window, types the folders and presses its main button. */
	static <T extends Terminator> T run(T t, Object in, Object out) {
		t.begin();
		if (in != null) t.MatInputDir.setText(in.toString());
		if (out != null) t.MatOutputDir.setText(out.toString());
		TestSupport.press(t, t.MAINBUTTONTITLE);
		t.j.dispose();
		return t;
	}

	static String lines(String... l) {
		return String.join("\n", l) + "\n";
	}

	@Test
	public void convertNefFileToXml() throws Exception {
		Path in = TestSupport.tempDir(), out = TestSupport.tempDir();
		TestSupport.write(in.resolve("0001UUU0001.nmf"), lines("0001UUU0001", "test material", "0.3 2.5 1 0 0 0 0 0 0 0 0 0",
				"x", "x", "Metal", "Steel", "x", "1 2 3 4 5", "1 2 3 4 5", "7800", "0.5 0.01", "0.9 0.01", "x",
				"1 2 3 4 5 6 7 8 9 10", "1 2 3 4 5 6 7 8 9 10", "1 2 3 4 5 6 7 8 9 10", "x", "x", "0.5 1.0", "2",
				"0.4 0.5 0.01", "0.6 0.7 0.01", "0"));
		TestSupport.write(in.resolve("grass.bck"), lines("grass", "green grass", "8 9", "x", "x", "2", "8.0 0.9 0.01", "9.0 0.95 0.01"));
		TestSupport.write(in.resolve("gen_red.sen"), lines("gen_red", "red band", "0.6 0.7", "x", "x", "2", "0.6 0.1", "0.7 0.9"));
		StringBuilder atm = new StringBuilder(lines("atm1", "atm1 Rural Tropical Day", "x", "x", "x", "23",
				"0 288 1013 7.5", "1 281 898 4.9", "end", "30", "x", "0"));
		for (int i = 0; i < 561; i++) atm.append(0.4 + i * 0.01).append(" 0.8\n");
		for (int i = 0; i < 561; i++) atm.append("0.001\n");
		TestSupport.write(in.resolve("atm1.atm"), atm.toString());
		run(new NEF_to_XML_GUI(320, 70), in, out);
		for (String name : new String[] {"0001UUU0001", "grass", "gen_red", "atm1"}) {
			File xml = out.resolve(name + ".xml").toFile();
			assertEquals(name, "NEFData", DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml).getDocumentElement().getTagName());
		}
		assertTrue(TestSupport.read(out.resolve("0001UUU0001.xml")).contains("0.4, 0.6"));
	}
}
