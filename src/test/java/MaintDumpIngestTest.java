/*
 * Drive the Maint helper against live databases to move data between MySQL and files: a SQL file
 * fed to the mysql client, tables dumped by mysqldump, tables written as XML and read into a
 * second database, and materials written as NMF files. Each test builds a launcher window and
 * hands it to Maint with a database name. It sets the folder or file with in() and, for the client
 * tests, the program with out(), then calls run() and close() before checking rows or files. The
 * client tests delete the script files they leave in the working directory in a finally block.
 */
import static org.junit.Assert.*;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

/** Moving a database out and in: the mysql client and mysqldump through the scripts the tools write, XML files, NMF files. */
public class MaintDumpIngestTest {

	@Test
	public void ingestSqlFileRunsTheMysqlClient() throws Exception {
		SQLConnector con = TestSupport.freshDatabase("maint_source");
		// The file holds one insert, so after the run the single name in materials must be
		// 'ingested'.
		Path sql = TestSupport.write(TestSupport.tempDir().resolve("in.sql"), "insert into materials (name) values ('ingested');\n");
		try {
			// in() names the SQL file and out() the program to run; the password test passes a
			// recording script's path here instead of the bare name.
			Maint m = new Maint(new SQL_SourceFileGUI(320, 70), "maint_source").in(sql.toString()).out("mysql");
			m.run();
			m.close();
			assertEquals("ingested", Maint.one(con, "select name from materials"));
		} finally {
			// The two script files written for the client run are removed from the working
			// directory even when an assertion fails.
			TestSupport.delete(Paths.get("mysqlIngestUni.uni"));
			TestSupport.delete(Paths.get("mysqlIngestWin.bat"));
		}
	}

	@Test
	public void outgestUsingMysqldump() throws Exception {
		SQLConnector con = TestSupport.freshDatabase("maint_dump");
		// The check on material_data shows that this row lands there with entry 1 and the XML
		// '<x/>'.
		PasteFixture.row(con, "materials", "dumped", "<x/>");
		Path dir = TestSupport.tempDir();
		try {
			// Here in() is the folder the dump goes to, one .sql file per table, as the checks on
			// materials.sql and material_data.sql expect.
			Maint m = new Maint(new SQL_mysqldumpGUI(320, 70), "maint_dump").in(dir.toString()).out("mysqldump");
			m.run();
			m.close();
			// Each row is expected as its own INSERT IGNORE statement, matching the
			// --skip-extended-insert --insert-ignore options the password test records.
			assertTrue(TestSupport.read(dir.resolve("materials.sql")).contains("INSERT IGNORE INTO `materials` VALUES (1,'dumped',"));
			assertTrue(TestSupport.read(dir.resolve("material_data.sql")).contains("INSERT IGNORE INTO `material_data` VALUES (1,'<x/>',NULL);"));
		} finally {
			TestSupport.delete(Paths.get("mysqldumpUni.uni"));
			TestSupport.delete(Paths.get("mysqldumpWin.bat"));
		}
	}

	@Test
	public void outgestAsXmlThenIngestIntoANewDatabase() throws Exception {
		SQLConnector con = TestSupport.freshDatabase("maint_xmlout");
		// The XML carries an escaped quote, an apostrophe, a slash and a backslash, so the round
		// trip fails if either direction quotes them wrongly.
		String xml = "<NEFData a=\"1\">it's a/b\\c</NEFData>";
		PasteFixture.row(con, "materials", "rock", xml);
		con.Command("update materials set description='a \"rock\"', solar_absorbtivity=0.5");
		// Each layout gets a fresh folder and a dropped target database, so nothing left by the
		// first mode can make the second one pass.
		for (String mode : new String[] {"make subfolder for each table", "dump items into one folder"}) {
			Path dir = TestSupport.tempDir();
			Maint out = new Maint(new SQL_XML_outgestGUI(320, 70), "maint_xmlout").in(dir.toString());
			out.choose("metadata", mode).run();
			out.choose("materials / material_data", null).run();
			out.close();
			// The connection names no database, since maint_xmlin is dropped here and the ingest
			// must create it anew.
			new SQLConnector(TestSupport.DB_URL, "", TestSupport.DB_USER, TestSupport.DB_PASSWORD).Command("DROP DATABASE IF EXISTS maint_xmlin");
			Maint in = new Maint(new SQL_XML_ingestGUI(320, 70), "maint_xmlin").in(dir.toString());
			in.run();
			in.close();
			SQLConnector con2 = new SQLConnector(TestSupport.DB_URL, "maint_xmlin", TestSupport.DB_USER, TestSupport.DB_PASSWORD);
			// Query gives columns first with a header at index 0, so r[k][1] is column k of the
			// first row: r[0][1] is 'rock' and r[3][1] the XML.
			String[][] r = con2.Query("select name, description, solar_absorbtivity, xml_data from materials join material_data on entry_id=db_item_id");
			assertEquals(mode, "rock|a \"rock\"|0.5|" + xml, r[0][1] + "|" + r[1][1] + "|" + r[2][1] + "|" + r[3][1]);
		}
	}

