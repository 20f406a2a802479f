/*
 * Tests the spectral paste tools, each editing one part of a material's stored XML: match points,
 * a match-point printout, covariance, spectral analysis text and DHT spectra. Most materials are
 * built with spectra, which holds a nominal and a full-resolution DHR spectrum. Each test writes
 * input files named after the material, runs a tool and compares the stored XML before and after.
 * The wildcard test runs several tools in turn on names containing _ to check that only the named
 * material and its code variant change.
 */
import static org.junit.Assert.*;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

/** The spectral paste tools: match points (paste and print), covariance, spectral analysis, DHT. */
public class SqlPasteSpectralTest extends PasteFixture {

	/** The two DHR spectra as XML_matConverter and NFR_Retriever write them. */
	static String spectra(String nominal, String full) {
		// The nominal and full strings go right after each spectrum's DHRDataType line, so a test
		// can give the two blocks different contents.
		return "<NEFData>\n<MaterialData>\n<DHRSpectrum>\n         <DHRDataType Value=\"NOMINAL\" />\n" + nominal
				+ "         <Wavelengths Length=\"2\">0.3, 2.5</Wavelengths>\n         <Reflectances Length=\"2\">0.1, 0.2</Reflectances>\n"
				+ "</DHRSpectrum>\n<DHRSpectrum>\n         <DHRDataType Value=\"FULLRESOLUTION\" />\n" + full
				+ "         <Wavelengths Length=\"3\">0.3, 1.0, 2.5</Wavelengths>\n         <Reflectances Length=\"3\">0.1, 0.15, 0.2</Reflectances>\n"
				+ "</DHRSpectrum>\n</MaterialData>\n</NEFData>";
	}

	/**
	 * Three old match points that each paste should replace.
	 */
	static final String OLD_POINTS = "         <SpectralMatchPoints Length=\"3\">0.4, 0.5, -777</SpectralMatchPoints>\n";

	@Test
	public void matchPointsReplaceTheOldOnesAndBothSpectraKeepTheirData() throws Exception {
		fresh("paste_matchpoints");
		material("mpmat", spectra(OLD_POINTS, OLD_POINTS));
		TestSupport.write(in.resolve("mpmat.nmf"), nmf());
		open(new SQL_MatchPoint_PasteGUI(320, 70)).performPaste(con);
		String x = xml("mpmat");
		assertFalse(x, x.contains("0.4, 0.5"));
		// Splitting on the new element and subtracting one counts its occurrences; two means both
		// spectra got the new points.
		assertEquals(2, x.split("<SpectralMatchPoints Length=\"3\">0.45, 0.55, 0.65</SpectralMatchPoints>").length - 1);
		// The wavelength and reflectance data of both spectra must be left as they were.
		assertTrue(x.contains("<Wavelengths Length=\"2\">0.3, 2.5</Wavelengths>\n         <Reflectances Length=\"2\">0.1, 0.2</Reflectances>"));
		assertTrue(x.contains("<Wavelengths Length=\"3\">0.3, 1.0, 2.5</Wavelengths>"));
	}

	@Test
	public void printListsEachMaterialsFirstMatchPoints() throws Exception {
		fresh("paste_mpprint");
		material("pmat", spectra(OLD_POINTS, ""));
		// qmat has no match points in either spectrum.
		material("qmat", spectra("", ""));
		Path log = in.resolve("print.log");
		SQL_MatchPoint_PrintGUI g = open(new SQL_MatchPoint_PrintGUI(320, 70));
		g.Save.setText(log.toString());
		TestSupport.press(g, "Print MatchPoints");
		// Each line is the name plus the first match points, split at the commas so the space
		// after each comma stays. A material without points prints null.
		assertEquals("pmat\t0.4\t 0.5\t -777\nqmat\tnull\n", TestSupport.read(log));
	}

	@Test
	public void covarianceDeleteModeRemovesOnlyTheFullResolutionBlock() throws Exception {
		fresh("paste_covariance");
		// Each spectrum holds its own covariance text so the two can be told apart afterwards.
		material("covmat", spectra("<SpectralCovariance>\nnominal-cov\n</SpectralCovariance>\n", "<SpectralCovariance>\nfull-cov\n</SpectralCovariance>\n"));
		TestSupport.write(in.resolve("covmat_Eigen.xml"), "<NEFData/>\n");
		SQL_SpectralCovariancePasteGUI g = open(new SQL_SpectralCovariancePasteGUI(320, 70));
		g.pasteType.select("SpectralCovariance - Delete full res - Paste All");
		g.performPaste(con);
		String x = xml("covmat");
		assertTrue(x, x.contains("<SpectralCovariance>\nnominal-cov\n</SpectralCovariance>"));
		assertFalse(x.contains("full-cov"));
		// The tool also writes the material to XML_output_data in the working folder, which the
		// test removes.
		assertTrue(TestSupport.read(Paths.get("XML_output_data/covmat.xml")).contains("nominal-cov"));
		TestSupport.delete(Paths.get("XML_output_data/covmat.xml"));
	}

