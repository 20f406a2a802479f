/*
 * Check the image, taxonomy and access-marking tools, each driven through Maint with its launcher
 * window on a fresh database filled by plain SQL. choose(table, option) selects what run() works
 * on, and one Maint may be chosen and run again before close(). Results are read back with
 * queries, or from the log string run() returns, matched by regular expressions.
 */
import static org.junit.Assert.*;

import java.nio.file.Path;

import org.junit.Test;

/** Image names and links, taxonomy trees and access marks, each through its launcher window. */
public class MaintImagesTaxonomyTest {

	@Test
	public void syncImageNamesWithMats() throws Exception {
		SQLConnector con = TestSupport.freshDatabase("maint_imgsync");
		con.Command("insert into materials (name) values ('1234_rock_SNF')");
		// Images sharing a material's number and stem take its suffix, the extra one keeping its
		// _2 tail; 9999_other_UUU has no material and stays as it is.
		con.Command("insert into images (name) values ('1234_rock_UUU'), ('1234_rock_UUU_2'), ('9999_other_UUU')");
		Maint m = new Maint(new SQL_ImageSyncGUI(320, 70), "maint_imgsync");
		m.run();
		m.close();
		// Column 0 of the result starts with its header, so copyOfRange 1..4 takes the three names
		// in order.
		assertEquals("1234_rock_SNF 1234_rock_SNF_2 9999_other_UUU",
				String.join(" ", java.util.Arrays.copyOfRange(con.Query("select name from images order by name")[0], 1, 4)));
	}

	@Test
	public void recomputeImageLinks() throws Exception {
		SQLConnector con = TestSupport.freshDatabase("maint_imglinks");
		con.Command("insert into materials (name, picture_list) values ('1234_rock_SNF', 'old')");
		con.Command("insert into backgrounds (name) values ('field')");
		// 'other' matches no item; the thumb_ and _2 names belong to the material, field and
		// thumb_field to the background.
		con.Command("insert into images (name) values ('1234_rock_SNF'), ('thumb_1234_rock_SNF'), ('1234_rock_SNF_2'), ('other'), ('field'), ('thumb_field')");
		Maint m = new Maint(new SQL_ImageLinksRecomputeGUI(320, 70), "maint_imglinks")
				.choose("materials", "all links (recompute & overwrite)");
		m.run();
		// The backgrounds row was inserted with no picture_list, so the blank-only mode still
		// fills it.
		m.choose("backgrounds", "links replacing blank links only").run();
		m.close();
		// The expected order is thumbnail, then the image of the same name, then the numbered one;
		// 'other' is left out.
		assertEquals("thumb_1234_rock_SNF, 1234_rock_SNF, 1234_rock_SNF_2", Maint.one(con, "select picture_list from materials"));
		assertEquals("thumb_field, field", Maint.one(con, "select picture_list from backgrounds"));
	}

	@Test
	public void syncImageLinksWithImages() throws Exception {
		SQLConnector con = TestSupport.freshDatabase("maint_linksync");
		// The first row links to UUU images that do not exist and should be relinked to the SNF
		// image; the second row's link is expected to stay unchanged.
		con.Command("insert into materials (name, picture_list) values ('1234_rock_SNF', 'thumb_1234_rock_UUU, 1234_rock_UUU'), ('1234_rock_SNF_wet', 'wet_pic')");
		con.Command("insert into images (name) values ('1234_rock_SNF')");
		Maint m = new Maint(new SQL_SyncImageLinksGUI(320, 70), "maint_linksync").choose("materials", null);
		m.run();
		m.close();
		assertEquals("thumb_1234_rock_SNF, 1234_rock_SNF", Maint.one(con, "select picture_list from materials where name='1234_rock_SNF'"));
		assertEquals("wet_pic", Maint.one(con, "select picture_list from materials where name='1234_rock_SNF_wet'"));
	}

	/**
	 * One class, Metal, holding two items, steel and ghost; the text has no single quotes, so it
	 * can be pasted inside the SQL literals below.
	 */
	static final String TREE = "<SelectionList Value=\"MaterialTaxonomy\">\n <SelectionList Value=\"Metal\">\n"
			+ "  <SelectionItem Value=\"steel\"/>\n  <SelectionItem Value=\"ghost\"/>\n </SelectionList>\n</SelectionList>";

