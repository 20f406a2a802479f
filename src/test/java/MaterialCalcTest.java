/*
 * Run the material-file tools on generated NEF files and check chosen lines of what they write:
 * solar absorptivity from the window and from CalcSolar.main, all calculations at once, format
 * conversion, full-resolution normalization and bulk property updates. Input files are built by
 * nef10 and nef9 over the 561 wavelengths of nefnormal.dat. listings writes thermal and
 * electro-magnetic property lists that name which file gets the listed values. Each window is set
 * up by begin(), given input and output folders and driven by pressing a button by its label, and
 * its frame j is disposed at the end; listing files and files left in the working_folder_ folders
 * are removed in finally blocks.
 */
import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.JFrame;

import org.junit.Test;

/** Calc Solar (window and command line), Perform All Calculations, Convert File Format, Normalize Full Resolution and Material Bulk Update. */
public class MaterialCalcTest {

	static List<String> grid() throws Exception {
		// The path is relative to the working directory; the grid has one wavelength per line, and
		// the helpers use its first 561.
		return Files.readAllLines(Paths.get("Database_Utility_Libraries/nefnormal.dat"));
	}

	/** A NEF 10 material file: reflectance r from wavelength index `from` to the grid's end. */
	static String nef10(String name, int from, double r) throws Exception {
		// The third line holds the range 0.300 to 15.000, then come version lines and fixed
		// property values; the line before the rows is the row count, 561 - from, so from 50 gives
		// 511.
		StringBuilder s = new StringBuilder(name + "\n" + name + ";test material\n0.300 15.000 0\nNEFDS14.1\nDB12-3\n \n \n-777   -777\n"
				+ "0.1\n0.2\n0.3\n0.5\t-777\n0.5\t-777\n-777   -777\n0.4\n0.5\n0.6\nx\nx\n2.24\n" + (561 - from) + "\n");
		// Rows are wavelength, reflectance and variance separated by three spaces; the reflectance
		// is printed by Double's toString, so 0 appears as "0.0".
		for (String wl : grid().subList(from, 561)) s.append(wl + "   " + r + "   0.0001\n");
		return s + "0\n0\n0\n0\n";
	}

	/** A NEF 9 material file: 561 rows of reflectance r and a variance. */
	static String nef9(String name, double r) {
		// NEF 9 has no range or version lines, and its 561 rows have no wavelength, only
		// reflectance and variance.
		StringBuilder s = new StringBuilder(name + "\n" + name + ";test material\n \n \n0.1\n0.2\n0.3\n0.5\n0.5\n0.4\n0.5\n0.6\nx\nx\n");
		for (int k = 0; k < 561; k++) s.append(r + "   0.0001\n");
		return s + "0\n";
	}

	/**
	 * n counts from zero.
	 */
	static String line(Path p, int n) throws Exception {
		return Files.readAllLines(p).get(n);
	}

	@Test
	public void calcSolarWritesEachFilesAbsorptivityUnderItsOwnName() throws Exception {
		Path in = TestSupport.tempDir(), out = TestSupport.tempDir();
		TestSupport.write(in.resolve("a.nmf"), nef10("a", 0, 0.1));
		TestSupport.write(in.resolve("b.nmf"), nef10("b", 0, 0.25));
		// With one reflectance across the grid the absorptivity is 1 - r: 0.1, 0.25 and 0.6 give
		// 0.9, 0.75 and 0.4.
		TestSupport.write(in.resolve("c.nmf"), nef10("c", 0, 0.6));
		CalcSolarGUI cs = new CalcSolarGUI(320, 70);
		cs.begin();
		cs.MatInputDir.setText(in.toString());
		cs.MatOutputDir.setText(out.toString());
		TestSupport.press(cs, "Perform CalcSolar Update");
		assertTrue(line(out.resolve("a.nmf"), 11).startsWith("0.900000\t"));
		assertTrue(line(out.resolve("b.nmf"), 11).startsWith("0.750000\t"));
		assertTrue(line(out.resolve("c.nmf"), 12).startsWith("0.400000\t"));
		cs.j.dispose();
	}