	@Test
	public void spectralAnalysisReplacesDescriptionAndInformation() throws Exception {
		fresh("paste_analysis");
		material("txtmat", "<NEFData>\n<MaterialData>\n<MaterialInformation>old info</MaterialInformation>\n"
				+ "<SpectralDescription>old analysis</SpectralDescription>\n</MaterialData>\n</NEFData>");
		// Lines before the VNIR Spectral Analysis heading belong to MaterialInformation; the
		// heading and what follows belong to SpectralDescription.
		TestSupport.write(in.resolve("txtmat.txt"), "Sample: red sand\nVNIR Spectral Analysis\nIron band at 0.9 um\n");
		open(new SQL_TextPasteGUI(320, 70)).performPaste(con);
		String x = xml("txtmat");
		assertFalse(x, x.contains("old"));
		String info = XML_EntryManager.get(x, "MaterialInformation"), desc = XML_EntryManager.get(x, "SpectralDescription");
		assertTrue(info.contains("Sample: red sand") && !info.contains("VNIR"));
		assertTrue(desc.contains("VNIR Spectral Analysis") && desc.contains("Iron band at 0.9 um") && !desc.contains("Sample: red sand"));
	}

	@Test
	public void dhtPastesNominalAndFullResolutionSpectraAfterTheBulkBlock() throws Exception {
		fresh("paste_dht");
		material("dhtmat", "<NEFData>\n<MaterialData>\n<BulkParameters>\n</BulkParameters>\n<DHTSpectrum>\nold\n</DHTSpectrum>\n</MaterialData>\n</NEFData>");
		// The .dht file gives the nominal spectrum; the .nfr file in the folder set below gives
		// the full-resolution one.
		TestSupport.write(in.resolve("dhtmat.dht"), "-\n-\n0.3 2.5\n-\n-\n-\n-\n-\n-\n-\n-\n-\n-\n-\n-\n-\n-\n-\n0.01 0.5\n0.55\n2\n0.3 .01\n2.5 0.5\n");
		Path nfr = in.resolve("nfr");
		TestSupport.write(nfr.resolve("dhtmat.nfr"), "-\n-\n0.3 2.5\n-\n-\n-\n-\n3\n0.55\n0.01 0.6\n0.3 0.01\n1.0 0.3\n2.5 0.6\n");
		SQL_DHT_PasteGUI g = open(new SQL_DHT_PasteGUI(320, 70));
		// The output-folder field is where the tool looks for .nfr files; clearing it later drops
		// the full-resolution spectrum.
		g.MatOutputDir.setText(nfr.toString());
		g.performPaste(con);
		String x = xml("dhtmat");
		assertFalse(x, x.contains("old"));
		// The new spectra go right after the BulkParameters block, with a blank line between,
		// replacing the old DHTSpectrum.
		assertTrue(x.contains("</BulkParameters>\n\n<DHTSpectrum>\n<DHTDataType Value=\"NOMINAL\"/>\n"));
		assertTrue(x.contains("<Reflectances Length=\"2\">\n0.01, 0.5\n</Reflectances>"));
		assertTrue(x.contains("<DHTDataType Value=\"FULLRESOLUTION\"/>"));
		// The transmittances 0.01, 0.3 and 0.6 are the second column of the three .nfr rows.
		assertTrue(x.contains("<Transmittances Length=\"3\">\n0.01, 0.3, 0.6\n</Transmittances>"));
		g.MatOutputDir.setText("");
		g.performPaste(con);
		// With no .nfr folder the second paste writes only a nominal spectrum, and the earlier
		// full-resolution one is not kept.
		assertFalse(xml("dhtmat").contains("FULLRESOLUTION"));
	}

