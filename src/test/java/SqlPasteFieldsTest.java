/*
 * Tests the paste tools that write lab information, header descriptions, named columns, whole
 * material XML, checksums and composition model data into a test database. Each test gets its own
 * database and input folder through fresh, seeds rows with material or row, and writes input
 * files. It then opens a tool with open, calls performPaste on the shared connection, and reads
 * the result back with xml or cell. Some cases feed inputs that must be skipped without stopping
 * the run.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** The paste tools for lab data, headers, descriptive fields, whole material data, checksums and model data. */
public class SqlPasteFieldsTest extends PasteFixture {

	@Test
	public void lmdReplacesTheDhrLabSections() throws Exception {
		fresh("paste_lmd");
		// The old DHR lab block is seeded so the assertions can show it is replaced, not appended
		// to.
		material("lmdmat", "<NEFData>\n<MaterialData>\n<DHRLabInformation>old</DHRLabInformation>\n</MaterialData>\n</NEFData>");
		// Only the DHR section is switched on, with two lab lines; BRDF, Thermal and EM are off.
		TestSupport.write(in.resolve("lmdmat.lmd"), "DHR\ntrue\n-\n-\nLabA;1994-06-15;Lambda900;0.34;2.5\n-\nLabB;1994-06-16;Nicolet;2.5;15\n"
				+ "BRDF\nfalse\nThermal\nfalse\nEM\nfalse\n");
		SQL_LMD_PasteGUI g = open(new SQL_LMD_PasteGUI(320, 70));
		g.pasteType.select("DHR Info");
		g.performPaste(con);
		String x = xml("lmdmat");
		assertFalse(x, x.contains("old"));
		// The first lab line gets the DHR_UV_VIS_NIR data type, with its laboratory right after
		// it.
		assertTrue(x.contains("<DataType Value=\"DHR_UV_VIS_NIR\" />\n        <Laboratory Value=\"LabA\" />"));
		assertTrue(x.contains("<Instrument Value=\"Nicolet\" />"));
	}

	@Test
	public void headersGoToTheTableOfTheirFileExtension() throws Exception {
		fresh("paste_headers");
		material("hdrmat", null);
		row(con, "sensors", "hdrsen", null);
		// Each header starts with * and a file name whose extension picks the table: .nmf for
		// materials and .sen for sensors. The next line is the item name.
		TestSupport.write(in.resolve("headers.txt"), "*hdrmat.nmf\nhdrmat\nRed <paint> sample\n*hdrsen.sen\nhdrsen\nSensor header\n-\n");
		SQL_HeaderPasteGUI g = open(new SQL_HeaderPasteGUI(320, 70));
		g.MatInputDir.setText(in.resolve("headers.txt").toString());
		g.performPaste(con);
		// Angle brackets in a description come out as ~, as this expected value shows.
		assertEquals("Red ~paint~ sample", cell("select description from materials where name='hdrmat'"));
		assertEquals("Sensor header", cell("select description from sensors where name='hdrsen'"));
	}

	@Test
	public void fieldsFillTheNamedColumnsOfEveryCodeVariant() throws Exception {
		fresh("paste_fields");
		material("1234abc", null);
		// 1234CCCabc shares the leading digits and trailing letters with 1234abc, and the second
		// assertion shows that one input row fills both.
		material("1234CCCabc", null);
		material("5678xyz", null);
		TestSupport.write(in.resolve("fields.txt"), "NEF ID\tDescription\tAccess Information\n1234abc\tGreen paint\tPublic\n");
		SQL_FieldsPasteGUI g = open(new SQL_FieldsPasteGUI(320, 70));
		g.MatInputDir.setText(in.resolve("fields.txt").toString());
		g.tableNames.select("materials");
		g.performPaste(con);
		assertEquals("Green paint", cell("select description from materials where name='1234abc'"));
		assertEquals("Public", cell("select access_information from materials where name='1234CCCabc'"));
		// 5678xyz has no row in the file, so its description stays null.
		assertNull(cell("select description from materials where name='5678xyz'"));
		row(con, "backgrounds", "field", null);
		// With a DB Item column the table is chosen per row: Group goes to materials, and a quoted
		// Background still reaches backgrounds.
		TestSupport.write(in.resolve("fields.txt"), "NEF ID\tDB Item\tDescription\n5678xyz\tGroup\tGrey\nfield\t\"Background\"\tGrass\n");
		g.tableNames.select("based on DB_Item");
		g.performPaste(con);
		assertEquals("Grey", cell("select description from materials where name='5678xyz'"));
		assertEquals("Grass", cell("select description from backgrounds where name='field'"));
	}