	@Test
	public void calcSolarCommandLineWeighsNef9AndNef10RowsBySolarDat() throws Exception {
		Path d = TestSupport.tempDir();
		// A flat 0.25 is expected to give 0.750000 at both indexes 7 and 8.
		CalcSolar.main(new String[] {TestSupport.write(d.resolve("n9.nmf"), nef9("n9", 0.25)).toString(), d.resolve("o9.nmf").toString()});
		assertEquals("0.750000", line(d.resolve("o9.nmf"), 7));
		assertEquals("0.750000", line(d.resolve("o9.nmf"), 8));
		// NEF 10 rows from 0.400 on: reflectance 1 up to 0.8, 0 beyond; expected from solar.dat's weights.
		String f = nef10("n10", 50, 0);
		// The match on "   0.0 " relies on nef10 writing reflectance 0 as "0.0"; grid indexes 50
		// to 250 are then set to 1.
		for (int k = 50; k <= 250; k++) f = f.replace("\n" + grid().get(k) + "   0.0 ", "\n" + grid().get(k) + "   1.0 ");
		CalcSolar.main(new String[] {TestSupport.write(d.resolve("n10.nmf"), f).toString(), d.resolve("o10.nmf").toString()});
		List<String> sol = Files.readAllLines(Paths.get("Database_Utility_Libraries/solar.dat")), wl = grid();
		double all = 0, band1 = 0;
		for (int k = 50; k < 561; k++) {
			// Each point weighs solar.dat's line k + 2 divided by its wavelength, times the step
			// to the next point, or 0.1 for the last point.
			double l = Double.parseDouble(wl.get(k)), w = Double.parseDouble(sol.get(k + 2)) / l
					* (k < 560 ? Double.parseDouble(wl.get(k + 1)) - l : 0.1);
			all += w;
			if (k <= 250) band1 += w;
		}
		// Reflectance 1 in band1 and 0 elsewhere leaves 1 - band1/all as the expected
		// absorptivity, within 2e-6.
		assertEquals(1 - band1 / all, Double.parseDouble(line(d.resolve("o10.nmf"), 11).split("\t")[0]), 2e-6);
	}

	@Test
	public void fullResolutionRowsAreNormalizedOntoTheGrid() throws Exception {
		Path in = TestSupport.tempDir(), out = TestSupport.tempDir();
		// The count 1122 is two rows for each of the 561 grid points; "0.2\t0.4" are the data
		// limits.
		StringBuilder nfr = new StringBuilder("1005UUU_ee\n1005UUU_ee;full resolution\n0.300 15.000 1\nNEFDS14.1\nDB12-3\n \n \n1122\n2.24\n0.2\t0.4\n");
		// Two rows a grid point: 0.2 at it and 0.4 just above it.
		for (String wl : grid()) nfr.append(wl + "\t0.2\t0.0001\n" + (Double.parseDouble(wl) + 0.0005) + "\t0.4\t0.0003\n");
		TestSupport.write(in.resolve("1005UUU_ee.nfr"), nfr.toString());
		try {
			FullResConverterGUI fr = new FullResConverterGUI(320, 70);
			fr.begin();
			fr.MatInputDir.setText(in.toString());
			fr.MatOutputDir.setText(out.toString());
			TestSupport.press(fr, "Convert to nmf");
			List<String> l = Files.readAllLines(out.resolve("1005UUU_ee.nmf"));
			assertTrue(l.get(2), l.get(2).startsWith("0.300 15.000 1 "));
			// Once the pairs above 0.8 are averaged the largest value is 0.3, so the limits become
			// 0.2 and 0.3.
			assertEquals("0.2\t0.3", l.get(18));
			assertEquals("2.24", l.get(19));
			// Up to 0.8 the row at the grid point is taken; above it the rows of a bin are averaged.
			assertEquals("0.300   0.2   1.0E-4", l.get(21));
			assertEquals("0.800   0.2   1.0E-4", l.get(271));
			// Index 272 is grid point 251, the first past 0.8: (0.2 + 0.4) / 2 = 0.3, and the
			// variances give (0.0001 + 0.0003) / 2 = 2.0E-4.
			assertEquals("0.820   0.3   2.0E-4", l.get(272));
			assertEquals("14.900   0.3   2.0E-4", l.get(580));
			assertEquals("1", l.get(582));
			fr.j.dispose();
		} finally {
			// The window's run also leaves copies of the file in these working folders, which lie
			// outside the temporary directories.
			for (String d : new String[] {"FullRes/1005UUU_ee.nfr.tmp", "nef10/1005UUU_ee.nfr", "CalcSolar/1005UUU_ee.nmf"})
				Files.deleteIfExists(Paths.get("working_folder_" + d));
		}
	}