	@Test
	public void namesWithWildcardCharactersChangeOnlyTheirOwnEntries() throws Exception {
		fresh("paste_wildcards");
		// BulkParameters is added so the DHT paste has its anchor.
		String x = spectra(OLD_POINTS, OLD_POINTS).replace("<MaterialData>\n", "<MaterialData>\n<BulkParameters>\n</BulkParameters>\n");
		material("sp_1", x);
		// spx1 differs from sp_1 only where _ stands, and _ matches any one character in a SQL
		// LIKE pattern. Its XML is saved to prove it stays unchanged.
		material("spx1", x.replace("0.4, 0.5", "0.7, 0.8"));
		material("1234UUUr_d", "<NEFData>\n<MaterialData>\n<Taxonomy>uuu</Taxonomy>\n</MaterialData>\n</NEFData>");
		material("1234CCCr_d", "<NEFData>\n<MaterialData>\n<Taxonomy>ccc</Taxonomy>\n</MaterialData>\n</NEFData>");
		// 1234CCCr_d is the code variant of 1234UUUr_d and should change with it; 1234CCCrxd would
		// match only if _ were read as a wildcard.
		material("1234CCCrxd", "<NEFData>\n<MaterialData>\n<Taxonomy>other</Taxonomy>\n</MaterialData>\n</NEFData>");
		String spx1 = xml("spx1"), rxd = xml("1234CCCrxd");
		TestSupport.write(in.resolve("sp_1.nmf"), nmf());
		TestSupport.write(in.resolve("sp_1.dht"), "-\n-\n0.3 2.5\n-\n-\n-\n-\n-\n-\n-\n-\n-\n-\n-\n-\n-\n-\n-\n0.01 0.5\n0.55\n2\n0.3 .01\n2.5 0.5\n");
		TestSupport.write(in.resolve("1234UUUr_d.txt"), "Sample: red sand\n");
		open(new SQL_MatchPoint_PasteGUI(320, 70)).performPaste(con);
		assertTrue(xml("sp_1").contains("0.45, 0.55, 0.65"));
		assertEquals(spx1, xml("spx1"));
		// Each tool's window is closed before the next opens, and gui refers to the tool opened
		// last.
		gui.j.dispose();
		open(new SQL_DHT_PasteGUI(320, 70)).performPaste(con);
		assertTrue(xml("sp_1").contains("<DHTDataType Value=\"NOMINAL\"/>"));
		assertEquals(spx1, xml("spx1"));
		gui.j.dispose();
		open(new SQL_TextPasteGUI(320, 70)).performPaste(con);
		assertTrue(xml("1234UUUr_d").contains("uuu") && xml("1234UUUr_d").contains("Sample: red sand"));
		// The text written for the UUU name also lands in the CCC variant, which keeps its own
		// taxonomy.
		assertTrue(xml("1234CCCr_d").contains("ccc") && xml("1234CCCr_d").contains("Sample: red sand"));
		assertEquals(rxd, xml("1234CCCrxd"));
		gui.j.dispose();
		TestSupport.write(in.resolve("1234UUUr_d.lmd"), "DHR\ntrue\n-\n-\nLabA;1994-06-15;Lambda900;0.34;2.5\n-\nLabB;1994-06-16;Nicolet;2.5;15\n"
				+ "BRDF\nfalse\nThermal\nfalse\nEM\nfalse\n");
		open(new SQL_LMD_PasteGUI(320, 70)).pasteType.select("DHR Info");
		gui.performPaste(con);
		assertTrue(xml("1234UUUr_d").contains("uuu") && xml("1234UUUr_d").contains("LabA"));
		assertTrue(xml("1234CCCr_d").contains("ccc") && xml("1234CCCr_d").contains("LabA"));
		assertEquals(rxd, xml("1234CCCrxd"));
		gui.j.dispose();
		TestSupport.write(in.resolve("1234UUUr_d_Eigen.xml"), "<NEFData/>\n");
		open(new SQL_SpectralCovariancePasteGUI(320, 70)).pasteType.select("SpectralCovariance - Delete full res - Paste All");
		gui.performPaste(con);
		// Covariance output is written for the CCC variant as well, so both output files are
		// removed at the end.
		assertTrue(xml("1234CCCr_d").contains("ccc") && TestSupport.read(Paths.get("XML_output_data/1234CCCr_d.xml")).contains("ccc"));
		assertEquals(rxd, xml("1234CCCrxd"));
		for (String f : new String[] {"1234UUUr_d", "1234CCCr_d"}) TestSupport.delete(Paths.get("XML_output_data/" + f + ".xml"));
	}

	@Test
	public void printGoesOnPastAMaterialWithoutData() throws Exception {
		fresh("paste_mpprint_nodata");
		material("pmat", null);
		material("qmat", spectra(OLD_POINTS, ""));
		Path log = in.resolve("print.log");
		SQL_MatchPoint_PrintGUI g = open(new SQL_MatchPoint_PrintGUI(320, 70));
		g.Save.setText(log.toString());
		TestSupport.press(g, "Print MatchPoints");
		// pmat has no XML at all; it prints null and the loop still reaches qmat.
		assertEquals("pmat\tnull\nqmat\t0.4\t 0.5\t -777\n", TestSupport.read(log));
	}
}
