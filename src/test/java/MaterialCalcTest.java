import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;

/** Calc Solar (window and command line), Perform All Calculations and Convert File Format. */
public class MaterialCalcTest {

	static List<String> grid() throws Exception {
		return Files.readAllLines(Paths.get("Database_Utility_Libraries/nefnormal.dat"));
	}

	/** A NEF 10 material file: reflectance r from wavelength index `from` to the grid's end. */
	static String nef10(String name, int from, double r) throws Exception {
		StringBuilder s = new StringBuilder(name + "\n" + name + ";test material\n0.300 15.000 0\nNEFDS14.1\nDB12-3\n \n \n-777   -777\n"
				+ "0.1\n0.2\n0.3\n0.5\t-777\n0.5\t-777\n-777   -777\n0.4\n0.5\n0.6\nx\nx\n2.24\n" + (561 - from) + "\n");
		for (String wl : grid().subList(from, 561)) s.append(wl + "   " + r + "   0.0001\n");
		return s + "0\n0\n0\n0\n";
	}

	/** A NEF 9 material file: 561 rows of reflectance r and a variance. */
	static String nef9(String name, double r) {
		StringBuilder s = new StringBuilder(name + "\n" + name + ";test material\n \n \n0.1\n0.2\n0.3\n0.5\n0.5\n0.4\n0.5\n0.6\nx\nx\n");
		for (int k = 0; k < 561; k++) s.append(r + "   0.0001\n");
		return s + "0\n";
	}

	static String line(Path p, int n) throws Exception {
		return Files.readAllLines(p).get(n);
	}

	@Test
	public void calcSolarWritesEachFilesAbsorptivityUnderItsOwnName() throws Exception {
		Path in = TestSupport.tempDir(), out = TestSupport.tempDir();
		TestSupport.write(in.resolve("a.nmf"), nef10("a", 0, 0.1));
		TestSupport.write(in.resolve("b.nmf"), nef10("b", 0, 0.25));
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
		CalcSolar.main(new String[] {TestSupport.write(d.resolve("n9.nmf"), nef9("n9", 0.25)).toString(), d.resolve("o9.nmf").toString()});
		assertEquals("0.750000", line(d.resolve("o9.nmf"), 7));
		assertEquals("0.750000", line(d.resolve("o9.nmf"), 8));
		// NEF 10 rows from 0.400 on: reflectance 1 up to 0.8, 0 beyond; expected from solar.dat's weights.
		String f = nef10("n10", 50, 0);
		for (int k = 50; k <= 250; k++) f = f.replace("\n" + grid().get(k) + "   0.0 ", "\n" + grid().get(k) + "   1.0 ");
		CalcSolar.main(new String[] {TestSupport.write(d.resolve("n10.nmf"), f).toString(), d.resolve("o10.nmf").toString()});
		List<String> sol = Files.readAllLines(Paths.get("Database_Utility_Libraries/solar.dat")), wl = grid();
		double all = 0, band1 = 0;
		for (int k = 50; k < 561; k++) {
			double l = Double.parseDouble(wl.get(k)), w = Double.parseDouble(sol.get(k + 2)) / l
					* (k < 560 ? Double.parseDouble(wl.get(k + 1)) - l : 0.1);
			all += w;
			if (k <= 250) band1 += w;
		}
		assertEquals(1 - band1 / all, Double.parseDouble(line(d.resolve("o10.nmf"), 11).split("\t")[0]), 2e-6);
	}

	static final Path THERMAL = Paths.get("Material_Collective_Properties/_i6test_thermal.txt"),
			EM = Paths.get("Material_Collective_Properties/_i6test_em.txt");

	static void listings(String name) throws Exception {
		TestSupport.write(THERMAL, "1.5\n2.5\n3.5\n0.01\n0.02\n" + name + "\n");
		TestSupport.write(EM, "4.5\n5.5\n6.5\n0.03\n0.04\n" + name + "\n");
	}

	static void assertBothUpdates(Path p) throws Exception {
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
			assertBothUpdates(out.resolve("1001UUU_aa.nmf"));
			assertTrue(line(out.resolve("1001UUU_aa.nmf"), 11).startsWith("0.750000\t"));
			assertTrue(line(out.resolve("1002UUU_bb.nmf"), 11).startsWith("0.400000\t"));
			ac.j.dispose();
		} finally {
			TestSupport.delete(THERMAL);
			TestSupport.delete(EM);
			Files.deleteIfExists(Paths.get("working_folder_CalcSolar/1001UUU_aa.nmf"));
			Files.deleteIfExists(Paths.get("working_folder_CalcSolar/1002UUU_bb.nmf"));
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
			assertEquals("561 ", l.get(20));
			assertEquals("15.000   0.25   0.0001", l.get(581));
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
		assertEquals("15.000 0.5", s1.get(566));
		assertEquals("0.310\t14.000", line(out.resolve("s2.sen"), 2));
		nc.j.dispose();
	}
}
