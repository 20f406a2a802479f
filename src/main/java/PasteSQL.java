import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLConnector's command and query for the paste tools, with each ? of the statement bound to
 * the next value, so names and XML reach the server as they are, without quoting or escaping.
 */
class PasteSQL {

	/** As SQLConnector.command: true when the statement ran and gave no result set. */
	static boolean command(SQLConnector c, boolean printTrace, String sql, String... values) {
		try (PreparedStatement p = c.connection.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) p.setString(i + 1, values[i]);
			return !p.execute();
		}
		catch (Exception err) {
			if (printTrace) err.printStackTrace();
			return false;
		}
	}

	/** As SQLConnector.query: mat[column][row], row 0 holding the column names; null on failure. */
	static String[][] query(SQLConnector c, String sql, String... values) {
		try (PreparedStatement p = c.connection.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) p.setString(i + 1, values[i]);
			ResultSet r = p.executeQuery();
			String[] row = new String[r.getMetaData().getColumnCount()];
			for (int k = 0; k < row.length; k++) row[k] = r.getMetaData().getColumnName(k + 1);
			List<String[]> rows = new ArrayList<String[]>();
			rows.add(row);
			while (r.next()) {
				row = new String[row.length];
				for (int k = 0; k < row.length; k++) row[k] = r.getString(k + 1);
				rows.add(row);
			}
			return SQLConnector.flip90(rows.toArray(new String[0][]));
		}
		catch (Exception err) {
			return null;
		}
	}
}
