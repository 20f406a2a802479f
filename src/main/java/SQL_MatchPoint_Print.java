/**
 * Prints the first spectral match points of every material as one tab-separated line. printAll
 * reads all names from the group table in name order. For each name it loads the joined xml_data,
 * takes the first SpectralMatchPoints element, strips its tags and prints the values, or the word
 * null when there are none.
 */
class SQL_MatchPoint_Print {

    private static String sqlText(String s) {
        return s.replace("\\", "\\\\").replace("'", "''");
    }

    public static void printAll(Terminator terminator, SQLConnector conn, String table) {
        String gp = file.word(1, table);
        String mdt = file.word(3, table);
        String query = "";
        query += "   select name from " + gp + " order by name;";
        String[][] sq = SQLConnector.query(conn, query);
        // An empty table that still has entry 0 passes this check, and the loop then prints
        // nothing.
        if (sq[0].length < 1) {
            terminator.myPrintln("No materials in database");
            return;
        }    //------if
        for (int i = 1; i < sq[0].length; i++) {
            terminator.myPrint(sq[0][i] + "\t");
            query = "select xml_data from " + gp + "," + mdt + "\n";
            query += "where db_item_id=entry_id and name='" + sqlText(sq[0][i]) + "';";
            String[] found = SQLConnector.query(conn, query)[0];
            // a material without a data row prints as one without match points
            String xml = found.length < 2 ? null : XML_EntryManager.getFromFront(found[1]
                    , "SpectralMatchPoints");
            if (xml == null) xml = "null";
            // Removes the tags and newlines and turns commas into tabs, so <SpectralMatchPoints
            // Length="3">0.5, 0.7, 0.9</SpectralMatchPoints> prints as 0.5, 0.7 and 0.9 in
            // separate columns.
            xml = xml.replace('\n', ' ').replaceAll("<SpectralMatchPoints Length=\"3\">", "");
            xml = xml.replaceAll("</SpectralMatchPoints>", "");
            xml = xml.replace(',', '\t');
            terminator.myPrint(xml + "\n");
        }    //-------for
    }    //---------printAll

}    //-----SQL_MatchPoint_Print
