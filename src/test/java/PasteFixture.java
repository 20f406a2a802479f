import java.nio.file.Path;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.After;

/**
 * Shared by the "Paste … to SQL" tests: a fresh database from schema.sql, material rows with
 * their xml_data, the input folder a user picks, and the tool windows as the launcher opens them.
 */
public abstract class PasteFixture {
	SQLConnector con;
	String db;
	Path in;
	SQL_PasteGUI gui;

	/** A fresh database (named paste_… so that other tests' databases stay apart) and an input folder. */
	SQLConnector fresh(String name) throws Exception {
		in = TestSupport.tempDir();
		db = name;
		return con = TestSupport.freshDatabase(name);
	}

	/** Opens the tool as UtilStarter.actionPerformed does and types the test server's login and the input folder. */
	<T extends SQL_PasteGUI> T open(T g) {
		g.begin();
		TestSupport.connect(g, db);
		if (g.MatInputDir != null) g.MatInputDir.setText(in.toString());
		gui = g;
		return g;
	}

	@After
	public void closeWindowAndFolder() throws Exception {
		if (gui != null) gui.j.dispose();
		if (in != null) TestSupport.delete(in);
	}

	/** Adds a row to table (materials by default) and, when xml is given, its data row; returns its entry_id. */
	static int row(SQLConnector c, String table, String name, String xml) throws Exception {
		int id;
		try (PreparedStatement p = c.connection.prepareStatement("insert into " + table + " (name) values (?)", Statement.RETURN_GENERATED_KEYS)) {
			p.setString(1, name);
			p.executeUpdate();
			ResultSet k = p.getGeneratedKeys();
			k.next();
			id = k.getInt(1);
		}
		if (xml != null) update(c, "insert into " + table.replaceAll("s$", "") + "_data (db_item_id, xml_data) values (?, ?)", id, xml);
		return id;
	}

	int material(String name, String xml) throws Exception {
		return row(con, "materials", name, xml);
	}

	static void update(SQLConnector c, String sql, Object... values) throws Exception {
		try (PreparedStatement p = c.connection.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) p.setObject(i + 1, values[i]);
			p.executeUpdate();
		}
	}

	/** The first column of the first row, or null. */
	String cell(String sql, Object... values) throws Exception {
		try (PreparedStatement p = con.connection.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) p.setObject(i + 1, values[i]);
			ResultSet r = p.executeQuery();
			return r.next() ? r.getString(1) : null;
		}
	}

	String xml(String name) throws Exception {
		return cell("select xml_data from materials, material_data where entry_id=db_item_id and name=?", name);
	}

	/**
	 * An NMF file as the paste tools read it: codes on line 2 (TC measured, SH derived, mass density
	 * none), class and group, bulk values on lines 8-16, match points on 19, two DHR points, then
	 * the MBM flag and one BRDF record at 0.55 um.
	 */
	static String nmf() {
		StringBuilder b = new StringBuilder();
		String[] head = {"NMF", "-", "0.3 2.5 2 1 2 1 0 0 0 2 1 0", "-", "-", "SOIL", "SAND", "-",
				"1 2 3 4 5 0.1 0.2 0.3 0.4 0.5", "6 7 8 9 10 0.6 0.7 0.8 0.9 1.0", "2650 5", "0.6 0.01", "0.9 0.02", "-",
				"1 2 3 4 5 6 7 8 9 10", "1 2 3 4 5 6 7 8 9 10", "1 2 3 4 5 6 7 8 9 10", "-", "-", "0.45 0.55 0.65",
				"2", "0.3 0.1", "2.5 0.2", "2", "1",
				"0.55 1.5 0.01 0.2 0.3 0.4 0.5 0.6 0.7 0.8", "0.1 0.25", "1 2 3 4 5 6 7 8 9 10 11 12", "0"};
		for (String h : head) b.append(h).append('\n');
		for (int i = 0; i < 46; i++) b.append(i).append(" 0.5\n");
		for (int i = 0; i < 9; i++) b.append("1 0 0 0 0 0 0 0 0\n");
		return b.toString();
	}
}
