class SQL_ItemIdSmusher {

    /**
     * Word 1 of a label such as "materials / material_data" gives the table, here materials, and
     * word 3 its data table, whose db_item_id follows the entry_id.
     */
    public static String getSmushCmd(int newEntryId, String oldEntryId, String dataTable) {
        return "update " + file.word(1, dataTable) + " left join " + file.word(3, dataTable) + " on db_item_id=entry_id" +
                " set entry_id=" + newEntryId + ", db_item_id=" + newEntryId + " where entry_id=" + oldEntryId + ";";
    }    //-----getSmushCmd

    public static void smushAll(SQL_PasteGUI gui, SQLConnector conn, String dataTable) {
        String query = "select entry_id from " + file.word(1, dataTable) + " order by entry_id;";
        String[][] ids = SQLConnector.query(conn, query);
        int i = 1;
        // Numbers ids 1, 2, 3… in ascending old order, e.g. 4, 9, 15 become 1, 2, 3. With distinct
        // positive ids, a new id never equals one not yet renumbered.
        while (i < ids[0].length) {
            query = getSmushCmd(i, ids[0][i], dataTable);
            gui.myPrint(query + "\t" + SQLConnector.command(conn, query, true) + "\n");
            i++;
        }    //--while
    }    //---------smushAll

}    //----------SQL_ItemIdSmusher
