/*
 * Each test makes a fresh database, inserts rows, and runs one conversion tool through Maint. It
 * then queries the rewritten rows or reads the files and log the tool wrote. Shared library files
 * that a tool reads are saved first and written back in finally. Query results are indexed by
 * column and then by row, with rows from index 1, so r[0].length of 2 means exactly one row.
 */
import static org.junit.Assert.*;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;

/** Tools that rewrite a database's items: sanitizing and releasing, DHR and eigen vectors, materials to backgrounds. */
public class MaintConvertTest {

	@Test
	public void sanitizeSqlDatabaseIncludingTheTaxonomy() throws Exception {
		SQLConnector con = TestSupport.freshDatabase("maint_sanitize");
		// The source row carries an SNF suffix, a secret description and access text, and a
		// taxonomy class value that the sanitizer must clear.
		PasteFixture.row(con, "materials", "1234_rock_SNF", "<Taxonomy>\n <ClassName Value=\"Military~Aircraft\"/>\n</Taxonomy>\n<Rest/>");
		con.Command("update materials set description='secret rock', access_information='SECRET//NOFORN'");
		con.Command("insert into selection_trees values ('MaterialTaxonomy', '<SelectionList Value=\"Military~Aircraft\">\n"
				+ "<SelectionItem Value=\"1234_rock_SNF\"/>\n</SelectionList>'), ('GroupTaxonomy', '<SelectionList Value=\"Metal\"/>')");
		Maint m = new Maint(new SQL_SanitizerGUI(320, 70), "maint_sanitize").choose("All", null);
		m.run();
		m.close();
		String[][] r = con.Query("select name, description, access_information, xml_data from materials join material_data on entry_id=db_item_id");
		// Sanitizing turns the SNF suffix into UUU and sets the description to the new name. The
		// access field becomes null, ClassName is emptied, and an empty GroupName element is
		// added.
		assertEquals("1234_rock_UUU|1234_rock_UUU|null|<Taxonomy>\n <ClassName Value=\"\"/>\n <GroupName Value=\"\"/>\n</Taxonomy>\n<Rest/>",
				r[0][1] + "|" + r[1][1] + "|" + r[2][1] + "|" + r[3][1]);
		// The MaterialTaxonomy tree follows the renamed item and gets a new list value, while the
		// GroupTaxonomy tree is left unchanged.
		assertEquals("<SelectionList Value=\"Lim~Ria\">\n<SelectionItem Value=\"1234_rock_UUU\"/>\n</SelectionList>",
				Maint.one(con, "select xml_data from selection_trees where name='MaterialTaxonomy'"));
		assertEquals("<SelectionList Value=\"Metal\"/>", Maint.one(con, "select xml_data from selection_trees where name='GroupTaxonomy'"));
	}

	@Test
	public void createDbFromSanitizedUncodesGroupNamesAndDropsWhatIsNotReleased() throws Exception {
		SQLConnector con = TestSupport.freshDatabase("maint_fromsan");
		con.Command("insert into materials (name, description, access_information) values ('95_xq_grp', 'mix 95_xq_grp of metals', 'X'), ('other_UUU', 'other', 'X')");
		Path list = Paths.get("Database_Compositions/SRL.txt"), lib = Paths.get(SQL_ConvertFromSan.groupConversionLib);
		String listText = TestSupport.read(list), libText = TestSupport.read(lib);
		try {
			// The release list and group library are real files. The group name is appended to the
			// release list only for this run, and both files are restored in finally.
			TestSupport.write(list, listText + "95_xq_grp\n");
			// The library line maps the left name to the coded right name, and the tool replaces
			// the coded name with the readable one in both name and description.
			TestSupport.write(lib, "95_steel~plate_grp=95_xq_grp\n");
			Maint m = new Maint(new SQL_ConvertFromSanGUI(320, 70), "maint_fromsan").choose(null, "SRL");
			m.run();
			m.close();
		} finally {
			TestSupport.write(list, listText);
			TestSupport.write(lib, libText);
		}
		String[][] r = con.Query("select name, description, access_information from materials");
		// Only one row is left: other_UUU is dropped because it is not in the SRL release list.
		assertEquals(2, r[0].length);
		assertEquals("95_steel~plate_grp|mix 95_steel~plate_grp of metals|UNCLASSIFIED", r[0][1] + "|" + r[1][1] + "|" + r[2][1]);
	}

