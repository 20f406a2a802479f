/*
 * Drives the header-editing tool windows end to end. Each test writes small material files into
 * temporary folders and opens a tool through open. It presses the tool's button by its label, then
 * compares lines of the files the tool wrote. Fixtures placed under fixed relative folders
 * (Material_Taxonomy, BRDF_Data) are removed in finally blocks. Each test closes the windows it
 * opened once its checks pass.
 */
import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;

/** Data codes, portion marks, file headers, class & subclass, version string, BRDF substitution and backgrounds. */
public class MaterialHeaderTest {

	/**
	 * Returns the tool typed as its own class, so callers reach subclass fields such as
	 * GrpMatInputDir or nefVersionField without casts; begin runs before any field is typed into.
	 */
	static <T extends Terminator> T open(T t, Path in, Path out) {
		t.begin();
		t.MatInputDir.setText(in.toString());
		// A null output folder leaves that field untouched, as for the portion checker, which
		// reports to a log file instead.
		if (out != null) t.MatOutputDir.setText(out.toString());
		return t;
	}

	/**
	 * Lines come back without terminators, so get(2) is the third line of the file.
	 */
	static List<String> lines(Path p) throws Exception {
		return Files.readAllLines(p);
	}

	@Test
	public void newDataCodesFollowTheNef9AndNef10Layouts() throws Exception {
		Path in = TestSupport.tempDir(), out = TestSupport.tempDir();
		TestSupport.write(in.resolve("1001UUU_aa.nmf"), MaterialCalcTest.nef10("1001UUU_aa", 0, 0.25));
		codegetter cg = open(new codegetter(320, 70), in, out);
		TestSupport.press(cg, "List & Write New Datacodes");
		// The new data code replaces the third line (index 2) of the copy written to the output
		// folder.
		assertEquals("0.300 15.000 0 0 1 1 1 0.5 0.5 1 1 1", lines(out.resolve("1001UUU_aa.nmf")).get(2));
		// NEF 9: leading dash rows are missing wavelengths, so the range starts at the seventh.
		String[] nef9 = MaterialCalcTest.nef9("n", 0.25).split("\n");
		// Indices 14 through 19 are six rows; getCode works on the split lines directly, so this
		// half needs no window or file.
		for (int k = 14; k < 20; k++) nef9[k] = "-777   -777";
		assertEquals("0.312 15.000 0 0 1 1 1 1 1 1 1 1", nef10converter.getCode(nef9));
		cg.j.dispose();
	}

	@Test
	public void portionMarksAreUpdatedFromTheNameAndChecked() throws Exception {
		Path in = TestSupport.tempDir(), out = TestSupport.tempDir();
		// Both files start with a name line and an unmarked "name;desc" line, so any mark in the
		// output comes from the tool.
		TestSupport.write(in.resolve("1001CCC_aa.nmf"), "1001CCC_aa\n1001CCC_aa;desc\n");
		TestSupport.write(in.resolve("1002SRL_bb.nmf"), "1002SRL_bb\n1002SRL_bb;desc\n");
		HeaderChanger hc = open(new HeaderChanger(320, 70), in, out);
		TestSupport.press(hc, "Update Portion Marks");
		// The expected marks follow the letters after the four digits: CCC gives (C) and SRL gives
		// (S//REL FVEY).
		assertEquals("(C)1001CCC_aa;desc", lines(out.resolve("1001CCC_aa.nmf")).get(1));
		assertEquals("(S//REL FVEY)1002SRL_bb;desc", lines(out.resolve("1002SRL_bb.nmf")).get(1));
		// Check Portion Marks on the updated files and one whose (U) mark stands before a CCC name.
		TestSupport.write(out.resolve("1003CCC_cc.nmf"), "1003CCC_cc\n(U)1003CCC_cc;desc\n");
		// This file differs from the one above only by a space after the mark; both must be
		// reported.
		TestSupport.write(out.resolve("1004CCC_dd.nmf"), "1004CCC_dd\n(U) 1004CCC_dd;desc\n");
		Path log = in.resolve("check.log");
		// The updater's output folder is the checker's input, so the two freshly marked files are
		// checked together with the two written by hand.
		PortionCheckGUI pc = open(new PortionCheckGUI(320, 70), out, null);
		pc.Save.setText(log.toString());
		TestSupport.press(pc, "Check");
		String report = TestSupport.read(log);
		assertTrue(report, report.contains("1003CCC_cc.nmf:\tinvalid portion mark"));
		assertTrue(report, report.contains("1004CCC_dd.nmf:\tinvalid portion mark"));
		// Files the updater marked must not appear in the report at all.
		assertFalse(report, report.contains("1001CCC_aa.nmf") || report.contains("1002SRL_bb.nmf"));
		hc.j.dispose();
		pc.j.dispose();
	}

