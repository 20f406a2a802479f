/**
 * Compares one table pair between the active database and a second database opened through the
 * same connector, matching rows by entry name.
 */
class SQL_DB_Comparator {

    // Prints the names found in only one of the two databases, and the names in both whose xml_data differs.
    public static void compare(SQL_PasteGUI p,SQLConnector q,String table1,String otherDatabase) {
        // The selection reads "table / data_table", so word 1 is the main table and word 3 the
        // data table.
        String table2 = file.word(3,table1);
        table1 = file.word(1,table1);
        SQLConnector q2 = SQLConnector.getConnectorForDB(otherDatabase.trim(),q);
        // The left join keeps names that have no data row. Their xml_data comes back null.
        String select = "select name,xml_data from "+table1+" left join "+table2+" on entry_id=db_item_id;";
        String[][] list = SQLConnector.query(q,select,true);
        String[][] list2 = SQLConnector.query(q2,select,true);
        java.util.HashMap<String,String> xml2 = new java.util.HashMap<String,String>();
        // When a name occurs more than once, the map keeps the last xml_data for it.
        for (int i=1;i<list2[0].length;i++) xml2.put(list2[0][i],list2[1][i]);
        String[] names = java.util.Arrays.copyOfRange(list[0],1,list[0].length);
        String[] names2 = java.util.Arrays.copyOfRange(list2[0],1,list2[0].length);
        dirComparator dc = new dirComparator();
        String[] only = dirComparator.nullPurge(dc.minus(names,names2));
        for (int i=0;i<only.length;i++) p.myPrintln("Only in "+q.getActiveUserDatabase()+": "+only[i]);
        only = dirComparator.nullPurge(dc.minus(names2,names));
        for (int i=0;i<only.length;i++) p.myPrintln("Only in "+otherDatabase.trim()+": "+only[i]);
        // String.valueOf turns null into "null", so two missing xml_data values count as equal and
        // no null pointer is raised.
        for (int i=1;i<list[0].length;i++)
            if (xml2.containsKey(list[0][i]) && !String.valueOf(list[1][i]).equals(String.valueOf(xml2.get(list[0][i]))))
                p.myPrintln("xml_data differs: "+list[0][i]);
    }

}