	@Test
	public void extendMaterialDhrKeepsQuotesSingle() throws Exception {
		SQLConnector con = TestSupport.freshDatabase("maint_dhrext");
		PasteFixture.row(con, "materials", "rock", "<NEFData><MaterialData>\n<DHRSpectrum>\n<MinimumWavelength Value=\"4.0E-1\"/>\n"
				+ "<MaximumWavelength Value=\"5.0E-1\"/>\n<MaximumDataValue Value=\"0.2\"/>\n<Wavelengths Length=\"2\">\n0.4, 0.5\n</Wavelengths>\n"
				+ "<Reflectances Length=\"2\">\n0.1, 0.2\n</Reflectances>\n</DHRSpectrum>\n"
				+ "<Description Value=\"it's a rock, described at enough length for the tool to read on past its marks\"/>\n</MaterialData></NEFData>");
		Path dir = TestSupport.tempDir();
		TestSupport.write(dir.resolve("WavelengthData.txt"), "<Wavelengths Length=\"3\">\n0.3, 0.4, 0.5\n</Wavelengths>\n");
		Maint m = new Maint(new SQL_DHR_ExtenderGUI(320, 70), "maint_dhrext").in(dir.toString());
		m.run();
		m.close();
		String xml = Maint.one(con, "select xml_data from material_data");
		// The spectrum takes on the three wavelengths from WavelengthData.txt, so both Length
		// attributes become 3 and the minimum wavelength becomes 3.0E-1.
		assertTrue(xml, xml.contains("<MinimumWavelength Value=\"3.0E-1\"/>\n<MaximumWavelength Value=\"1.5E1\"/>\n<MaximumDataValue Value=\"0.2\"/>\n"
				+ "<Wavelengths Length=\"3\">\n0.3, 0.4, 0.5\n</Wavelengths>\n\n<Reflectances Length=\"3\">\n0.0, 0.0, 0.2\n</Reflectances>"));
		// The apostrophe in the description is still a single quote after the row is written back.
		assertTrue(xml, xml.contains("\"it's a rock"));
	}
	@Test
	public void convertSqlMaterialToSqlBackground() throws Exception {
		SQLConnector con = TestSupport.freshDatabase("maint_mat2bak");
		PasteFixture.row(con, "materials", "rock", "<NEFData><MaterialData>\n<DHRSpectrum>\n<MinimumDataValue Value=\"0.2\"/>\n"
				+ "<MaximumDataValue Value=\"0.9\"/>\n<Reflectances Length=\"2\">\n0.25, 0.5\n</Reflectances>\n</DHRSpectrum>\n</MaterialData></NEFData>");
		PasteFixture.row(con, "materials", "stays", "<x/>");
		con.Command("update materials set description='grey rock', type='Rock', minimum_data_value=0.2, maximum_data_value=0.9");
		Path list = TestSupport.write(TestSupport.tempDir().resolve("names.txt"), "rock\n");
		Maint m = new Maint(new SQL_MaterialToBackgroundGUI(320, 70), "maint_mat2bak").in(list.toString());
		m.run();
		m.close();
		String[][] r = con.Query("select name, description, type, minimum_data_value, maximum_data_value, xml_data from backgrounds join background_data on entry_id=db_item_id");
		assertEquals(2, r[0].length);
		// Only the listed name "rock" is converted. The background range is one minus the material
		// range: min 1-0.9=0.1 and max 1-0.2=0.8, and each emissivity is 1 minus its reflectance,
		// so 0.25 becomes 0.75 and 0.5 stays 0.5.
		assertEquals("rock|grey rock|Rock|0.1|0.8", r[0][1] + "|" + r[1][1] + "|" + r[2][1] + "|" + r[3][1] + "|" + r[4][1]);
		assertEquals("<xml_data>\n<EmissivitySpectrum>\n<MaximumDataValue Value=\"0.8\"/>\n<MinimumDataValue Value=\"0.1\"/>\n"
				+ "<Emissivities Length=\"2\">\n0.75, 0.5\n</Emissivities>\n</EmissivitySpectrum>\n</xml_data>", r[5][1]);
	}

	@Test
	public void updateBackgroundInfoFieldsUsingMaterials() throws Exception {
		SQLConnector con = TestSupport.freshDatabase("maint_bakfields");
		con.Command("insert into materials (name, description, type, minimum_wavelength) values ('t_sand', 'dry sand', 'Soil', 0.3)");
		con.Command("insert into backgrounds (name, description, minimum_wavelength) values ('sand', 'old', 0.5)");
		Maint m = new Maint(new SQL_BackgroundFieldUpdateGUI(320, 70), "maint_bakfields");
		m.run();
		m.close();
		String[][] r = con.Query("select name, description, type, associated_material, minimum_wavelength from backgrounds");
		assertEquals("sand|dry sand|Soil|t_sand|0.5", r[0][1] + "|" + r[1][1] + "|" + r[2][1] + "|" + r[3][1] + "|" + r[4][1]);
	}

