/**
 * Rewrites picture_list entries so they carry the type code of the image names. syncAll reads
 * every image name and calls syncNext for each. syncNext skips numbered images and names without a
 * code. It then finds the first row whose name matches the image with any code and replaces every
 * code variant of that image name in the row's list.
 */
class SQL_LinkSync {

    private static String sqlText(String s) {
        return s.replace("\\", "\\\\").replace("'", "''");
    }

    public static void syncNext(String imgName, Terminator terminator, SQLConnector conn, String dataTable) {
        if (imgName == null) return;
        // Names ending in _2 to _19 are skipped, while _1 and unnumbered names are synced.
        for (int i = 2; i < 20; i++) {
            if (imgName.endsWith("_" + i)) return;
        }
        // Later checks win when a name holds more than one code.
        String mType = null;
        if (imgName.contains("UUU")) mType = "UUU";
        if (imgName.contains("CCC")) mType = "CCC";
        if (imgName.contains("SRL")) mType = "SRL";
        if (imgName.contains("SNF")) mType = "SNF";
        if (mType == null) return;
        terminator.myPrint("Sync: " + imgName);
        String imgMatch = imgName.replaceAll("UUU", "%").replaceAll("CCC", "%").
                replaceAll("SRL", "%").replaceAll("SNF", "%");
        // The pattern is wrapped in % on both sides, so a row name only has to contain the image
        // name with some code.
        String query = "select name, picture_list from " + dataTable + " where name like '%" + sqlText(imgMatch) + "%';";
        String[][] sq = SQLConnector.query(conn, query);
        try {
            int i = 1;
            // only the first matching row is synced
            if (i < sq[0].length) {
                String pLink = sq[1][i];
                // All four code variants are replaced with imgName. For thumb_WoodSRL, the list
                // thumb_WoodUUU, WoodUUU_2 becomes thumb_WoodSRL, WoodUUU_2.
                String pLinks = (" " + pLink.trim() + " ").replaceAll(imgMatch.replaceAll("%", "UUU"), imgName).
                        replaceAll(imgMatch.replaceAll("%", "CCC"), imgName).
                        replaceAll(imgMatch.replaceAll("%", "SRL"), imgName).
                        replaceAll(imgMatch.replaceAll("%", "SNF"), imgName).trim();
                // The comparison is made against the untrimmed list, so a list with outer spaces
                // is rewritten even if no name changed.
                if (pLinks.equals(pLink)) {
                    terminator.myPrintln("\tno change");
                } else {
                    // Only the row the list was read from is rewritten.
                    query = "update " + dataTable + " set picture_list='" + sqlText(pLinks) +
                            "' where name='" + sqlText(sq[0][i]) + "';";
                    terminator.myPrint("\t--->\t" + pLinks + "\t");
                    terminator.myPrintln("\tquery: " + SQLConnector.command(conn, query));
                }    //----else
                return;
            }    //---if
        } catch (Exception e) {
        }    //----try - catch
        // This is reached when no row matched, or when any exception is caught, such as a null
        // picture_list.
        terminator.myPrintln("\tno matching image links");
    }    //-----syncNext

    public static void syncAll(Terminator terminator, SQLConnector conn, String dataTable) {
        String query = "select name from images;";
        String[][] sq = SQLConnector.query(conn, query);
        for (int i = 1; i < sq[0].length; i++) syncNext(sq[0][i], terminator, conn, dataTable);
    }    //----syncAll

}    //----SQL_LinkSync