	@Test
	public void headersSavedToAListAreLoadedBackEdited() throws Exception {
		Path in = TestSupport.tempDir(), out = TestSupport.tempDir(), list = out.resolve("headers.txt");
		TestSupport.write(in.resolve("1001UUU_aa.nmf"), "1001UUU_aa\n(U)1001UUU_aa;old\nrest\n");
		HeaderListMakerGUI save = open(new HeaderListMakerGUI(320, 70, "cmd=Save File Headers"), in, list);
		TestSupport.press(save, "Save List");
		// The list keeps only the first two lines of each file under a "==> name <==" line and
		// ends each entry with a blank line; "rest" is not saved.
		assertEquals("==> 1001UUU_aa.nmf <==\n1001UUU_aa\n(U)1001UUU_aa;old\n\n", TestSupport.read(list));
		// Edits the saved list as a user would before loading it back.
		TestSupport.write(list, TestSupport.read(list).replace(";old", ";new"));
		HeaderListMakerGUI load = open(new HeaderListMakerGUI(320, 70, "cmd=Load File Headers"), in, out);
		load.FName.setText(list.toString());
		TestSupport.press(load, "Load List");
		// Loading rewrites the first two lines from the list and keeps the file's remaining lines.
		assertEquals("1001UUU_aa\n(U)1001UUU_aa;new\nrest\n", TestSupport.read(out.resolve("1001UUU_aa.nmf")));
		save.j.dispose();
		load.j.dispose();
	}

	@Test
	public void classAndSubclassComeFromGrpMatsAndTheTaxonomyLibrary() throws Exception {
		Path grp = TestSupport.tempDir(), in = TestSupport.tempDir(), out = TestSupport.tempDir();
		// This path is relative to the working directory, so the finally block deletes it.
		Path tax = Paths.get("Material_Taxonomy/_unittest.txt");
		String head = "\n0.300 15.000 0\nNEFDS14.1\nDB12-3\n";
		// Group file with class "Metal~Ferrous", subclass "Steel" and one member line, 1001UUU_aa
		// at 100.
		TestSupport.write(grp.resolve("GM_Steel.ngf"), "GM_Steel\nGM_Steel" + head + "Metal~Ferrous\nSteel\n1\n1001UUU_aa   100\n");
		// Fills the class and subclass lines with "Old" so an overwrite shows; the input copy
		// keeps "Old", and the expected list is built from it.
		TestSupport.write(in.resolve("1001UUU_aa.nmf"), MaterialCalcTest.nef10("1001UUU_aa", 0, 0.25).replace("DB12-3\n \n \n", "DB12-3\nOld\nOld\n"));
		TestSupport.write(in.resolve("1002UUU_bb.nmf"), MaterialCalcTest.nef10("1002UUU_bb", 0, 0.25));
		try {
			TestSupport.write(tax, "Paint\nPaint" + head + "Coating\nGloss\n2\n1001UUU_aa   50\n1002UUU_bb   50\n");
			ClassUp cu = open(new ClassUp(320, 70), in, out);
			cu.GrpMatInputDir.setText(grp.toString());
			TestSupport.press(cu, cu.MAINBUTTONTITLE);
			List<String> a = lines(in.resolve("1001UUU_aa.nmf")), b = lines(out.resolve("1002UUU_bb.nmf"));
			// 1001 is in both the taxonomy entry and the group: the taxonomy value comes first,
			// then the group's, joined by ";", and only the text before the tilde is kept.
			a.set(5, "Coating;Metal");
			a.set(6, "Gloss;Steel");
			assertEquals(a, lines(out.resolve("1001UUU_aa.nmf")));
			// 1002 is only in the taxonomy entry, so it gets a single value.
			assertEquals("Coating", b.get(5));
			assertEquals("Gloss", b.get(6));
			cu.j.dispose();
		} finally {
			TestSupport.delete(tax);
		}
	}