	/**
	 * In the outputs below, the second header line "N" is rewritten to the number of data rows
	 * that follow.
	 */
	static final String EIGEN_HEAD = "head0\nN\nhead2\nhead3\n";
	/**
	 * The %s receives a comma-separated list of three wavelengths for the material's DHR spectrum.
	 */
	static final String DHR = "<NEFData><DHRSpectrum>\n<Wavelengths Length=\"3\">\n%s\n</Wavelengths>\n</DHRSpectrum></NEFData>";

	@Test
	public void interpolateEigenVectors() throws Exception {
		SQLConnector con = TestSupport.freshDatabase("maint_eigen");
		PasteFixture.row(con, "materials", "1234_rock_SNF", String.format(DHR, "0.5, 0.6, 0.7"));
		Path in = TestSupport.tempDir(), out = TestSupport.tempDir();
		// The material asks for 0.6, which lies halfway between the rows at 0.5 and 0.7, so the
		// new row holds the means (1+3)/2=2.0 and (2+4)/2=3.0. The CCC file's rows are at 0.5 and
		// 0.65, and the log marks it as invalid.
		TestSupport.write(in.resolve("1234_rock_UUU_Eigen.txt"), EIGEN_HEAD + "0.5\t1\t2\n0.7\t3\t4\n");
		TestSupport.write(in.resolve("1234_rock_CCC_Eigen.txt"), EIGEN_HEAD + "0.5\t1\t2\n0.65\t3\t4\n");
		Maint m = new Maint(new SQL_CovarianceInterpolatorGUI(320, 70), "maint_eigen").in(in.toString()).out(out.toString());
		String log = m.run();
		m.close();
		assertTrue(log, log.contains("1234_rock_CCC_Eigen.txt:\t\tinvalid interpolation :(\n"));
		assertEquals("head0\n3\nhead2\nhead3\n0.5\t1\t2\n0.6\t2.0\t3.0\n0.7\t3\t4\n", TestSupport.read(out.resolve("1234_rock_UUU_Eigen.txt")));
	}

	@Test
	public void nominalEigenVectorTrimmer() throws Exception {
		SQLConnector con = TestSupport.freshDatabase("maint_trim");
		PasteFixture.row(con, "materials", "1234_rock_UUU", String.format(DHR, "0.300, 0.302, 0.304"));
		List<String> grid = java.nio.file.Files.readAllLines(Paths.get("Database_Utility_Libraries/nefnormal.dat"));
		StringBuilder eigen = new StringBuilder(EIGEN_HEAD);
		// Each data row holds the grid wavelength from nefnormal.dat followed by i and 2i. The
		// trimmed output keeps the first three rows without their wavelength column.
		for (int i = 0; i < 561; i++) eigen.append(grid.get(i).trim() + "\t" + i + "\t" + 2 * i + "\n");
		Path in = TestSupport.tempDir(), out = TestSupport.tempDir();
		TestSupport.write(in.resolve("1234_rock_UUU_Eigen_NEF.txt"), eigen.toString());
		Maint m = new Maint(new SQL_NominalCovarianceTrimmerGUI(320, 70), "maint_trim").in(in.toString()).out(out.toString());
		m.run();
		m.close();
		assertEquals("head0\n3\nhead2\nhead3\n0\t0\n1\t2\n2\t4\n", TestSupport.read(out.resolve("1234_rock_UUU_Eigen_NEF.txt")));
	}
	@Test
	public void updateSqlUsingCalcSolar() throws Exception {
		SQLConnector con = TestSupport.freshDatabase("maint_calcsolar");
		PasteFixture.row(con, "materials", "1234_rock_UUU", "<NEFData><MaterialData>\n<DHRSpectrum>\n<Wavelengths Length=\"3\">\n0.300, 0.302, 0.304\n"
				+ "</Wavelengths>\n<Reflectances Length=\"3\">\n0.25, 0.25, 0.25\n</Reflectances>\n</DHRSpectrum>\n</MaterialData></NEFData>");
		Path dir = TestSupport.tempDir();
		Maint m = new Maint(new SQL_CalcSolarGUI(320, 70), "maint_calcsolar").in(dir.toString());
		m.run();
		m.close();
		String[][] r = con.Query("select solar_absorbtivity, solar_abs_variance, tot_hemi_emissivity, xml_data from materials join material_data on entry_id=db_item_id");
		// With every reflectance at 0.25, solar absorptivity and total hemispherical emissivity
		// both come out as 1-0.25=0.75, and the variance stays null.
		assertEquals("0.75|null|0.75", r[0][1] + "|" + r[1][1] + "|" + r[2][1]);
		assertTrue(r[3][1], r[3][1].contains("<SolarAbsorbtivity Value=\"0.750000\" />"));
	}

