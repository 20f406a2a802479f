/*
 * Drives the three SQL paste tools against fresh databases built by PasteFixture. Each test makes
 * material rows holding XML and writes an input file named after the material. It then opens a
 * tool, selects a mode in its choice and calls performPaste directly. Afterwards it reads xml_data
 * and the materials columns back. Modes run one after another on the same row, so each step sees
 * the result of the one before it. Several tests add a look-alike second row to check that only
 * the entry named by the input file is written.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Paste BRDF to SQL, Paste BULK to SQL and Paste pre-Computed BRDF values, on rows of a fresh database. */
public class SqlPasteBrdfBulkTest extends PasteFixture {

	/**
	 * Minimal material XML of class SOIL; tests derive variants from it with replace.
	 */
	static final String MATERIAL = "<NEFData>\n<MaterialData>\n<Taxonomy>\n<ClassName Value=\"SOIL\"/>\n</Taxonomy>\n</MaterialData>\n</NEFData>";

	/**
	 * The column name is joined into the SQL; only the material name is bound.
	 */
	String column(String col, String name) throws Exception {
		return cell("select " + col + " from materials where name=?", name);
	}

	@Test
	public void brdfFourModesOnANameWithoutACode() throws Exception {
		// A separate source database whose row carries a recognisable FROMSOURCE model; its name
		// is typed into MatOutputDir below.
		SQLConnector src = TestSupport.freshDatabase("paste_brdf_src");
		row(src, "materials", "1234abc", MATERIAL.replace("<MaterialData>", "<MaterialData>\n<BRDFParameters>\n<BRDFModel Value=\"FROMSOURCE\"/>\n</BRDFParameters>"));
		fresh("paste_brdf");
		material("1234abc", MATERIAL);
		TestSupport.write(in.resolve("1234abc.nmf"), nmf());
		SQL_BRDF_PasteGUI g = open(new SQL_BRDF_PasteGUI(320, 70));
		g.MatOutputDir.setText("paste_brdf_src");

		g.pasteType.select("BRDF Parameters From NMF");
		// performPaste is called with the test's connection instead of pressing the button.
		g.performPaste(con);
		assertTrue(xml("1234abc").contains("<Lambda Value=\"0.55\" />"));
		assertEquals("MBM", column("brdf_model", "1234abc"));

		// The row's class is SOIL, so the Lambertian step applies to it.
		g.pasteType.select("Lambertianize BRDF for Soil groups");
		g.performPaste(con);
		assertTrue(xml("1234abc").contains("<BRDFModel Value=\"LAMBERTIAN\"/>"));
		assertFalse(xml("1234abc").contains("MBM_Model"));
		assertEquals("0", column("number_brdf", "1234abc"));

		g.pasteType.select("Delete BRDF");
		g.performPaste(con);
		assertFalse(xml("1234abc").contains("BRDFParameters"));
		assertEquals("NONE", column("brdf_model", "1234abc"));

		g.pasteType.select("BRDF Parameters From Another DB");
		// Copying from the source database brings its FROMSOURCE model over, and brdf_model reads
		// MBM again.
		g.performPaste(con);
		assertTrue(xml("1234abc").contains("<BRDFModel Value=\"FROMSOURCE\"/>"));
		assertEquals("MBM", column("brdf_model", "1234abc"));
	}