	@Test
	public void outgestNmf() throws Exception {
		SQLConnector con = TestSupport.freshDatabase("maint_nmf");
		PasteFixture.row(con, "materials", "1234_rock_UUU", "<NEFData><DHRSpectrum>\n<Wavelengths Length=\"2\">\n0.3, 0.4\n</Wavelengths>\n"
				+ "<Reflectances Length=\"2\">\n0.1, 0.2\n</Reflectances>\n</DHRSpectrum></NEFData>");
		// The expected header "0.3 0.4 0 0 0 0 0 0.85 ..." puts these wavelength limits first and
		// 0.85 eighth; the data limits 0.1 and 0.2 open the file's closing lines.
		con.Command("update materials set minimum_wavelength=0.3, maximum_wavelength=0.4, minimum_data_value=0.1, maximum_data_value=0.2, solar_absorbtivity=0.85");
		Path dir = TestSupport.tempDir();
		Maint m = new Maint(new SQL_toNMF_GUI(320, 70), "maint_nmf").in(dir.toString());
		m.run();
		m.close();
		String nmf = TestSupport.read(dir.resolve("1234_rock_UUU.nmf"));
		assertTrue(nmf, nmf.startsWith("1234_rock_UUU\n1234_rock_UUU\n0.3 0.4 0 0 0 0 0 0.85 -777 0 0 0 \n"));
		assertTrue(nmf, nmf.endsWith("0.1\t0.2\n2.31\n2\n0.3\t0.1\t-777\n0.4\t0.2\t-777\n\n"));
	}

	@Test
	public void ingestAndDumpKeepThePasswordOffTheCommandLine() throws Exception {
		SQLConnector con = TestSupport.freshDatabase("maint_pwd");
		Path dir = TestSupport.tempDir(), args = dir.resolve("args.txt");
		Path sql = TestSupport.write(dir.resolve("in.sql"), "insert into materials (name) values ('ingested');\n");
		String mysql = recorder(dir, "mysql", args), mysqldump = recorder(dir, "mysqldump", args);
		// A URL such as "localhost:3306" becomes "--host=localhost --port=3306"; the string holds
		// no password option.
		String login = "--host=" + TestSupport.DB_URL.replace(":", " --port=") + " --user=" + TestSupport.DB_USER + " maint_pwd";
		try {
			Maint m = new Maint(new SQL_SourceFileGUI(320, 70), "maint_pwd").in(sql.toString()).out(mysql);
			m.run();
			m.close();
			assertEquals("ingested", Maint.one(con, "select name from materials"));
			// The mysql call must get exactly the login line, so any further argument, a password
			// included, breaks the equality.
			assertEquals(login + "\n", TestSupport.read(args));
			m = new Maint(new SQL_mysqldumpGUI(320, 70), "maint_pwd").in(dir.toString()).out(mysqldump);
			m.run();
			m.close();
			assertTrue(TestSupport.read(dir.resolve("materials.sql")).contains("INSERT IGNORE INTO `materials` VALUES (1,'ingested',"));
			// The leading newline makes the dump line start a line in args, after the mysql line;
			// the table name comes last.
			assertTrue(TestSupport.read(args).contains("\n--skip-extended-insert --insert-ignore " + login + " materials\n"));
		} finally {
			for (String f : new String[] { "mysqlIngestUni.uni", "mysqlIngestWin.bat", "mysqldumpUni.uni", "mysqldumpWin.bat" }) TestSupport.delete(Paths.get(f));
		}
	}

	/** A script that appends its arguments to args and runs exe with them, as a stand-in for the path a user types. */
	static String recorder(Path dir, String exe, Path args) throws Exception {
		// The script logs its arguments before exec hands the same ones to the real program, so
		// the run still does its work; it needs /bin/sh.
		Path p = TestSupport.write(dir.resolve("rec_" + exe), "#!/bin/sh\necho \"$@\" >> " + args + "\nexec " + exe + " \"$@\"\n");
		// Without the execute bit the tools could not start the script.
		p.toFile().setExecutable(true);
		return p.toString();
	}
}
