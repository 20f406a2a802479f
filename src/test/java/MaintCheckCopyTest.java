/*
 * Each test makes a fresh database through TestSupport.freshDatabase and fills rows. It then runs
 * one launcher tool through Maint, which types the server, in and out fields and presses the main
 * button. Checks are made on the returned log or on the tables afterwards. Query results are
 * indexed by column first and then by row, and row data starts at index 1.
 */
import static org.junit.Assert.*;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/** Checking, comparing, copying between and renumbering databases, through the launcher's windows. */
public class MaintCheckCopyTest {

	@Test
	public void performDatabaseCheck() throws Exception {
		SQLConnector con = TestSupport.freshDatabase("maint_check");
		// The expected tally counts one portion mark, one SNF name, one name starting with four
		// digits, and one other name.
		con.Command("insert into materials (name, description) values ('1234_rock_SNF', '(U) rock'), ('plain', 'plain')");
		Maint m = new Maint(new SQL_DB_CheckGUI(320, 70), "maint_check");
		String log = m.run();
		m.close();
		assertTrue(log, log.contains("\nChecking table: materials\n     Portion marks: 1\n\n     Names containing \"SNF\": 1\n"
				+ "     Names containing \"SRL\": 0\n     Names containing \"CCC\": 0\n     Names containing \"UUU\": 0\n\n"
				+ "     Starting with 4 digits: 1\n     Archived: 0\n     Other: 1\n     Totals: \n           Tally: 2\n           Count: 2\n"));
	}

	@Test
	public void compareSqlDatabases() throws Exception {
		SQLConnector a = TestSupport.freshDatabase("maint_cmp_a");
		SQLConnector b = TestSupport.freshDatabase("maint_cmp_b");
		for (SQLConnector c : new SQLConnector[] { a, b }) {
			PasteFixture.row(c, "materials", "same", "<a/>");
			// The two xml_data values differ only in letter case, and "changed" is expected to be
			// reported, so the comparison is case-sensitive.
			PasteFixture.row(c, "materials", "changed", c == a ? "<b/>" : "<B/>");
		}
		PasteFixture.row(a, "materials", "onlyA", "<c/>");
		// The input field holds the name of the second database, and the table choice compares
		// both linked tables together.
		Maint m = new Maint(new SQL_DB_ComparatorGUI(320, 70), "maint_cmp_a").in("maint_cmp_b").choose("materials / material_data", null);
		String log = m.run();
		m.close();
		assertEquals("Only in maint_cmp_a: onlyA\nxml_data differs: changed\n", log);
	}

	@Test
	public void copyFieldsAndItemsToDatabase() throws Exception {
		SQLConnector src = TestSupport.freshDatabase("maint_copy_src");
		SQLConnector dst = TestSupport.freshDatabase("maint_copy_dst");
		PasteFixture.row(src, "materials", "1234_rock_SRL", "<r/>");
		PasteFixture.row(src, "materials", "5678_new_UUU", "<n/>");
		src.Command("update materials set description=concat('about ', name), access_information='UNCLASSIFIED', number_brdf=3");
		// As expected below, the destination row is renamed to the source name, takes its
		// description and access text, keeps its own xml_data and gets a null number_brdf. The
		// source-only row is added with all its fields.
		PasteFixture.row(dst, "materials", "1234_rock_UUU", "<old/>");
		Maint m = new Maint(new SQL_FieldCopyGUI(320, 70), "maint_copy_src").in("maint_copy_dst").choose("materials", null);
		m.run();
		m.close();
		String[][] r = dst.Query("select name, description, access_information, number_brdf, xml_data from materials join material_data on entry_id=db_item_id order by name");
		assertEquals("1234_rock_SRL|about 1234_rock_SRL|UNCLASSIFIED|null|<old/>", r[0][1] + "|" + r[1][1] + "|" + r[2][1] + "|" + r[3][1] + "|" + r[4][1]);
		assertEquals("5678_new_UUU|about 5678_new_UUU|UNCLASSIFIED|3|<n/>", r[0][2] + "|" + r[1][2] + "|" + r[2][2] + "|" + r[3][2] + "|" + r[4][2]);
	}

	@Test
	public void recomputeSqlItemIdKeepsEntriesJoinedToTheirData() throws Exception {
		SQLConnector con = TestSupport.freshDatabase("maint_itemid");
		con.Command("insert into materials (entry_id, name) values (4, 'four'), (9, 'nine')");
		con.Command("insert into material_data (db_item_id, xml_data) values (4, '<four/>'), (9, '<nine/>')");
		Maint m = new Maint(new SQL_ItemIdSmusherGUI(320, 70), "maint_itemid").choose("materials / material_data", null);
		m.run();
		m.close();
		String[][] r = con.Query("select entry_id, name, xml_data from materials join material_data on entry_id=db_item_id order by entry_id");
		// The ids 4 and 9 become 1 and 2, and each row still joins to its own xml_data.
		assertEquals("1 four <four/> 2 nine <nine/>", r[0][1] + " " + r[1][1] + " " + r[2][1] + " " + r[0][2] + " " + r[1][2] + " " + r[2][2]);
	}

	@Test
	public void copyFieldsThroughAFiveDigitPort() throws Exception {
		SQLConnector src = TestSupport.freshDatabase("maint_copy5_src");
		SQLConnector dst = TestSupport.freshDatabase("maint_copy5_dst");
		PasteFixture.row(src, "materials", "1234_rock_UUU", "<r/>");
		// DB_URL is split into host and port, so it is expected to have the form host:port.
		String[] server = TestSupport.DB_URL.split(":");
		// the test server, reached through a relay on a free port (free ports have five digits)
		try (ServerSocket relay = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
			// Port 0 lets the system choose a free port, and the assertion makes sure the test
			// really uses a five-digit port.
			assertTrue(relay.getLocalPort() > 9999);
			daemon(() -> {
				while (true) {
					// Each accepted connection opens its own link to the real server, and two
					// daemon threads copy bytes in each direction. The threads are daemons so they
					// do not keep the JVM alive after the test.
					Socket a = relay.accept(), b = new Socket(server[0], Integer.parseInt(server[1]));
					daemon(() -> a.getInputStream().transferTo(b.getOutputStream()));
					daemon(() -> b.getInputStream().transferTo(a.getOutputStream()));
				}
			});
			Maint m = new Maint(new SQL_FieldCopyGUI(320, 70), "maint_copy5_src").in("maint_copy5_dst").choose("materials", null);
			// The URL field is overwritten after Maint has connected, so the tool's run goes
			// through the relay.
			m.gui.sql_url.setText("127.0.0.1:" + relay.getLocalPort());
			m.run();
			m.close();
		}
		assertEquals("1234_rock_UUU", Maint.one(dst, "select name from materials"));
	}

	interface Io { void run() throws IOException; }

	static void daemon(Io io) {
		// An IOException simply ends the thread, which is how the copy loops stop once the sockets
		// close.
		Thread t = new Thread(() -> { try { io.run(); } catch (IOException e) {} });
		t.setDaemon(true);
		t.start();
	}
}