	@Test
	public void bulkPastesMeasurementTypesAsWordsAndItsOtherModes() throws Exception {
		fresh("paste_bulk");
		material("sandmat", MATERIAL);
		TestSupport.write(in.resolve("sandmat.nmf"), nmf());
		SQL_BULK_PasteGUI g = open(new SQL_BULK_PasteGUI(320, 70));

		g.tableNames.select("materials / material_data (NEF 12.2+)");
		g.performPaste(con);
		String x = xml("sandmat");
		assertTrue(x, x.contains("<TCMeasurementType Value=\"MEASURED\"/>"));
		assertTrue(x.contains("<SHMeasurementType Value=\"DERIVED\"/>"));
		assertTrue(x.contains("<MassDensMeasurementType Value=\"NONE\"/>"));
		// The five coefficients and five variances from the fixture's second bulk line are joined
		// with ", ".
		assertTrue(x.contains("<SpecificHeat Coefficients=\"6, 7, 8, 9, 10\" Variance=\"0.6, 0.7, 0.8, 0.9, 1.0\"/>"));

		g.tableNames.select("materials / material_data (delete SPECIFIED non-measured values)");
		g.performPaste(con);
		x = xml("sandmat");
		// Only the non-measured specific heat is cleared, to NONE and -777.0 values; measured
		// thermal conductivity stays.
		assertTrue(x.contains("<SHMeasurementType Value=\"NONE\" />"));
		assertTrue(x.contains("<SpecificHeat Coefficients=\"-777.0, -777.0, -777.0, -777.0, -777.0\""));
		assertTrue(x.contains("<ThermalConductivity Coefficients=\"1, 2, 3, 4, 5\""));
		assertEquals("MEASURED", column("tc_measurement_type", "sandmat"));
		assertEquals("NONE", column("sh_measurement_type", "sandmat"));

		g.tableNames.select("materials / material_data (standardize)");
		g.performPaste(con);
		// Standardizing writes -777 without ".0", for variance too.
		assertTrue(xml("sandmat").contains("<SpecificHeat Coefficients=\"-777, -777, -777, -777, -777\" Variance=\"-777, -777, -777, -777, -777\"/>"));

		// Rows in the older Materials / BulkParameters tables; DBItemId 1 is taken to be the id of
		// this row in the fresh database.
		update(con, "insert into Materials (Name) values ('sandmat')");
		update(con, "insert into BulkParameters (DBItemId) values (1)");
		g.tableNames.select("Materials / BulkParameters (NEF 12.1 Thermal variance only)");
		g.performPaste(con);
		assertEquals("0.1, 0.2, 0.3, 0.4, 0.5", cell("select ThermalConductivityVariance from BulkParameters"));
		assertEquals("0.6, 0.7, 0.8, 0.9, 1.0", cell("select SpecificHeatVarianc from BulkParameters"));
	}

	@Test
	public void preComputedValuesGoAfterTheirWavelengthAndCanBeDeleted() throws Exception {
		fresh("paste_precompute");
		material("pcmat", "<NEFData>\n<MaterialData>\n<BRDFParameters>\n<MBM_Model>\n<Lambda Value=\"0.55\" />\n<N Value=\"1.5\" />\n"
				+ "<K Value=\"0.01\" />\n<R0 Value=\"0.1\" />\n</MBM_Model>\n</BRDFParameters>\n</MaterialData>\n</NEFData>");
		TestSupport.write(in.resolve("pcmat.txt"), "BRDF Wavelength 0.55\nDHR Measured 0.31\nDHR Modeled 0.30\nDHR Model Variance 0.001\n"
				+ "Specular Lobe 0.2\n-\n-\n-\n-\n-\n");
		SQL_PreCompute_PasteGUI g = open(new SQL_PreCompute_PasteGUI(320, 70));

		g.pasteType.select("Pre-Computed BRDF Parameters");
		g.performPaste(con);
		// The four values go right after the Lambda line, each on its own line with a ten-space
		// indent, before N.
		assertTrue(xml("pcmat").contains("<Lambda Value=\"0.55\" />\n          <DHRMeas Value=\"0.31\"/>\n          <DHRModel Value=\"0.30\"/>\n"
				+ "          <DHRModelVar Value=\"0.001\"/>\n          <LobeWidth Value=\"0.2\"/>\n<N Value=\"1.5\" />"));

		g.pasteType.select("Delete pre-computed values");
		g.performPaste(con);
		// Deleting restores Lambda followed directly by N.
		assertTrue(xml("pcmat").contains("<Lambda Value=\"0.55\" />\n<N Value=\"1.5\" />"));
	}