	@Test
	public void materialDataReplacesTheWholeXmlOfTheNamedMaterial() throws Exception {
		fresh("paste_materialdata");
		material("ROCK", "<NEFData>\n<MaterialData>old</MaterialData>\n</NEFData>");
		// Information and everything outside MaterialData are dropped; the apostrophe checks that
		// the stored text keeps its quote.
		TestSupport.write(in.resolve("ROCK_GrpMat.xml"), "<NEFData>\n<Information/>\n<MaterialData>\n<Taxonomy>it's new</Taxonomy>\n</MaterialData>\n</NEFData>\n");
		open(new SQL_MaterialDataPasteGUI(320, 70)).performPaste(con);
		assertEquals("<NEFData>\n<MaterialData>\n<Taxonomy>it's new</Taxonomy>\n</MaterialData>\n</NEFData>", xml("ROCK"));
	}

	@Test
	public void checksumIsTheByteSumPlusKeyForEveryTable() throws Exception {
		fresh("paste_checksum");
		int m = material("ckmat", "A\r\nB");
		int b = row(con, "backgrounds", "ckbak", "AB");
		// The stale value shows that the paste overwrites data_check rather than keeping it.
		update(con, "update material_data set data_check=5");
		SQL_ChecksumPasteGUI g = open(new SQL_ChecksumPasteGUI(320, 70));
		g.tableNames.select("ALL");
		g.performPaste(con);
		// Expected is 65 for A plus 66 for B plus the fixed key. The material text A\r\nB gives
		// the same value as the background's AB, so the line-break bytes are not counted.
		assertEquals("" + (65 + 66 + 1565276970L), cell("select data_check from material_data where db_item_id=?", m));
		assertEquals("" + (65 + 66 + 1565276970L), cell("select data_check from background_data where db_item_id=?", b));
	}

	@Test
	public void groupCompositionBecomesModelDataUnlessThereIsSome() throws Exception {
		fresh("paste_composition");
		material("grpmat", null);
		material("fullmat", null);
		update(con, "update materials set composition='Al 99.5;Fe 0.5'");
		// fullmat already has model data, so only grpmat should be rebuilt from its composition.
		update(con, "update materials set model_data='<ModelData>kept</ModelData>' where name='fullmat'");
		open(new SQL_GroupCompositionToModelDataGUI(320, 70)).performPaste(con);
		// Percentages become fractions: 99.5 turns into 0.995 and 0.5 into 0.005, and Length
		// counts the two components.
		assertEquals("<ModelData>\n<Composition Length=\"2\"> Al 0.995; Fe 0.005;\n</Composition>\n</ModelData>",
				cell("select model_data from materials where name='grpmat'"));
		assertEquals("<ModelData>kept</ModelData>", cell("select model_data from materials where name='fullmat'"));
	}

	@Test
	public void fieldsGoOnPastAShortNumberedName() throws Exception {
		fresh("paste_fields_short");
		material("5678xyz", null);
		// The short numbered name 12 comes first; the paste must not stop there and must still
		// reach 5678xyz.
		TestSupport.write(in.resolve("fields.txt"), "NEF ID\tDescription\n12\tShort\n5678xyz\tGrey\n");
		SQL_FieldsPasteGUI g = open(new SQL_FieldsPasteGUI(320, 70));
		g.MatInputDir.setText(in.resolve("fields.txt").toString());
		g.tableNames.select("materials");
		g.performPaste(con);
		assertEquals("Grey", cell("select description from materials where name='5678xyz'"));
	}

	@Test
	public void materialDataGoesOnPastAFileWithoutMaterialData() throws Exception {
		fresh("paste_materialdata_none");
		material("ROCK", "<NEFData>\n<MaterialData>old</MaterialData>\n</NEFData>");
		// A_GrpMat.xml has no MaterialData element; ROCK_GrpMat.xml must still be pasted.
		TestSupport.write(in.resolve("A_GrpMat.xml"), "<NEFData>\n<Information/>\n</NEFData>\n");
		TestSupport.write(in.resolve("ROCK_GrpMat.xml"), "<NEFData>\n<MaterialData>new</MaterialData>\n</NEFData>\n");
		open(new SQL_MaterialDataPasteGUI(320, 70)).performPaste(con);
		assertEquals("<NEFData>\n<MaterialData>new</MaterialData>\n</NEFData>", xml("ROCK"));
	}

	@Test
	public void aWholeElementBecomesTheFractionOne() throws Exception {
		fresh("paste_composition_whole");
		material("puremat", null);
		update(con, "update materials set composition='Fe 100'");
		open(new SQL_GroupCompositionToModelDataGUI(320, 70)).performPaste(con);
		// Fe at 100 percent becomes the fraction 1, written without a decimal part.
		assertEquals("<ModelData>\n<Composition Length=\"1\"> Fe 1;\n</Composition>\n</ModelData>", cell("select model_data from materials where name='puremat'"));
	}
}
