import java.nio.file.Files;
import java.nio.file.Path;

/** Opens a database tool's window as the launcher does, types the test server into it, and runs it. */
class Maint {
	final SQL_PasteGUI gui;
	final Path log;

	Maint(SQL_PasteGUI gui, String db) throws Exception {
		this.gui = gui;
		gui.begin();
		TestSupport.connect(gui, db);
		log = Files.createTempFile("maint", ".log");
		gui.Save.setText(log.toString());
	}

	/** Types the input field (the first path field of the window). */
	Maint in(String text) {
		gui.MatInputDir.setText(text);
		return this;
	}

	Maint out(String text) {
		gui.MatOutputDir.setText(text);
		return this;
	}

	Maint choose(String table, String type) {
		if (table != null) gui.tableNames.select(table);
		if (type != null) gui.pasteType.select(type);
		return this;
	}

	/** Presses the window's main button; returns what the tool wrote to its log. */
	String run() throws Exception {
		TestSupport.press(gui, gui.MAINBUTTONTITLE);
		return TestSupport.read(log);
	}

	void close() {
		gui.j.dispose();
	}

	/** The first value of a query, or null. */
	static String one(SQLConnector con, String sql) throws Exception {
		String[][] r = con.Query(sql);
		return r[0].length > 1 ? r[0][1] : null;
	}
}