	/**
	 * emUpdate expects the bulk update window to list these files as unittest.
	 */
	static final Path THERMAL = Paths.get("Material_Collective_Properties/_unittest_thermal.txt"),
			EM = Paths.get("Material_Collective_Properties/_unittest_em.txt");

	static void listings(String name) throws Exception {
		// Each listing holds three values, two limits and then the name of the file they apply to.
		TestSupport.write(THERMAL, "1.5\n2.5\n3.5\n0.01\n0.02\n" + name + "\n");
		TestSupport.write(EM, "4.5\n5.5\n6.5\n0.03\n0.04\n" + name + "\n");
	}

	static void assertBothUpdates(Path p) throws Exception {
		// Thermal values are expected at indexes 7 and 8, electro-magnetic ones at 13 and 16.
		List<String> l = Files.readAllLines(p);
		assertEquals("NEFDS14.1", l.get(3));
		assertEquals("0.01   0.02", l.get(7));
		assertEquals("1.5", l.get(8).trim());
		assertEquals("0.03   0.04", l.get(13));
		assertEquals("6.5", l.get(16).trim());
	}

	@Test
	public void performAllCalculationsUpdatesListedFilesAndPassesTheRest() throws Exception {
		Path in = TestSupport.tempDir(), out = TestSupport.tempDir();
		TestSupport.write(in.resolve("1001UUU_aa.nmf"), nef10("1001UUU_aa", 0, 0.25));
		TestSupport.write(in.resolve("1002UUU_bb.nmf"), nef10("1002UUU_bb", 0, 0.6));
		try {
			listings("1001UUU_aa");
			AllCalc ac = new AllCalc(320, 70);
			ac.SetSingle();
			ac.begin();
			ac.MatInputDir.setText(in.toString());
			ac.MatOutputDir.setText(out.toString());
			TestSupport.press(ac, "Perform all calculations");
			// The listed file gets both listings' values and its absorptivity, 1 - 0.25 = 0.75.
			assertBothUpdates(out.resolve("1001UUU_aa.nmf"));
			assertTrue(line(out.resolve("1001UUU_aa.nmf"), 11).startsWith("0.750000\t"));
			// The file not named in the listings is still given its absorptivity, 1 - 0.6 = 0.4.
			assertTrue(line(out.resolve("1002UUU_bb.nmf"), 11).startsWith("0.400000\t"));
			ac.j.dispose();
		} finally {
			TestSupport.delete(THERMAL);
			TestSupport.delete(EM);
			Files.deleteIfExists(Paths.get("working_folder_CalcSolar/1001UUU_aa.nmf"));
			Files.deleteIfExists(Paths.get("working_folder_CalcSolar/1002UUU_bb.nmf"));
		}
	}

	/** Update all electro-magnetic bulk properties, from the Material or GrpMat bulk update window, on in into out. */
	static void emUpdate(String kind, Path in, Path out) {
		GroupManagerGUI gm = new GroupManagerGUI("cmd=" + kind + " Bulk Update");
		gm.SetCoordinates(0, 0);
		gm.refreshGUI();
		TestSupport.press(gm, "Electro-Magnetic Data");
		// The window must already list the test's listing before the update is started.
		assertTrue(gm.EmTA.getText().contains("unittest\n"));
		TestSupport.press(gm, "Update all electro-magnetic bulk properties");
		List<JFrame> shown = TestSupport.frames(JFrame.class);
		shown.removeIf(w -> !w.getTitle().equals("Bulk Modifier"));
		// The newest Bulk Modifier frame is taken to be the last one with that title in the list.
		JFrame f = shown.get(shown.size() - 1);
		// The frame's first window listener is a FrameListener whose application is the
		// BulkModifier behind the frame.
		BulkModifier bm = (BulkModifier) ((FrameListener) f.getWindowListeners()[0]).application;
		bm.MatInputDir.setText(in.toString());
		bm.MatOutputDir.setText(out.toString());
		TestSupport.press(bm, "Update all electro-magnetic bulk properties");
		// The frame and the em and general windows the group manager opened are closed so they do
		// not linger into later tests.
		f.dispose();
		gm.em.dispose();
		gm.general.dispose();
	}

