import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

/**
 * Shared helpers for the tests: pressing a button by its label, files and folders, and a fresh
 * database on the test server (UTIL_DB_URL host:port, UTIL_DB_USER, UTIL_DB_PASSWORD).
 */
public class TestSupport {

	public static final String DB_URL = env("UTIL_DB_URL", "127.0.0.1:3306");
	public static final String DB_USER = env("UTIL_DB_USER", "root");
	public static final String DB_PASSWORD = env("UTIL_DB_PASSWORD", "");

	static String env(String name, String otherwise) {
		String v = System.getenv(name);
		return v == null ? otherwise : v;
	}

	/** Drops and creates database db, loads Database_Utility_Libraries/schema.sql into it, and connects. */
	public static SQLConnector freshDatabase(String db) throws Exception {
		SQLConnector server = new SQLConnector(DB_URL, "", DB_USER, DB_PASSWORD);
		server.Command("DROP DATABASE IF EXISTS " + db);
		server.Command("CREATE DATABASE " + db);
		SQLConnector con = new SQLConnector(DB_URL, db, DB_USER, DB_PASSWORD);
		for (String statement : read(Paths.get("Database_Utility_Libraries/schema.sql")).replaceAll("(?m)^--.*$", "").split(";"))
			if (statement.trim().length() > 0) con.Command(statement);
		return con;
	}

	/** Types the test server's address, login and database db into a paste tool's fields. */
	public static <T extends SQL_PasteGUI> T connect(T gui, String db) {
		gui.sql_url.setText(DB_URL);
		gui.sql_login.setText(DB_USER);
		gui.sql_password.setText(DB_PASSWORD);
		gui.sql_dbName.setText(db);
		return gui;
	}

	/** Sends the event a button with this label sends to its listener. */
	public static void press(ActionListener l, String label) {
		l.actionPerformed(new ActionEvent(new Object(), ActionEvent.ACTION_PERFORMED, label));
	}

	/** The shown windows of a class, newest last. */
	@SuppressWarnings("unchecked")
	public static <T extends Frame> List<T> frames(Class<T> c) {
		List<T> out = new ArrayList<>();
		for (Frame f : Frame.getFrames()) if (c.isInstance(f) && f.isShowing()) out.add((T) f);
		return out;
	}

	public static Path tempDir() throws IOException {
		return Files.createTempDirectory("utiltest");
	}

	public static Path write(Path p, String text) throws IOException {
		Files.createDirectories(p.getParent());
		Files.write(p, text.getBytes(StandardCharsets.UTF_8));
		return p;
	}

	public static String read(Path p) throws IOException {
		return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
	}

	public static void delete(Path p) throws IOException {
		if (!Files.exists(p)) return;
		try (Stream<Path> s = Files.walk(p)) {
			s.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
	}
}