	@Test
	public void nominalEigenVectorTrimmerOtherWavelengths() throws Exception {
		SQLConnector con = TestSupport.freshDatabase("maint_trim2");
		PasteFixture.row(con, "materials", "1234_rock_UUU", String.format(DHR, "0.300, 0.302, 0.304"));
		PasteFixture.row(con, "materials", "5678_sand_UUU", String.format(DHR, "0.300, 0.301, 0.302"));
		List<String> grid = java.nio.file.Files.readAllLines(Paths.get("Database_Utility_Libraries/nefnormal.dat"));
		StringBuilder nm = new StringBuilder(EIGEN_HEAD), nominal = new StringBuilder(EIGEN_HEAD);
		for (int i = 0; i < 561; i++) {
			// The rock file gives its wavelengths as the grid value times 1000 rounded, and it
			// still trims to the same three rows. The sand file has a single data column and
			// different material wavelengths, and the log marks it as invalid.
			nm.append(Math.round(Double.parseDouble(grid.get(i)) * 1000) + "\t" + i + "\t" + 2 * i + "\n");
			nominal.append(grid.get(i).trim() + "\t" + i + "\n");
		}
		Path in = TestSupport.tempDir(), out = TestSupport.tempDir();
		TestSupport.write(in.resolve("1234_rock_UUU_Eigen_NEF.txt"), nm.toString());
		TestSupport.write(in.resolve("5678_sand_UUU_Eigen_NEF.txt"), nominal.toString());
		Maint m = new Maint(new SQL_NominalCovarianceTrimmerGUI(320, 70), "maint_trim2").in(in.toString()).out(out.toString());
		String log = m.run();
		m.close();
		assertEquals("head0\n3\nhead2\nhead3\n0\t0\n1\t2\n2\t4\n", TestSupport.read(out.resolve("1234_rock_UUU_Eigen_NEF.txt")));
		assertTrue(log, log.contains("5678_sand_UUU_Eigen_NEF.txt:\t\tinvalid trim :(\n"));
	}

	@Test
	public void convertSqlMaterialToSqlBackgroundCommaLocaleAndRangeSummingToOne() throws Exception {
		SQLConnector con = TestSupport.freshDatabase("maint_mat2bak2");
		PasteFixture.row(con, "materials", "rock", "<NEFData><MaterialData>\n<DHRSpectrum>\n<MinimumDataValue Value=\"0.2\"/>\n"
				+ "<MaximumDataValue Value=\"0.8\"/>\n<Reflectances Length=\"2\">\n0.25, 0.5\n</Reflectances>\n</DHRSpectrum>\n</MaterialData></NEFData>");
		Path list = TestSupport.write(TestSupport.tempDir().resolve("names.txt"), "rock\n");
		Maint m = new Maint(new SQL_MaterialToBackgroundGUI(320, 70), "maint_mat2bak2").in(list.toString());
		java.util.Locale locale = java.util.Locale.getDefault();
		try {
			// Under a German default locale, numbers format with a decimal comma. The expected XML
			// still uses points, and the default locale is restored in finally even if the run
			// fails.
			java.util.Locale.setDefault(java.util.Locale.GERMANY);
			m.run();
		} finally {
			java.util.Locale.setDefault(locale);
		}
		m.close();
		// Here 1-0.8 and 1-0.2 must print as 0.2 and 0.8 exactly, with no floating-point residue,
		// since the range bounds sum to one.
		assertEquals("<xml_data>\n<EmissivitySpectrum>\n<MaximumDataValue Value=\"0.8\"/>\n<MinimumDataValue Value=\"0.2\"/>\n"
				+ "<Emissivities Length=\"2\">\n0.75, 0.5\n</Emissivities>\n</EmissivitySpectrum>\n</xml_data>",
				Maint.one(con, "select xml_data from background_data"));
	}
}