	@Test
	public void materialBulkUpdateWritesTheListingsValuesIntoAListedFile() throws Exception {
		Path in = TestSupport.tempDir(), out = TestSupport.tempDir(), gin = TestSupport.tempDir(), gout = TestSupport.tempDir();
		Path grpEm = Paths.get("GrpMat_Collective_Properties/_unittest_em.txt");
		TestSupport.write(in.resolve("1001UUU_aa.nmf"), nef10("1001UUU_aa", 0, 0.25));
		TestSupport.write(gin.resolve("GM_Steel.ngf"), nef10("GM_Steel", 0, 0.25));
		TestSupport.write(gin.resolve("GM_Stone.ngf"), nef10("GM_Stone", 0, 0.25));
		try {
			listings("1001UUU_aa");
			emUpdate("Material", in, out);
			List<String> want = Files.readAllLines(in.resolve("1001UUU_aa.nmf"));
			// Only the third line and indexes 13 to 16 may change; the rest of the input must come
			// through unchanged.
			want.set(2, "0.300 15.000 0 0 1 1 1 0.5 0.5 1 1 1");
			want.set(13, "0.03   0.04");
			want.set(14, "4.5");
			want.set(15, "5.5");
			want.set(16, "6.5");
			assertEquals(want, Files.readAllLines(out.resolve("1001UUU_aa.nmf")));
			// Group mode changes only the groups listed by their whole name.
			TestSupport.write(grpEm, "4.5\n5.5\n6.5\n0.03\n0.04\nGM_Steel.ngf\n");
			emUpdate("GrpMat", gin, gout);
			assertEquals("0.03   0.04", line(gout.resolve("GM_Steel.ngf"), 13));
			assertFalse(Files.exists(gout.resolve("GM_Stone.ngf")));
		} finally {
			TestSupport.delete(THERMAL);
			TestSupport.delete(EM);
			TestSupport.delete(grpEm);
		}
	}

	@Test
	public void convertFileFormatTurnsNef9MaterialsIntoNef10() throws Exception {
		Path in = TestSupport.tempDir(), out = TestSupport.tempDir();
		TestSupport.write(in.resolve("1003UUU_cc.nmf"), nef9("1003UUU_cc", 0.25));
		TestSupport.write(in.resolve("1004UUU_dd.nmf"), nef9("1004UUU_dd", 0.6));
		try {
			listings("1003UUU_cc");
			nef10converterGUI nc = new nef10converterGUI(320, 70);
			nc.begin();
			nc.MatInputDir.setText(in.toString());
			nc.MatOutputDir.setText(out.toString());
			TestSupport.press(nc, "Convert to NEF 10");
			assertBothUpdates(out.resolve("1003UUU_cc.nmf"));
			List<String> l = Files.readAllLines(out.resolve("1003UUU_cc.nmf"));
			// The converted file carries the NEF 10 row count, with a trailing space.
			assertEquals("561 ", l.get(20));
			// The last row gets the grid's last wavelength, 15.000, in front of the old
			// reflectance and variance.
			assertEquals("15.000   0.25   0.0001", l.get(581));
			// 1004UUU_dd is not in the listings, and its index 14 is still a NEF 9 row without a
			// wavelength.
			assertEquals("0.6   0.0001", line(out.resolve("1004UUU_dd.nmf"), 14));
			nc.j.dispose();
		} finally {
			TestSupport.delete(THERMAL);
			TestSupport.delete(EM);
			Files.deleteIfExists(Paths.get("working_folder_CalcSolar/1003UUU_cc.nmf"));
		}
	}

	@Test
	public void convertFileFormatGivesANef9SensorItsNef10RangeAndGrid() throws Exception {
		Path in = TestSupport.tempDir(), out = TestSupport.tempDir();
		StringBuilder full = new StringBuilder("s1\ns1;sensor\n"), part = new StringBuilder("s2\ns2;sensor\n");
		for (int k = 0; k < 561; k++) {
			full.append("0.5\n");
			// s2 is zero at the first five and last ten points, so its range is expected to shrink
			// to 0.310 to 14.000.
			part.append(k >= 5 && k < 551 ? "0.5\n" : "0\n");
		}
		TestSupport.write(in.resolve("s1.sen"), full.toString());
		TestSupport.write(in.resolve("s2.sen"), part.toString());
		nef10converterGUI nc = new nef10converterGUI(320, 70);
		nc.begin();
		nc.MatInputDir.setText(in.toString());
		nc.MatOutputDir.setText(out.toString());
		TestSupport.press(nc, "Convert to NEF 10");
		List<String> s1 = Files.readAllLines(out.resolve("s1.sen"));
		assertEquals("0.300\t15.000", s1.get(2));
		assertEquals("NEFDS14.1", s1.get(3));
		assertEquals("561", s1.get(5));
		// Index 566 is the last of the 561 rows after five header lines, pairing 15.000 with the
		// sensor value.
		assertEquals("15.000 0.5", s1.get(566));
		assertEquals("0.310\t14.000", line(out.resolve("s2.sen"), 2));
		nc.j.dispose();
	}

