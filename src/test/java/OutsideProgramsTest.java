/*
 * Runs the tools that call outside programs (their stubs in stubs/) through their windows. Each
 * test fills the fields, presses the button and checks the log or files the program leaves.
 * Several tests share fixed folders relative to the working directory, such as User_Preferences,
 * GrpMat_Compositions, the working_folder_* folders and NEF_Maintenance. Those tests restore or
 * delete what they add in finally blocks. runTest and runPointTest both open execTestGui, type the
 * material and log paths, and return the log text; runTest picks the test by mode name, and
 * runPointTest by the point-source choice.
 */
import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

/** The tools that run outside programs, here their stand-ins in stubs/, each as the launcher opens it. */
public class OutsideProgramsTest {

	/** A material file in the NEF layout: line 21 the row count, then "wavelength reflectance variance" rows, then lines standing for the BRDF blocks. */
	static String nmf(String name, double... reflectance) {
		// With reflectances 0.1, 0.3, 0.5, 0.9 the rows read "0.5 0.1 0.01", "1.0 0.3 0.01", "1.5
		// 0.5 0.01" and "2.0 0.9 0.01", each wavelength being 0.5 plus 0.5 per row.
		StringBuilder s = new StringBuilder(name + "\n" + name + "\n0.5 2.0\nNEFDS 10\n");
		// Sixteen zero lines, indices 4 to 19, put the row count at index 20.
		for (int i = 4; i < 20; i++) s.append("0\n");
		s.append(reflectance.length).append('\n');
		for (int i = 0; i < reflectance.length; i++) s.append(0.5 + 0.5 * i).append(' ').append(reflectance[i]).append(" 0.01\n");
		// Every BRDF line is "0 0 0", so replaceFirst in the point test rewrites only the first
		// one.
		for (int i = 0; i < 420; i++) s.append("0 0 0\n");
		return s.toString();
	}

	/**
	 * The mode is the part of the launcher command before " Test", for example "AEV" gives
	 * "cmd=AEV Test".
	 */
	String runTest(String mode, Path mat, String min, String max) throws Exception {
		Path log = TestSupport.tempDir().resolve("test.log");
		execTestGui etg = new execTestGui(320, 70, "cmd=" + mode + " Test");
		etg.beginGUI();
		etg.MatInputDir.setText(mat.toString());
		// Some modes have no sensor field, hence the null check; sensor, suffix and geometry are
		// emptied so only the material and the two waveband values feed the run.
		if (etg.SenDir != null) etg.SenDir.setText("");
		etg.Custom_Suffix.setText("");
		etg.Custom_Geoms.setText("");
		etg.Waveband[0].setText(min);
		etg.Waveband[1].setText(max);
		etg.Save.setText(log.toString());
		TestSupport.press(etg, "Begin Test");
		etg.j.dispose();
		return TestSupport.read(log);
	}

	@Test
	public void theFourTestsPrintTheirProgramsResult() throws Exception {
		Path mat = TestSupport.write(TestSupport.tempDir().resolve("1001UUUFIG.nmf"), nmf("1001UUUFIG", 0.1, 0.3, 0.5, 0.9));
		// MA Test without saved settings, as on a first start
		Path pref = Paths.get("Database_Utility_Libraries/User_Preferences/MA_pref.txt");
		// The saved preferences are kept as bytes and written back after the run, so a first start
		// can be simulated without losing them.
		byte[] saved = Files.exists(pref) ? Files.readAllBytes(pref) : null;
		Files.deleteIfExists(pref);
		try {
			// With no band all four rows count: one minus the mean reflectance,
			// (0.9+0.7+0.5+0.1)/4, is 0.55.
			assertTrue(runTest("MA", mat, "", "").contains("Eff. absorptivity of 1001UUUFIG.nmf: 0.550000 :"));
		} finally {
			if (saved != null) Files.write(pref, saved);
		}
		// The band 0.9 to 1.6 keeps the rows at 1.0 and 1.5 (0.3 and 0.5), mean reflectance 0.4,
		// so absorptivity and emissivity 0.6 and reflectance 0.4.
		assertTrue(runTest("AEV", mat, "0.9", "1.6").contains("Eff. absorptivity of 1001UUUFIG.nmf: 0.600000 :"));
		assertTrue(runTest("LEV", mat, "0.9", "1.6").contains("Eff. emissivity of 1001UUUFIG.nmf: 0.600000 :"));
		assertTrue(runTest("BRDF", mat, "0.9", "1.6").contains("Eff. reflectance of 1001UUUFIG.nmf: 0.400000 :"));
	}

