/*
 * Check the tools that work on whole folders of material files: header checks against the file
 * name, comparing header lists, renaming through a conversion library and back, replacing part of
 * file names, comparing two database trees, turning lab CSV files into NFR files and building a
 * new database from a composition list. Each window is opened by open(), driven by pressing a
 * button by its label, and checked through its log or output files before its frame is disposed.
 * Shared library and composition files the tests write are restored or deleted in finally.
 */
import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

/** Header checks, header lists, obscuring, renaming, database comparison and CSV to NFR. */
public class MaterialFolderTest {

	/**
	 * begin runs first; each non-null path is then written into its field, and a null leaves that
	 * field as it was. Returning T keeps the caller's own window type.
	 */
	static <T extends Terminator> T open(T t, Path in, Path out, Path log) {
		t.begin();
		if (in != null) t.MatInputDir.setText(in.toString());
		if (out != null) t.MatOutputDir.setText(out.toString());
		if (log != null) t.Save.setText(log.toString());
		return t;
	}

	@Test
	public void fileHeadersAreCheckedAgainstTheName() throws Exception {
		Path in = TestSupport.tempDir(), log = TestSupport.tempDir().resolve("log.txt");
		TestSupport.write(in.resolve("1001UUU_aa.nmf"), "1001UUU_aa\n1001UUU_aa;steel plate\n");
		// Both header lines are wrong here: the second names 1002UUU_xx, and its description is
		// the name again.
		TestSupport.write(in.resolve("1002UUU_bb.nmf"), "1002UUU_bb\n1002UUU_xx;1002UUU_xx again\n");
		HeaderCheckGUI hc = open(new HeaderCheckGUI(320, 70), in, null, log);
		TestSupport.press(hc, "Check");
		String report = TestSupport.read(log);
		assertTrue(report, report.contains("1002UUU_bb.nmf:\tLine2 incorrect\tDescription invalid"));
		// A file with correct headers must not show in the report at all.
		assertFalse(report, report.contains("1001UUU_aa.nmf"));
		hc.j.dispose();
	}

	@Test
	public void headerListsAreComparedAndSearchedForBlanks() throws Exception {
		Path d = TestSupport.tempDir(), log = d.resolve("log.txt");
		// A list entry is "==> file <==", two header lines and a blank; y's second line has no
		// description, so it counts as blank.
		Path a = TestSupport.write(d.resolve("a.txt"), "==> x.nmf <==\nx\nx;old\n\n==> y.nmf <==\ny\ny\n\n");
		Path b = TestSupport.write(d.resolve("b.txt"), "==> x.nmf <==\nx\nx;new\n\n==> z.nmf <==\nz\nz;z\n\n");
		HeaderListAnalyzerGUI ha = open(new HeaderListAnalyzerGUI(320, 70), a, b, log);
		// The first press uses the window's default operation, which the check below shows to be
		// the search for blanks.
		TestSupport.press(ha, "Begin");
		assertTrue(TestSupport.read(log).contains("Blank in 'A': y\n"));
		ha.sops.select("Compare header list files");
		TestSupport.press(ha, "Begin");
		String report = TestSupport.read(log);
		assertTrue(report, report.contains("Not found in 'A':\n==> z.nmf <==\n"));
		assertTrue(report, report.contains("Not found in 'B':\n==> y.nmf <==\n"));
		// x is in both lists with different second lines.
		assertTrue(report, report.contains("Modified headers:\n'A': x;old\n'B': x;new\n"));
		ha.j.dispose();
	}

	@Test
	public void obscuringThenUnobscuringGivesBackTheFile() throws Exception {
		Path lib = Paths.get("Database_Utility_Libraries/GrpMatName_conversion_library.txt");
		// The shipped library is saved so finally can put it back after the test overwrites it.
		byte[] shipped = Files.readAllBytes(lib);
		Path in = TestSupport.tempDir(), coded = TestSupport.tempDir(), back = TestSupport.tempDir();
		String text = "GM_Steel\nGM_Steel\n0.3 15.0\nNEFDS14.1\nDB12-3\nGM_Steel;other\nx\n0.5\n";
		TestSupport.write(in.resolve("GM_Steel.ngf"), text);
		String xml = "<?xml?>\n<Groups>\n\n<Group Name=\"GM_Steel\" Member=\"1001UUU_aa\" Share=\"100\"/>\n</Groups>\n";
		TestSupport.write(in.resolve("GM_Steel.xml"), xml);
		try {
			// One mapping, GM_Steel to GRP0001.
			TestSupport.write(lib, "GM_Steel=GRP0001\n");
			autoChangeGui ac = open(new autoChangeGui(320, 70), in, coded, null);
			TestSupport.press(ac, "Rename classes and subclasses");
			// The name is replaced in the file name and everywhere in the content, for the .ngf
			// and the .xml alike.
			assertEquals(text.replace("GM_Steel", "GRP0001"), TestSupport.read(coded.resolve("GRP0001.ngf")));
			assertEquals(xml.replace("GM_Steel", "GRP0001"), TestSupport.read(coded.resolve("GRP0001.xml")));
			ac.MatInputDir.setText(coded.toString());
			ac.MatOutputDir.setText(back.toString());
			// Going back must give the first text byte for byte.
			ac.AC.select("Sanitized-Normal");
			TestSupport.press(ac, "Rename classes and subclasses");
			assertEquals(text, TestSupport.read(back.resolve("GM_Steel.ngf")));
			assertEquals(xml, TestSupport.read(back.resolve("GM_Steel.xml")));
			ac.j.dispose();
		} finally {
			Files.write(lib, shipped);
		}
	}