	@Test
	public void recalculateTaxonomyMemberships() throws Exception {
		SQLConnector con = TestSupport.freshDatabase("maint_taxmember");
		con.Command("insert into selection_trees values ('MaterialTaxonomy', '" + TREE + "')");
		// The Old class must be replaced, and the BulkParameters block after Taxonomy left in
		// place.
		PasteFixture.row(con, "materials", "steel", "<NEFData><MaterialData>\n<Taxonomy>\n <ClassName Value=\"Old\"/>\n</Taxonomy>\n"
				+ "<BulkParameters>\n</BulkParameters>\n</MaterialData></NEFData>");
		Maint m = new Maint(new SQL_TaxonomyMembershipGUI(320, 70), "maint_taxmember")
				.choose("NEF 12.2 Tables:  materials / material_data / selection_trees", null);
		m.run();
		String xml = Maint.one(con, "select xml_data from material_data");
		// Two GroupName lines, each steel or ghost, in either order, must follow the Metal class.
		assertTrue(xml, xml.matches("(?s).*<Taxonomy>\n <ClassName Value=\"Metal\"/>\n( <GroupName Value=\"(steel|ghost)\"/>\n){2}</Taxonomy>\n<BulkParameters>.*"));
		assertFalse(xml, xml.contains("Old"));
		// The same database also holds the NEF 12.1 tables; ghost is linked by id 7 in both
		// Materials and MaterialTaxonomy.
		con.Command("insert into SelectionTrees values ('MaterialTaxonomy', '" + TREE + "')");
		con.Command("insert into Materials (EntryId, Name) values (7, 'ghost')");
		con.Command("insert into MaterialTaxonomy (DBItemId) values (7)");
		m.choose("NEF 12.1 Tables:  Materials / MaterialTaxonomy / SelectionTrees", null).run();
		m.close();
		assertEquals("Metal", Maint.one(con, "select Classes from MaterialTaxonomy"));
	}

	@Test
	public void taxonomyCount() throws Exception {
		SQLConnector con = TestSupport.freshDatabase("maint_taxcount");
		con.Command("insert into selection_trees values ('MaterialTaxonomy', '" + TREE + "')");
		PasteFixture.row(con, "materials", "steel", "<x/>");
		// The count below expects one material_data row, so lonely, passed null, has none.
		PasteFixture.row(con, "materials", "lonely", null);
		Maint m = new Maint(new SQL_TaxonomyCountGUI(320, 70), "maint_taxcount").choose(null, "Count and show lists");
		String log = m.run();
		m.close();
		// Both tree items are unique and listed in tree order.
		assertTrue(log, log.matches("(?s).*MaterialTaxonomy selection items: +2 +unique: 2\nsteel\nghost\n.*"));
		// lonely has no tree item and ghost has no material, so each shows in one of the two
		// lists.
		assertTrue(log, log.matches("(?s).*materials: +2 +material_data: 1\nNOT IN TAXONOMY:\nlonely\n\nNOT IN SQL TABLE:\nghost\n.*"));
	}

	@Test
	public void accessInfoCheckOfOneTableAndOfAll() throws Exception {
		SQLConnector con = TestSupport.freshDatabase("maint_access");
		// Both materials carry the same access line but different portion marks; only rock_SNF,
		// marked (U), is expected to be flagged.
		con.Command("insert into materials (name, access_information, description) values ('rock_SNF', 'SECRET//NOFORN', '(U) rock'), ('fine_SNF', 'SECRET//NOFORN', '(S//NF) fine')");
		con.Command("insert into sensors (name, access_information, description) values ('cam_UUU', 'UNCLASSIFIED', 'camera')");
		Maint m = new Maint(new SQL_AccessInfoCheckGUI(320, 70), "maint_access").choose("materials", null);
		String log = m.run();
		// matches needs the whole log to fit, so one table gives exactly these two lines.
		assertTrue(log, log.matches("rock_SNF +wrong portion mark[^\n]*\nfine_SNF +"));
		// With "all" every table is checked; cam_UUU lacks a portion mark and gets a hint for its
		// access line on the log's last line.
		log = m.choose("all", null).run();
		m.close();
		assertTrue(log, log.matches("(?s).*fine_SNF +rock_SNF +wrong portion mark.*cam_UUU +wrong portion mark\t Access Info should be 'UNCLASSIFIED' \n"));
	}

	@Test
	public void createTaxonomyFromATemplate() throws Exception {
		SQLConnector con = TestSupport.freshDatabase("maint_taxtemplate");
		con.Command("insert into materials (name) values ('steel'), ('brick')");
		Path out = TestSupport.tempDir().resolve("MaterialTaxonomy.xml");
		// in() names the output file and the option names the template; names come out sorted,
		// brick before steel, under the Materials root.
		Maint m = new Maint(new XML_TaxonomyCreatorGUI(320, 70), "maint_taxtemplate").in(out.toString()).choose(null, "MaterialTaxonomy.txt");
		m.run();
		m.close();
		assertEquals("<SelectionList Value=\"Materials\">\n<SelectionItem Value=\"brick\"/>\n<SelectionItem Value=\"steel\"/>\n</SelectionList>\n",
				TestSupport.read(out));
	}
}