	@Test
	public void nefGroupMakesTheGroupMaterial() throws Exception {
		Path in = TestSupport.tempDir(), comps = Paths.get("GrpMat_Compositions"), props = Paths.get("GrpMat_Collective_Properties");
		// Remembers whether the shared folders existed, so the finally block removes only folders
		// this test made.
		boolean madeComps = !Files.exists(comps), madeProps = !Files.exists(props);
		TestSupport.write(in.resolve("1001UUUFIG.nmf"), nmf("1001UUUFIG", 0.2, 0.4));
		TestSupport.write(in.resolve("1002UUURBR.nmf"), nmf("1002UUURBR", 0.6, 0.8));
		// Members are named by their four-digit prefixes, separated by a comma.
		Path def = TestSupport.write(comps.resolve("_outsidegrp_GrpMat.txt"), "1001, 1002\n");
		// one member a line, with no comma after it
		Path lineDef = TestSupport.write(comps.resolve("_linegrp_GrpMat.txt"), "1001\n1002\n");
		Files.createDirectories(props);
		try {
			GrpMatGUI g = new GrpMatGUI(320, 70);
			g.begin();
			g.MatInputDir.setText(in.toString());
			g.MatOutputDir.setText(TestSupport.tempDir().toString());
			TestSupport.press(g, "Create combined materials");
			// The tool has a second window, gm, which is closed as well.
			g.gm.dispose();
			g.j.dispose();
			String[] made = TestSupport.read(Paths.get("working_folder_nefGroup/outsidegrp.ngf")).split("\n");
			assertEquals("outsidegrp.ngf", made[0]);
			// Each row is the mean of the members' rows: at 0.5, (0.2+0.6)/2 is 0.4; at 1.0,
			// (0.4+0.8)/2 is 0.6, with variance kept at 0.01.
			assertEquals("0.5 0.400000 0.010000", made[21]);
			assertEquals("1.0 0.600000 0.010000", made[22]);
			String[] post = TestSupport.read(Paths.get("working_folder_CalcSolar/outsidegrp.ngf")).split("\n");
			// The CalcSolar copy names the group without its extension and ends with the member
			// count and each member at 50 percent.
			assertEquals("outsidegrp", post[0]);
			assertEquals("1.0 0.600000 0.010000", post[22]);
			assertEquals("2\n1001UUUFIG\t50.00000\n1002UUURBR\t50.00000", String.join("\n", java.util.Arrays.copyOfRange(post, post.length - 3, post.length)));
			// The one-member-a-line definition must give the same member list.
			post = TestSupport.read(Paths.get("working_folder_CalcSolar/linegrp.ngf")).split("\n");
			assertEquals("2\n1001UUUFIG\t50.00000\n1002UUURBR\t50.00000", String.join("\n", java.util.Arrays.copyOfRange(post, post.length - 3, post.length)));
		} finally {
			TestSupport.delete(def);
			TestSupport.delete(lineDef);
			if (madeComps) TestSupport.delete(comps);
			if (madeProps) TestSupport.delete(props);
			for (String g : new String[] {"outsidegrp", "linegrp"})
				for (String f : new String[] {"working_folder_nefGroup/" + g + ".ngf", "working_folder_nefGroup/" + g + "_List.tmp", "working_folder_CalcSolar/" + g + ".ngf"})
					TestSupport.delete(Paths.get(f));
		}
	}