	@Test
	public void versionStringIsWrittenWithItsPrefix() throws Exception {
		Path in = TestSupport.tempDir(), out = TestSupport.tempDir();
		TestSupport.write(in.resolve("1001UUU_aa.nmf"), MaterialCalcTest.nef10("1001UUU_aa", 0, 0.25));
		VStringChanger vs = open(new VStringChanger(320, 70), in, out);
		vs.nefVersionField.setText("15.2");
		vs.dbVersionField.setText("DB13-1");
		TestSupport.press(vs, "Change Version String (Nef 10+ format only!)");
		List<String> l = lines(out.resolve("1001UUU_aa.nmf"));
		// "15.2" is written with the NEFDS prefix on the fourth line, and the database version on
		// the fifth.
		assertEquals("NEFDS15.2", l.get(3));
		assertEquals("DB13-1", l.get(4));
		vs.j.dispose();
	}

	@Test
	public void brdfIsSubstitutedFromBrdfData() throws Exception {
		Path in = TestSupport.tempDir(), out = TestSupport.tempDir(), brdf = Paths.get("BRDF_Data/1007UUU_gg.nmf");
		TestSupport.write(in.resolve("1007UUU_gg.nmf"), MaterialCalcTest.nef10("1007UUU_gg", 0, 0.25));
		TestSupport.write(in.resolve("1008UUU_hh.nmf"), MaterialCalcTest.nef10("1008UUU_hh", 0, 0.25));
		try {
			// The BRDF_Data copy differs in its values and has each "0\n0\n0\n0\n" run replaced by
			// a "2" line and a "BRDF" line.
			TestSupport.write(brdf, MaterialCalcTest.nef10("1007UUU_gg", 0, 0.9).replace("0\n0\n0\n0\n", "2\nBRDF\n"));
			BRDFSubstituteGUI bs = open(new BRDFSubstituteGUI(320, 70), in, out);
			TestSupport.press(bs, bs.MAINBUTTONTITLE);
			List<String> l = lines(out.resolve("1007UUU_gg.nmf"));
			// This row keeps the input's 0.25 rather than the copy's 0.9.
			assertEquals("15.000   0.25   0.0001", l.get(581));
			assertEquals("BRDF", l.get(583));
			assertEquals("0.300 15.000 2 BRDF 1 1 1 0.5 0.5 1 1 1", l.get(2));
			// 1008 has no BRDF_Data copy, so its output text equals its input.
			assertEquals(TestSupport.read(in.resolve("1008UUU_hh.nmf")), TestSupport.read(out.resolve("1008UUU_hh.nmf")));
			bs.j.dispose();
		} finally {
			TestSupport.delete(brdf);
		}
	}

	@Test
	public void materialBecomesABackground() throws Exception {
		Path in = TestSupport.tempDir(), out = TestSupport.tempDir();
		TestSupport.write(in.resolve("1009UUU_ii.nmf"), MaterialCalcTest.nef10("1009UUU_ii", 0, 0.25));
		BKConverterGUI bk = open(new BKConverterGUI(320, 70), in, out);
		TestSupport.press(bk, bk.MAINBUTTONTITLE);
		// The background is written with a .bck extension next to nothing else in the output
		// folder.
		List<String> l = lines(out.resolve("1009UUU_ii.bck"));
		assertEquals("0.300 15.000", l.get(2));
		assertEquals("561", l.get(5));
		assertEquals("0.300   0.750000   1.0000E-04", l.get(6));
		// The last line names the material itself at 100, in the same layout as a group member
		// line.
		assertEquals("1009UUU_ii   100", l.get(l.size() - 1));
		bk.j.dispose();
	}

	@Test
	public void headersOfFilesWithFourLetterExtensionsAreSaved() throws Exception {
		Path in = TestSupport.tempDir(), list = TestSupport.tempDir().resolve("headers.txt");
		TestSupport.write(in.resolve("1001UUU_aa.html"), "1001UUU_aa\n(U)1001UUU_aa;page\nrest\n");
		HeaderListMakerGUI save = open(new HeaderListMakerGUI(320, 70, "cmd=Save File Headers"), in, list);
		TestSupport.press(save, "Save List");
		// The full name, with its four-letter extension, heads the entry.
		assertEquals("==> 1001UUU_aa.html <==\n1001UUU_aa\n(U)1001UUU_aa;page\n\n", TestSupport.read(list));
		save.j.dispose();
	}
}