	@Test
	public void fullResolutionReadsAGridOfSeveralLinesAndKeepsTheLastHeaderLine() throws Exception {
		Path d = TestSupport.tempDir();
		// nefextended.dat's wavelengths, five a line.
		String[] g = TestSupport.read(Paths.get("Database_Utility_Libraries/nefextended.dat")).trim().split("\\s+");
		StringBuilder grid = new StringBuilder(), nfr = new StringBuilder("n\nn;full resolution\n0.300 15.000 1\nNEFDS14.1\nDB12-3\n \n \n561\n2.24\n0.2\t0.4\n");
		// Every fifth value ends a line, so the grid file spreads over several lines.
		for (int k = 0; k < g.length; k++) grid.append(g[k] + (k % 5 == 4 ? "\n" : " "));
		for (String wl : grid()) nfr.append(wl + "\t0.2\t0.0001\n");
		FullResConverter fc = new FullResConverter(TestSupport.write(d.resolve("n.nfr"), nfr.toString()).toString(),
				TestSupport.write(d.resolve("grid.dat"), grid.toString()).toString(), d.resolve("n.tmp").toString());
		// The converter is given a window before input() and write() run.
		fc.setGUI(new FullResConverterGUI(0, 0));
		fc.input();
		fc.write();
		List<String> l = Files.readAllLines(d.resolve("n.tmp"));
		// The header line just before the rows, the data limits, is kept as written.
		assertEquals("0.2\t0.4", l.get(13));
		// 561 rows plus 15 other lines are expected.
		assertEquals(561 + 15, l.size());
		assertEquals("0.2   1.0E-4", l.get(14));
	}

	@Test
	public void normalizeFullResolutionOfAMissingFolderConvertsNothing() throws Exception {
		Path out = TestSupport.tempDir();
		FullResConverterGUI fr = new FullResConverterGUI(320, 70);
		fr.begin();
		fr.MatInputDir.setText(out.resolve("missing").toString());
		fr.MatOutputDir.setText(out.toString());
		TestSupport.press(fr, "Convert to nmf");
		// A missing input folder must leave the output folder empty.
		assertEquals(0, out.toFile().list().length);
		fr.j.dispose();
	}

	@Test
	public void recursiveBulkUpdateGoesOnWithTheTopFolderAfterASubfolderFails() throws Exception {
		Path in = TestSupport.tempDir(), out = TestSupport.tempDir();
		TestSupport.write(in.resolve("1001UUU_aa.nmf"), nef10("1001UUU_aa", 0, 0.25));
		// This one-line file is expected to make the subfolder's update fail.
		TestSupport.write(in.resolve("sub/1001UUU_zz.nmf"), "1001UUU_zz\n");
		try {
			listings("1001UUU_aa");
			BulkModifier bm = new BulkModifier("cmd=Update all electro-magnetic bulk properties", 0, 0, new java.awt.TextArea(), "Material");
			bm.begin();
			bm.MatInputDir.setText(in.toString());
			bm.MatOutputDir.setText(out.toString());
			bm.rechoi.select("Recurse subdirectories");
			TestSupport.press(bm, "Update all electro-magnetic bulk properties");
			// The top folder's file is still updated after the subfolder fails.
			assertEquals("0.03   0.04", line(out.resolve("1001UUU_aa.nmf"), 13));
			// The input folder field and the recurse choice are expected back as they were set
			// before the run.
			assertEquals(in.toString(), bm.MatInputDir.getText());
			assertEquals("Recurse subdirectories", bm.rechoi.getSelectedItem());
			bm.j.dispose();
		} finally {
			TestSupport.delete(THERMAL);
			TestSupport.delete(EM);
		}
	}
}