	@Test
	public void bulkModesWriteOnlyTheNamedEntryAndKeepABlockWithoutTaxonomy() throws Exception {
		fresh("paste_bulk_names");
		material("sand_1", MATERIAL);
		// sandx1 differs from sand_1 only where sand_1 has an underscore, and it has no input file
		// of its own.
		material("sandx1", MATERIAL.replace("SOIL", "ROCK"));
		// notax has a bulk block but no Taxonomy block.
		material("notax", "<NEFData>\n<MaterialData>\n<BulkParameters>\n            <SHMeasurementType Value=\"DERIVED\" />\n"
				+ "            <SpecificHeat Coefficients=\"6, 7, 8, 9, 10\" Variance=\"0.6, 0.7, 0.8, 0.9, 1.0\"/>\n</BulkParameters>\n</MaterialData>\n</NEFData>");
		String other = xml("sandx1");
		TestSupport.write(in.resolve("sand_1.nmf"), nmf());
		TestSupport.write(in.resolve("notax.nmf"), nmf());
		SQL_BULK_PasteGUI g = open(new SQL_BULK_PasteGUI(320, 70));

		g.tableNames.select("materials / material_data (NEF 12.2+)");
		g.performPaste(con);
		assertTrue(xml("sand_1").contains("<TCMeasurementType Value=\"MEASURED\"/>"));
		assertEquals(other, xml("sandx1"));

		g.tableNames.select("materials / material_data (delete SPECIFIED non-measured values)");
		g.performPaste(con);
		assertEquals(other, xml("sandx1"));
		// The untouched row's column stays null rather than being filled.
		assertNull(column("sh_measurement_type", "sandx1"));
		// The block without taxonomy is kept and its derived specific heat is still cleared.
		assertTrue(xml("notax").contains("<BulkParameters>\n            <SHMeasurementType Value=\"NONE\" />\n            <SpecificHeat Coefficients=\"-777.0"));

		g.tableNames.select("materials / material_data (standardize)");
		g.performPaste(con);
		assertTrue(xml("sandx1").contains("ROCK") && xml("sand_1").contains("SOIL"));

		update(con, "insert into Materials (Name) values ('sand_1'), ('sandx1')");
		update(con, "insert into BulkParameters (DBItemId) values (1), (2)");
		g.tableNames.select("Materials / BulkParameters (NEF 12.1 Thermal variance only)");
		g.performPaste(con);
		assertEquals("0.1, 0.2, 0.3, 0.4, 0.5", cell("select ThermalConductivityVariance from BulkParameters where DBItemId=1"));
		// Only DBItemId 1 has an input file, so row 2 keeps a null variance.
		assertNull(cell("select ThermalConductivityVariance from BulkParameters where DBItemId=2"));
	}

	@Test
	public void preComputedValuesGoOnlyToTheNamedEntryAndKeepItsBackslashes() throws Exception {
		fresh("paste_precompute_names");
		// In the XML the description holds two backslashes before the n; the paste must store them
		// as they are.
		String mbm = "<NEFData>\n<MaterialData>\n<SpectralDescription>red\\\\nsand</SpectralDescription>\n<BRDFParameters>\n<MBM_Model>\n"
				+ "<Lambda Value=\"0.55\" />\n<N Value=\"1.5\" />\n<K Value=\"0.01\" />\n<R0 Value=\"0.1\" />\n</MBM_Model>\n</BRDFParameters>\n</MaterialData>\n</NEFData>";
		material("pc_1", mbm);
		material("pcx1", mbm.replace("1.5", "1.7"));
		String other = xml("pcx1");
		TestSupport.write(in.resolve("pc_1.txt"), "BRDF Wavelength 0.55\nDHR Measured 0.31\nDHR Modeled 0.30\nDHR Model Variance 0.001\n"
				+ "Specular Lobe 0.2\n-\n-\n-\n-\n-\n");
		// No mode is selected, so performPaste runs with the choice's current selection.
		open(new SQL_PreCompute_PasteGUI(320, 70)).performPaste(con);
		String x = xml("pc_1");
		assertTrue(x, x.contains("<DHRMeas Value=\"0.31\"/>") && x.contains("red\\\\nsand"));
		assertEquals(other, xml("pcx1"));
	}

	@Test
	public void brdfModesKeepEachVariantsOwnDataAndARestoreWithoutSourceEntryLeavesNoModel() throws Exception {
		// The source database is left empty, so the last mode finds no source entry.
		TestSupport.freshDatabase("paste_brdf_nosource");
		fresh("paste_brdf_restore");
		// The description with backslashes must survive every mode in the loop below.
		material("1234abc", MATERIAL.replace("</Taxonomy>", "</Taxonomy>\n<SpectralDescription>red\\\\nsand</SpectralDescription>"));
		material("1234CCCabc", MATERIAL.replace("SOIL", "ROCK"));
		TestSupport.write(in.resolve("1234abc.nmf"), nmf());
		SQL_BRDF_PasteGUI g = open(new SQL_BRDF_PasteGUI(320, 70));
		g.MatOutputDir.setText("paste_brdf_nosource");
		for (String mode : new String[] {"BRDF Parameters From NMF", "Lambertianize BRDF for Soil groups", "Delete BRDF", "BRDF Parameters From NMF",
				"BRDF Parameters From Another DB"}) {
			g.pasteType.select(mode);
			g.performPaste(con);
			assertTrue(mode, xml("1234abc").contains("red\\\\nsand"));
			assertTrue(mode, xml("1234CCCabc").contains("ROCK"));
		}
		// After restoring from the empty source the row has no BRDF block, brdf_model is NONE and
		// number_brdf is 0.
		assertFalse(xml("1234abc").contains("BRDFParameters"));
		assertEquals("NONE", column("brdf_model", "1234abc"));
		assertEquals("0", column("number_brdf", "1234abc"));
	}
}
