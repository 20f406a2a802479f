/**
 * Renames images so they carry the type code found in each material's name. syncAll reads every
 * material name and calls syncNext for each. syncNext finds images whose names match the material
 * with any type code and rewrites their codes to the material's code, printing each update or "no
 * change".
 */
class SQL_ImageSync {

    private static String sqlText(String s) {
        return s.replace("\\", "\\\\").replace("'", "''");
    }

    public static void syncNext(String mName, Terminator terminator, SQLConnector conn) {
        String mType = null;
        // Later checks win, so a name containing both UUU and SNF is treated as SNF. A name with
        // none of the four codes is skipped without printing.
        if (mName.contains("UUU")) mType = "UUU";
        if (mName.contains("CCC")) mType = "CCC";
        if (mName.contains("SRL")) mType = "SRL";
        if (mName.contains("SNF")) mType = "SNF";
        if (mType == null) return;
        terminator.myPrint("Sync: " + mName);
        // Each code becomes a LIKE wildcard, and a trailing % is added in the query. WoodSRL gives
        // the pattern Wood%%, which matches WoodUUU_2, and that image is renamed WoodSRL_2.
        String matMatch = mName.replaceAll("UUU", "%").replaceAll("CCC", "%").
                replaceAll("SRL", "%").replaceAll("SNF", "%");
        String query = "select name from images where name like '" + sqlText(matMatch) + "%';";
        String[][] sq = SQLConnector.query(conn, query);
        if (sq[0].length > 1) {
            for (int i = 1; i < sq[0].length; i++) {
                String iName = sq[0][i];
                String imageName = iName.replaceAll("UUU", mType).replaceAll("CCC", mType).
                        replaceAll("SRL", mType).replaceAll("SNF", mType);
                // An image that already carries the material's code is left unchanged.
                if (imageName.equals(iName)) {
                    terminator.myPrintln("\tno change");
                } else {
                    query = "update images set name='" + sqlText(imageName) +
                            "' where name='" + sqlText(iName) + "';";
                    terminator.myPrint("\t" + query);
                    terminator.myPrintln("\tquery: " + SQLConnector.command(conn, query));
                }    //----else
            }    //---for i
        } else {
            terminator.myPrintln("\tno matching images");
        }    //---------else
    }    //------syncNext

    public static void syncAll(Terminator terminator, SQLConnector conn) {
        String query = "select name from materials;";
        String[][] sq = SQLConnector.query(conn, query);
        // Data rows start at index 1 of the name column.
        for (int i = 1; i < sq[0].length; i++) syncNext(sq[0][i], terminator, conn);
    }    //----syncAll


}    //----SQL_ImageSync