	@Test
	public void checkScriptReportIsLogged() throws Exception {
		Path dir = TestSupport.tempDir(), log = TestSupport.tempDir().resolve("check.log");
		TestSupport.write(dir.resolve("1001UUUFIG.nmf"), "1001UUUFIG\nrest\n");
		// The first line names 1003, not the file's 1002, so this is the mismatch the report must
		// show.
		TestSupport.write(dir.resolve("1002UUURBR.nmf"), "1003UUURBR\nrest\n");
		CheckRunnerGUI crg = new CheckRunnerGUI(320, 70);
		crg.begin();
		crg.MatInputDir.setText(dir.toString());
		crg.Save.setText(log.toString());
		TestSupport.press(crg, "Run Check Script (Unix only!)");
		crg.j.dispose();
		assertEquals("1001UUUFIG.nmf: first line names it\n1002UUURBR.nmf: first line does not name it (1003UUURBR)\n", TestSupport.read(log));
	}

	@Test
	public void patchFileDecodesBackToTheXmlWithItsSql() throws Exception {
		Path in = TestSupport.tempDir(), out = TestSupport.tempDir(), decoded = TestSupport.tempDir();
		TestSupport.write(in.resolve("outsidepatch.xml"), "<?xml version=\"1.0\"?>\n<NEFData>\n<Name>x</Name>\n</NEFData>\n");
		try {
			XML_PatchGUI patch = new XML_PatchGUI(320, 70);
			patch.begin();
			patch.MatInputDir.setText(in.toString());
			patch.MatOutputDir.setText(out.toString());
			// Clicking atf opens a text window in which the SQL is typed; its textFrame is closed
			// separately.
			patch.atf.doClick();
			patch.atf.text.setText("DELETE FROM images;");
			TestSupport.press(patch, "Make patch from XML");
			patch.atf.textFrame.dispose();
			patch.j.dispose();
			assertTrue(TestSupport.read(out.resolve("outsidepatch.nif")).startsWith("XMLParameters="));
			DecoderGUI dg = new DecoderGUI(320, 70);
			dg.begin();
			dg.MatInputDir.setText(out.toString());
			dg.MatOutputDir.setText(decoded.toString());
			TestSupport.press(dg, "Decode files");
			dg.j.dispose();
			// The decoded file has the SQL inside <SQL> with a space on each side, placed after
			// the <NEFData> line and followed by a blank line.
			assertEquals("<?xml version=\"1.0\"?>\n<NEFData>\n<SQL> DELETE FROM images; </SQL>\n\n<Name>x</Name>\n</NEFData>\n\n\n",
					TestSupport.read(decoded.resolve("outsidepatch.nif.decoded")));
		} finally {
			// The tool leaves a copy of the XML in working_folder_nef10, which is removed here.
			TestSupport.delete(Paths.get("working_folder_nef10/outsidepatch.xml"));
		}
	}

	@Test
	public void ingestAndOutgestProgramsGetTheDatabaseTypedIn() throws Exception {
		Path props = Paths.get("NEF_Maintenance/Properties/NEF_SQL_13.properties"), log = Paths.get("NEF_Maintenance/maintenance.log");
		// The log is deleted first so that it holds exactly the two lines written by these runs.
		TestSupport.delete(log);
		try {
			IngestProgGUI ingest = new IngestProgGUI(320, 70);
			ingest.begin();
			ingest.MatInputDir.setText(TestSupport.DB_URL);
			ingest.MatOutputDir.setText("nef_in");
			TestSupport.press(ingest, "Run Ingest");
			ingest.j.dispose();
			// The properties file carries the typed URL followed by the database name on the next
			// line.
			assertTrue(TestSupport.read(props).contains("\nNEF_URL=" + TestSupport.DB_URL + "\nNEF_DBName=nef_in\n"));
			OutgestProgGUI outgest = new OutgestProgGUI(320, 70);
			outgest.begin();
			outgest.MatInputDir.setText(TestSupport.DB_URL);
			outgest.MatOutputDir.setText("nef_out");
			TestSupport.press(outgest, "Run Outgest");
			outgest.j.dispose();
			// Outgest rewrites the same file, so only the latest database name is checked.
			assertTrue(TestSupport.read(props).contains("\nNEF_URL=" + TestSupport.DB_URL + "\nNEF_DBName=nef_out\n"));
			assertEquals("ImportFromXML: import XML files into database nef_in at " + TestSupport.DB_URL + "\n"
					+ "ExportToXML: export XML files from database nef_out at " + TestSupport.DB_URL + "\n", TestSupport.read(log));
		} finally {
			TestSupport.delete(props);
			TestSupport.delete(log);
		}
	}

