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

	@Test
	public void recomputeLmdForXml() throws Exception {
		Path in = TestSupport.tempDir(), out = TestSupport.tempDir();
		TestSupport.write(in.resolve("ABCDxyz12.xml"), lines("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "<NEFData>", "<MATERIAL>",
				"<MaterialData>", "<DHRLabInformation>", "<Laboratory Value=\"old\" />", "</DHRLabInformation>", "</MaterialData>",
				"</MATERIAL>", "</NEFData>"));
		Path lmdDir = Paths.get("LMD"), lmd = lmdDir.resolve("ABCDUUU12.lmd");
		boolean made = !Files.exists(lmdDir);
		String[] stub = LMD_Stub.getStub();
		stub[6] = "true";
		stub[9] = "LabA; Jun-1994; Lambda900; 0.25; 2.5";
		stub[39] = "true";
		stub[42] = "LabE;Jul-1994;Meter;1;2";
		TestSupport.write(lmd, String.join("\n", stub) + "\n");
		try {
			run(new LMD_for_XML_GUI(320, 70), in, out);
		} finally {
			TestSupport.delete(made ? lmdDir : lmd);
		}
		String xml = TestSupport.read(out.resolve("ABCDxyz12.xml"));
		assertFalse(xml, xml.contains("old"));
		assertTrue(xml, xml.contains("<Laboratory Value=\"LabA\""));
		assertTrue(xml, xml.contains("<DateMeasured Value=\"Jul-1994\" />\n        <Instrument Value=\"Meter\""));
		assertTrue(xml, xml.indexOf("LabA") < xml.indexOf("</MaterialData>"));
	}

	@Test
	public void makeLmdFromExcellCsv() throws Exception {
		Path in = TestSupport.tempDir(), out = TestSupport.tempDir();
		Path csv = TestSupport.write(in.resolve("dhr.csv"), "ABCD12,LabA,Lambda900,06/15/1994,LabB,Nicolet,01/02/1995\n");
		run(new LMD_MakerGUI(320, 70), csv, out);
		String[] lmd = TestSupport.read(out.resolve("ABCDUUU12.lmd")).split("\n");
		assertEquals(LMD_Stub.getStub().length, lmd.length);
		assertEquals("true", lmd[6]);
		assertTrue(lmd[9], lmd[9].startsWith("LabA; ") && lmd[9].endsWith("; Lambda900; 0.25; 2.5"));
		assertTrue(lmd[11], lmd[11].startsWith("LabB; ") && lmd[11].endsWith("; Nicolet; 2.0; 15.1"));
	}

	static final String BAND = lines("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "<NEFData>", "<SENSOR>", "<Information>",
			"</Information>", "<SpectralResponseFunction>", "<BandName Value=\"x\"/>", "<BandNumber Value=\"1\"/>",
			"<MinimumWavelength Value=\"%s\"/>", "<MaximumWavelength Value=\"%s\"/>", "</SpectralResponseFunction>", "</SENSOR>", "</NEFData>");

	static void checkMultiSensor(Path out) throws Exception {
		String xml = TestSupport.read(out.resolve("gen.xml"));
		assertTrue(xml, xml.contains("<BandNames Length=\"2\">") && xml.contains("<BandNumbers Length=\"2\">1, 2"));
		assertTrue(xml, xml.contains("<MinimumWavelength Value= \"0.6\"/>") && xml.contains("<MaximumWavelength Value= \"0.9\"/>"));
		assertTrue(xml, xml.contains("<BandNumber Value=\"1\"/>") && xml.contains("<BandNumber Value=\"2\"/>"));
		DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(out.resolve("gen.xml").toFile());
	}

	@Test
	public void createXmlForMultiSpectralSensors() throws Exception {
		Path in = TestSupport.tempDir(), out = TestSupport.tempDir();
		TestSupport.write(in.resolve("gen_red.xml"), String.format(BAND, "0.6", "0.7"));
		TestSupport.write(in.resolve("gen_nir1.xml"), String.format(BAND, "0.7", "0.9"));
		run(new XML_MultiSenGUI(320, 70), in, out);
		checkMultiSensor(out);
		// the command-line program reads input/ and writes output/ in its working folder
		Path dir = TestSupport.tempDir();
		Files.createDirectories(dir.resolve("output"));
		TestSupport.write(dir.resolve("input/gen_red.xml"), String.format(BAND, "0.6", "0.7"));
		TestSupport.write(dir.resolve("input/gen_nir1.xml"), String.format(BAND, "0.7", "0.9"));
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", new File("target/classes").getAbsolutePath(),
				"XML_MultiSen").directory(dir.toFile()).inheritIO().start();
		assertEquals(0, p.waitFor());
		checkMultiSensor(dir.resolve("output"));
	}

	@Test
	public void makeLkFiles() throws Exception {
		Path in = TestSupport.tempDir(), out = TestSupport.tempDir();
		for (String jpg : new String[] {"cat.jpg", "cat_2.jpg", "thumb_cat.jpg", "dog.jpg"}) TestSupport.write(in.resolve(jpg), "x");
		run(new LKMakerGUI(320, 70), in, out);
		assertEquals(lines("thumb_cat.jpg", "cat.jpg", "cat_2.jpg"), TestSupport.read(out.resolve("cat.lk")));
		assertEquals(lines("thumb_dog.jpg", "dog.jpg"), TestSupport.read(out.resolve("dog.lk")));
		assertEquals(2, out.toFile().list().length);
	}

	@Test
	public void makeSqlScriptFromLkFiles() throws Exception {
		Path in = TestSupport.tempDir(), out = TestSupport.tempDir().resolve("links.sql");
		TestSupport.write(in.resolve("cat.lk"), lines("thumb_cat.jpg", "cat.jpg", "", "cat_2.jpg"));
		TestSupport.write(in.resolve("o'hare.lk"), lines("o'hare.jpg"));
		run(new SQL_lkScriptGUI(320, 70), in, out);
		assertEquals(lines("update materials set picture_list='thumb_cat, cat, cat_2' where name='cat';",
				"update materials set picture_list='o''hare' where name='o''hare';"), TestSupport.read(out));
	}

	@Test
	public void createSqlScriptForGroupModelData() throws Exception {
		Path in = TestSupport.tempDir(), out = TestSupport.tempDir().resolve("groups.sql");
		TestSupport.write(in.resolve("_G1_GrpMat.txt"), lines("0428AAAA", "0500BBBB"));
		run(new SQL_GroupCompGUI(320, 70), in, out);
		String sql = TestSupport.read(out);
		assertTrue(sql, sql.contains("#\tFILE: _G1_GrpMat.txt\tCOMPS: 2\n"
				+ "update materials set model_data='<ModelData>\\n<Composition Length=\"2\"> ' where name='G1';\n"
				+ "set @cname=(select name from materials where name like '0428%AAAA' order by name limit 1);\n"
				+ "update materials set model_data= (select concat(model_data,@cname,',\t ','0.500000','; ')) where name='G1';\n"
				+ "set @cname=(select name from materials where name like '0500%BBBB' order by name limit 1);\n"
				+ "update materials set model_data= (select concat(model_data,@cname,',\t ','0.500000')) where name='G1';\n"
				+ "update materials set model_data= concat(model_data,' </Composition>\\n</ModelData>') where name='G1';\n"));
	}

	static final String ITEM = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<NEFData>\n<MATERIAL>%s</MATERIAL>\n</NEFData>\n";

	@Test
	public void smushXmlFilesIntoSingle() throws Exception {
		Path in = TestSupport.tempDir(), out = TestSupport.tempDir();
		TestSupport.write(in.resolve("a.xml"), String.format(ITEM, "a"));
		TestSupport.write(in.resolve("b.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Other>b</Other>\n");
		TestSupport.write(in.resolve("sub/c.xml"), String.format(ITEM, "c"));
		XML_SmushGUI smush = new XML_SmushGUI(320, 70);
		smush.begin();
		smush.MatInputDir.setText(in.toString());
		smush.MatOutputDir.setText(out.resolve("plain.xml").toString());
		smush.choi.select("Do NOT encode XML");
		TestSupport.press(smush, smush.MAINBUTTONTITLE);
		smush.MatOutputDir.setText(out.resolve("all.nif").toString());
		smush.choi.select("Encode output as NIF");
		TestSupport.press(smush, smush.MAINBUTTONTITLE);
		smush.j.dispose();
		String plain = TestSupport.read(out.resolve("plain.xml"));
		assertTrue(plain, plain.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<NEFData>\n\n<MATERIAL>a</MATERIAL>\n"));
		assertTrue(plain, plain.contains("<MATERIAL>c</MATERIAL>") && !plain.contains("Other"));
		DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(out.resolve("plain.xml").toFile());
		assertEquals(plain, EncodingUtilities.readEncodedFile(out.resolve("all.nif").toString()) + "\n\n");
	}

	@Test
	public void decodeNefStorageFiles() throws Exception {
		Path in = TestSupport.tempDir(), out = TestSupport.tempDir();
		String xml = String.format(ITEM, "a").trim();
		TestSupport.write(in.resolve("a.nif"), "NEF XMLParameters=" + EncodingUtilities.Encode(xml) + "\n");
		run(new DecoderGUI(320, 70), in, out);
		assertEquals(xml + "\n\n", TestSupport.read(out.resolve("a.nif.decoded")));
	}

	@Test
	public void useFileSplitter() throws Exception {
		Path in = TestSupport.tempDir(), parts = TestSupport.tempDir(), back = TestSupport.tempDir();
		Path f = TestSupport.write(in.resolve("data.txt"), "0123456789");
		FileSplitterGUI fs = new FileSplitterGUI(320, 70);
		fs.tf.setText("3");
		run(fs, f, parts);
		assertEquals("012", TestSupport.read(parts.resolve("data.txt.001")));
		assertEquals("345", TestSupport.read(parts.resolve("data.txt.002")));
		assertEquals("6789", TestSupport.read(parts.resolve("data.txt.003")));
		run(new FileSplitterGUI(320, 70), parts.resolve("data.txt.001"), back);
		assertEquals("0123456789", TestSupport.read(back.resolve("data.txt")));
	}

	@Test
	public void deleteFunkyChars() throws Exception {
		Path in = TestSupport.tempDir(), out = TestSupport.tempDir();
		Files.write(in.resolve("a.txt"), "5\u00b5m <a> caf\u00e9\u0001\tok\n".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
		run(new FunkyDeleteGUI(320, 70), in, out);
		assertEquals("5um less thanagreater than caf\tok\n", TestSupport.read(out.resolve("a.txt")));
	}

	@Test
	public void compareLists() throws Exception {
		Path dir = TestSupport.tempDir();
		Path a = TestSupport.write(dir.resolve("a.txt"), "x\n y\nz\n"), b = TestSupport.write(dir.resolve("b.txt"), "y\nz \nw\n");
		ListComparatorGUI lc = new ListComparatorGUI(320, 70);
		lc.begin();
		lc.MatInputDir.setText(a.toString());
		lc.MatOutputDir.setText(b.toString());
		lc.Save.setText(dir.resolve("log.txt").toString());
		TestSupport.press(lc, lc.MAINBUTTONTITLE);
		lc.j.dispose();
		assertEquals("NOT IN " + b + ":\nx\n\nNOT IN " + a + ":\nw\n\n", TestSupport.read(dir.resolve("log.txt")));
	}

	@Test
	public void pasteNewlinesToSqlDumpFiles() throws Exception {
		Path in = TestSupport.tempDir(), out = TestSupport.tempDir();
		TestSupport.write(in.resolve("d.sql"), "insert into t values ('a\\nb');\n");
		TestSupport.write(in.resolve("e.bin"), "x\\ny\n");
		run(new NewLinePasterGUI(320, 70), in, out);
		assertEquals("insert into t values ('a\nb');\n", TestSupport.read(out.resolve("d.sql.with-newlines.sql")));
		assertEquals(1, out.toFile().list().length);
	}

	@Test
	public void purgeSvnFolders() throws Exception {
		Path root = TestSupport.tempDir();
		TestSupport.write(root.resolve(".svn/entries"), "x");
		TestSupport.write(root.resolve("p/.svn/text-base/f.svn-base"), "x");
		TestSupport.write(root.resolve("p/keep.txt"), "x");
		run(new SvnPurgeGUI(320, 70), root, null);
		assertFalse(Files.exists(root.resolve(".svn")));
		assertFalse(Files.exists(root.resolve("p/.svn")));
		assertTrue(Files.exists(root.resolve("p/keep.txt")));
	}

	@Test
	public void xmlItemCount() throws Exception {
		Path f = TestSupport.write(TestSupport.tempDir().resolve("config.xml"), lines("<Selection>", "<SelectionItem Name=\"0001UUU0001\"/>",
				"<SelectionItem Name=\"gray_1\"/>", "<SelectionItem Name=\"gray_1\"/>", "<SelectionItem Name=\"Steel~1\"/>", "</Selection>"));
		XML_ItemCountGUI ic = run(new XML_ItemCountGUI(320, 70), f, null);
		assertEquals("Total items found: 3", ic.SelectionItemCount.getText());
	}

	static boolean holds(Container c, Component x) {
		for (Component k : c.getComponents())
			if (k == x || (k instanceof Container && holds((Container) k, x))) return true;
		return false;
	}

	@Test
	public void createPatchFileShowsTheExtraSqlButtonAndTheCombinedName() throws Exception {
		Path in = TestSupport.tempDir(), out = TestSupport.tempDir();
		TestSupport.write(in.resolve("p.xml"), String.format(ITEM, "p"));
		XML_PatchGUI patch = new XML_PatchGUI(320, 70);
		patch.begin();
		assertTrue(holds(patch.j.getContentPane(), patch.atf) && patch.atf.isShowing());
		assertTrue(holds(patch.j.getContentPane(), patch.combinedName) && patch.combinedName.isShowing());
		patch.MatInputDir.setText(in.toString());
		patch.MatOutputDir.setText(out.toString());
		patch.combinedName.setText("combo");
		patch.atf.doClick();
		patch.atf.text.setText("DELETE FROM images;");
		Path made = Paths.get("working_folder_nef10/combo.xml");
		try {
			TestSupport.press(patch, patch.MAINBUTTONTITLE);
			String xml = TestSupport.read(made);
			assertTrue(xml, xml.contains("<NEFData>\n<SQL> DELETE FROM images; </SQL>\n") && xml.contains("<MATERIAL>p</MATERIAL>"));
		} finally {
			TestSupport.delete(made);
			patch.atf.textFrame.dispose();
			patch.j.dispose();
		}
	}

	static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void convertNefFileToXmlTakesNfrWithoutVariancesAnalysisTextBadGroupListAndManyUpwellingSpectra() throws Exception {
		Path in = TestSupport.tempDir(), nfr = TestSupport.tempDir(), txt = TestSupport.tempDir(), out = TestSupport.tempDir();
		String head = lines("test material", "0.3 2.5 1 0 0 0 0 0 0 0 0 0", "x", "x", "Metal", "Steel", "x", "1 2 3 4 5", "1 2 3 4 5",
				"7800", "0.5 0.01", "0.9 0.01", "x", "1 2 3 4 5 6 7 8 9 10", "1 2 3 4 5 6 7 8 9 10", "1 2 3 4 5 6 7 8 9 10", "x", "x",
				"0.5 1.0", "2", "0.4 0.5 0.01", "0.6 0.7 0.01", "0");
		TestSupport.write(in.resolve("0001UUU0001.nmf"), "0001UUU0001\n" + head);
		TestSupport.write(nfr.resolve("0001UUU0001.nfr"), lines("-", "-", "0.3 2.5", "-", "-", "-", "-", "3", "0.55", "0.01 0.6",
				"0.3 0.01", "1.0 0.3", "2.5 0.6"));
		TestSupport.write(txt.resolve("0001UUU0001.txt"), lines("Sample: red sand", "VNIR Spectral Analysis", "Iron band at 0.9 um"));
		// a group whose component list has no composition count line
		StringBuilder ngf = new StringBuilder("0002UUU0001\n" + head);
		for (int i = 24; i < 320; i++) ngf.append("x\n");
		ngf.append("1\n0.5\n");
		for (int i = 0; i < 561; i++) ngf.append("0.1\n");
		TestSupport.write(in.resolve("0002UUU0001.ngf"), ngf.append(lines("2", "steel 50", "rust 50")).toString());
		// one elevation and 18 azimuths with upwelling, and a description that is only the name
		StringBuilder atm = new StringBuilder(lines("atm2", "atm2", "x", "x", "x", "23", "0 288 1013 7.5", "end", "30", "x",
				"0 10 20 30 40 50 60 70 80 90 100 110 120 130 140 150 160 170"));
		for (int i = 0; i < 561; i++) atm.append(0.4 + i * 0.01).append(" 0.8\n");
		for (int i = 0; i < 2 * 561; i++) atm.append(String.join(" ", java.util.Collections.nCopies(18, "0.001"))).append("\n");
		TestSupport.write(in.resolve("atm2.atm"), atm.toString());
		NEF_to_XML_GUI gui = new NEF_to_XML_GUI(320, 70);
		gui.NFR.setText(nfr.toString());
		gui.TXT.setText(txt.toString());
		run(gui, in, out);
		String xml = TestSupport.read(out.resolve("0001UUU0001.xml"));
		assertTrue(xml, xml.contains("<DHRDataType Value=\"FULLRESOLUTION\" />") && count(xml, "<Variances") == 1);
		String desc = xml.substring(xml.indexOf("<SpectralDescription>"), xml.indexOf("</SpectralDescription>"));
		assertTrue(desc, desc.contains("VNIR Spectral Analysis") && desc.contains("Iron band") && !desc.contains("red sand"));
		String grp = TestSupport.read(out.resolve("0002UUU0001.xml"));
		assertTrue(grp.contains("<SpectralCovariance>") && !grp.contains("<Composition"));
		assertTrue(TestSupport.read(out.resolve("atm2.xml")).contains("<Description Value=\"\"/>"));
		String sql = TestSupport.read(in.resolve("atm2.sql"));
		assertEquals(18, count(sql, "<UpwellingSpectrum "));
		assertTrue(sql.contains("</AtmosphericUpwelling>") && sql.endsWith("</AtmosphereData>')\nwhere db_item_id=entry_id and name='atm2';\n"));
	}

	@Test
	public void makeLmdFromExcellCsvSkipsBlankLinesAndKeepsShortIds() throws Exception {
		Path in = TestSupport.tempDir(), out = TestSupport.tempDir();
		Path csv = TestSupport.write(in.resolve("dhr.csv"), lines("AB1,LabA,Lambda900,06/15/1994,LabB,Nicolet,01/02/1995", "",
				"ABCD12,LabA,Lambda900,06/15/1994,LabB,Nicolet,01/02/1995", ",,,,,,", ""));
		run(new LMD_MakerGUI(320, 70), csv, out);
		String[] made = out.toFile().list();
		java.util.Arrays.sort(made);
		assertEquals("[AB1.lmd, ABCDUUU12.lmd]", java.util.Arrays.toString(made));
	}
}