	@Test
	public void renameFilesReplacesPartOfTheNameAndTheHeader() throws Exception {
		Path d = TestSupport.tempDir();
		TestSupport.write(d.resolve("1001UUU_aa.nmf"), "1001UUU_aa\n1001UUU_aa;desc\nrest\n");
		ReclasGUI rg = open(new ReclasGUI(320, 70), null, d, null);
		rg.initstr.setText("UUU");
		rg.finalstr.setText("CCC");
		rg.nefc.select("Replace first 2 lines of file");
		TestSupport.press(rg, "Update all file names");
		assertFalse(Files.exists(d.resolve("1001UUU_aa.nmf")));
		// The old file is gone, and the ";desc" part of the second line is dropped along with the
		// rename.
		assertEquals("1001CCC_aa\n1001CCC_aa\nrest\n", TestSupport.read(d.resolve("1001CCC_aa.nmf")));
		// A generic header for a name of under three characters.
		TestSupport.write(d.resolve("ab.nmf"), "ab\nab;desc\nrest\n");
		rg.initstr.setText("ab");
		rg.finalstr.setText("c");
		rg.nefc.select("Replace first 2 lines & set generic header");
		TestSupport.press(rg, "Update all file names");
		// The generic header line takes the new name and a fixed description.
		assertEquals("c\nc;No header information available\nrest\n", TestSupport.read(d.resolve("c.nmf")));
		rg.j.dispose();
	}

	@Test
	public void databasesAreComparedRecursivelyFromTheWindowAndTheCommandLine() throws Exception {
		Path a = TestSupport.tempDir(), b = TestSupport.tempDir(), log = TestSupport.tempDir().resolve("log.txt");
		TestSupport.write(a.resolve("sub/x.nmf"), "x\nx\n0.5 1.0\n");
		TestSupport.write(b.resolve("sub/x.nmf"), "x\nx\n0.6 1.0\n");
		TestSupport.write(a.resolve("sub/y.nmf"), "y\n");
		for (Path p : new Path[] {a, b}) {
			TestSupport.write(p.resolve("sub/a.bak"), p + "\n");
			// a.bak differs between the trees but is omitted through "bak"; z.txt differs in its
			// third line.
			TestSupport.write(p.resolve("sub/z.txt"), p.equals(a) ? "z\nz\n1 2\n" : "z\nz\n1 3\n");
		}
		RDB_GUI rg = open(new RDB_GUI(320, 70), a, b, log);
		rg.omitted.setText("bak");
		TestSupport.press(rg, "Recursively Compare Databases");
		String report = TestSupport.read(log);
		assertTrue(report, report.contains("1 2\n1 3\t"));
		// y.nmf exists only under a, so it is listed as unmatched under its folder.
		assertTrue(report, report.contains("Unmatched\n" + a + "/sub\ny.nmf\n"));
		// 0.5 against 0.6 differs by 0.1, over 5%, and the second column by 0.
		assertTrue(report, report.contains("0.5 1.0\n0.6 1.0\t-->\t\t (>5%) 0.100000\t0.000000\n"));
		rg.j.dispose();
		Path log2 = log.resolveSibling("log2.txt");
		// The command line takes the two trees and the log path and is expected to report the same
		// line.
		RDB_Dif.main(new String[] {a.toString(), b.toString(), log2.toString()});
		assertTrue(TestSupport.read(log2).contains("0.5 1.0\n0.6 1.0\t-->\t\t (>5%) 0.100000\t0.000000\n"));
	}