	/**
	 * Always runs the AEV test; points chooses how AltSource picks the wavelengths.
	 */
	String runPointTest(String points, Path mat, String sensor, String geoms) throws Exception {
		Path log = TestSupport.tempDir().resolve("test.log");
		execTestGui etg = new execTestGui(320, 70, "cmd=AEV Test");
		etg.beginGUI();
		etg.MatInputDir.setText(mat.toString());
		etg.SenDir.setText(sensor);
		etg.Custom_Suffix.setText("");
		etg.Custom_Geoms.setText(geoms);
		etg.AltSource.select(points);
		etg.Save.setText(log.toString());
		TestSupport.press(etg, "Begin Test");
		etg.j.dispose();
		return TestSupport.read(log);
	}

	@Test
	public void pointCalcsTakeTheirMaterialsWavelengths() throws Exception {
		Path dir = TestSupport.tempDir();
		Path mat = TestSupport.write(dir.resolve("1001UUUFIG.nmf"), nmf("1001UUUFIG", 0.1, 0.3, 0.5, 0.9));
		// a sensor gives the band: one calculation over it
		Path sen = TestSupport.write(TestSupport.tempDir().resolve("band.sen"), "band\n");
		// A sensor gives one calculation over all four rows, the same 0.55 as the MA test.
		assertTrue(runPointTest("Point calc at all defined DHR wavelengths", mat, sen.toString(), "").contains("Eff. absorptivity of 1001UUUFIG.nmf: 0.550000 :"));
		// a parameter line fills the range: the points are still the material's
		Path geoms = TestSupport.write(TestSupport.tempDir().resolve("geoms.txt"), "0.9 1.6\n");
		// Each of the four material wavelengths gets its own result, one minus its reflectance:
		// 0.9, 0.7, 0.5 and 0.1.
		String out = runPointTest("Point calc at all defined DHR wavelengths", mat, "", geoms.toString());
		for (String v : new String[] {"0.900000", "0.700000", "0.500000", "0.100000"})
			assertTrue(out.contains("Eff. absorptivity of 1001UUUFIG.nmf: " + v + " :"));
		// BRDF wavelengths: 1001 has no measured BRDF, 1002 one block at 1.0
		TestSupport.write(dir.resolve("1001UUUFIG.nmf"), nmf("1001UUUFIG", 0.1, 0.3).replaceFirst("0 0 0\n", "1\n"));
		TestSupport.write(dir.resolve("1002UUURBR.nmf"), nmf("1002UUURBR", 0.6, 0.8).replaceFirst("0 0 0\n", "2\n1\n1.0 0 0\n"));
		// The folder is given as input, so both materials are run.
		out = runPointTest("Point calc at material's BRDF wavelengths", dir, "", "");
		// At 1.0, 1002's reflectance is 0.8, so absorptivity is 0.2.
		assertTrue(out.contains("Eff. absorptivity of 1002UUURBR.nmf: 0.200000 :"));
		assertFalse(out.contains("1001UUUFIG.nmf:"));
	}

	@Test
	public void patchFileTakesPathsWithSpaces() throws Exception {
		// Both the output folder and the XML name contain a space.
		Path in = TestSupport.tempDir(), out = TestSupport.tempDir().resolve("patch out");
		TestSupport.write(in.resolve("outside patch.xml"), "<?xml version=\"1.0\"?>\n<NEFData>\n</NEFData>\n");
		Files.createDirectories(out);
		try {
			XML_PatchGUI patch = new XML_PatchGUI(320, 70);
			patch.begin();
			patch.MatInputDir.setText(in.toString());
			patch.MatOutputDir.setText(out.toString());
			TestSupport.press(patch, "Make patch from XML");
			patch.atf.textFrame.dispose();
			patch.j.dispose();
			assertTrue(TestSupport.read(out.resolve("outside patch.nif")).startsWith("XMLParameters="));
		} finally {
			TestSupport.delete(Paths.get("working_folder_nef10/outside patch.xml"));
		}
	}
}