	@Test
	public void csvLabFilesBecomeNfrFiles() throws Exception {
		Path in = TestSupport.tempDir(), out = TestSupport.tempDir();
		// The first line is a label; each row is wavelength, reflectance and variance.
		TestSupport.write(in.resolve("1234_X_DHR.csv"), "DHR\n0.35,0.1234,0.00002\n0.5,0.15,0.00002\n1.0,0.2,0.00003\n5.0,0.3,0.00004\n8,0.3,0.00004\n14.99,0.4,0\n");
		csv_to_nfr_GUI cg = open(new csv_to_nfr_GUI(320, 70), in, out, null);
		// The classification goes between number and name: 1234_X_DHR.csv becomes 1234CCC_X.nfr.
		cg.classification.setText("CCC");
		// The last wavelength below 10 has only five digits after the point.
		TestSupport.write(in.resolve("5678_Y_DHR.csv"), "DHR\n0.35,0.1,0.00002\n0.5,0.1,0.00002\n1.0,0.2,0.00003\n2.0,0.2,0.00003\n5.0,0.3,0.00004\n8,0.3,0.00004\n");
		TestSupport.press(cg, "Create NFR files");
		assertEquals("0.3500 8.00000 1", Files.readAllLines(out.resolve("5678CCC_Y.nfr")).get(2));
		// Rows are written with five, six and scientific places; the last variance, 0, comes out
		// as 1.0000E-06, and the limits line holds the smallest and largest reflectance, 0.1234
		// and 0.4.
		assertEquals("1234CCC_X\n1234CCC_X\n0.3500 14.99000 1\nNEFDS14.1\nDB12-3\n \n \n6\nDHR\n0.123400\t0.400000\n"
				+ "0.35000\t0.123400\t2.0000E-05\n0.50000\t0.150000\t2.0000E-05\n1.00000\t0.200000\t3.0000E-05\n"
				+ "5.00000\t0.300000\t4.0000E-05\n8.00000\t0.300000\t4.0000E-05\n14.99000\t0.400000\t1.0000E-06\n",
				TestSupport.read(out.resolve("1234CCC_X.nfr")));
		cg.j.dispose();
	}

	@Test
	public void newDatabaseKeepsListedFilesAndGeneratesClassAndSubclass() throws Exception {
		Path comp = Paths.get("Database_Compositions/UNITTEST.txt");
		Path in = TestSupport.tempDir(), out = TestSupport.tempDir();
		String head = "\n0.300 15.000 0\nNEFDS14.1\nDB9\n";
		// 1001UUU_aa starts with class and subclass "old"; 1002UUU_bb is not in the composition
		// list and must not be copied.
		TestSupport.write(in.resolve("sub/1001UUU_aa.nmf"), "1001UUU_aa\n1001UUU_aa" + head + "old\nold\n0\n0\n0\n0.5\n0.5\n");
		TestSupport.write(in.resolve("sub/1002UUU_bb.nmf"), "1002UUU_bb\n1002UUU_bb" + head + " \n \n0\n0\n0\n0.5\n0.5\n");
		// The group has class Steel, subclass Rust and one member, 1001UUU_aa at 100.
		TestSupport.write(in.resolve("sub/GM_Steel.ngf"), "GM_Steel\nGM_Steel" + head + "Steel\nRust\n0\n0\n0\n0.5\n0.5\n1\n1001UUU_aa   100\n");
		// A name ending in another's, the NFR of one of them, and an image whose copy cannot be written.
		TestSupport.write(in.resolve("sub/01001UUU_aa.nmf"), "01001UUU_aa\n01001UUU_aa" + head + "old\nold\n0\n0\n0\n0.5\n0.5\n");
		TestSupport.write(in.resolve("sub/1001UUU_aa.nfr"), "1001UUU_aa\n1001UUU_aa" + head + " \n \n2\n0.3 0.5 0\n0.4 0.5 0\n");
		TestSupport.write(in.resolve("sub/1001UUU_aa_1.jpg"), "jpg");
		// A folder at the image's output path makes its copy fail.
		Files.createDirectories(out.resolve("sub/1001UUU_aa_1.jpg"));
		Path log = TestSupport.tempDir().resolve("log.txt");
		try {
			// Files are listed by name with .SINGLE or .GROUP.
			TestSupport.write(comp, "<1> UUU\n1001UUU_aa.SINGLE\n01001UUU_aa.SINGLE\nGM_Steel.GROUP\n");
			NewDBGUI nd = open(new NewDBGUI(320, 70, "database "), in, out, log);
			assertTrue(javax.swing.SwingUtilities.isDescendingFrom(nd.clscl, nd.j));
			nd.newClas.select("UNITTEST");
			// With generated class and subclass on, a member takes its group's class and subclass.
			nd.clscl.setState(true);
			TestSupport.press(nd, "Create New Database");
			String[] l = TestSupport.read(out.resolve("sub/1001UUU_aa.nmf")).split("\n");
			// The version line is expected as DB12-3 rather than DB9.
			assertEquals("DB12-3", l[4]);
			assertEquals("Steel", l[5]);
			assertEquals("Rust", l[6]);
			assertTrue(Files.exists(out.resolve("sub/GM_Steel.ngf")));
			assertFalse(Files.exists(out.resolve("sub/1002UUU_bb.nmf")));
			// split with -1 keeps empty lines; 01001UUU_aa ends in 1001UUU_aa but belongs to no
			// group, so its indexes 5 and 6 come out empty.
			String[] x = TestSupport.read(out.resolve("sub/01001UUU_aa.nmf")).split("\n", -1);
			assertEquals("", x[5] + x[6]);
			String[] r = TestSupport.read(out.resolve("sub/1001UUU_aa.nfr")).split("\n");
			// The NFR of a kept material gets the class and subclass too.
			assertEquals("Steel", r[5]);
			assertEquals("Rust", r[6]);
			assertTrue(TestSupport.read(log).contains("1001UUU_aa_1.jpg\tFAILED\n"));
			nd.j.dispose();
		} finally {
			TestSupport.delete(comp);
		}
	}
}
