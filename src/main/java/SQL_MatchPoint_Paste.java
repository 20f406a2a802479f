class SQL_MatchPoint_Paste {

    public static void pasteAll(Terminator terminator, SQLConnector conn, String dir
            , String table, String pasteType) {
        dirComparator dc = new dirComparator();
        String[] nmfNames = dc.getFileList(dir, ".nmf");
        for (int i = 0; i < nmfNames.length; i++) {
            terminator.myPrint(Terminator.l(40, "Modifying with: " + nmfNames[i]));
            String[] nmf = (new file(dir + "/" + nmfNames[i])).to_mem_c(30);
            pasteNext(terminator, conn, table, file.cutExtension(nmfNames[i]), nmf);
        }    //-----for
    }    //------pasteAll

    public static void pasteNext(Terminator terminator, SQLConnector conn, String table
            , String mat, String[] nmf) {
        // The file must have at least 20 lines. The added word means a line with only two values
        // still gives a third: "0.5 0.7" yields 0.5, 0.7 and -777.
        nmf[19] = nmf[19] + " -777";
        String nom = "";
        // nom and full differ only in their marker, and each one restates the marker it replaces.
        nom += "         <DHRDataType Value=\"NOMINAL\" />" + "\n";
        nom += "         <SpectralMatchPoints Length=\"3\">" +
                file.word(1, nmf[19]) + ", " + file.word(2, nmf[19]) + ", " +
                file.word(3, nmf[19]) + "</SpectralMatchPoints>" + "\n";
        String full = "";
        full += "         <DHRDataType Value=\"FULLRESOLUTION\" />" + "\n";
        full += "         <SpectralMatchPoints Length=\"3\">" +
                file.word(1, nmf[19]) + ", " + file.word(2, nmf[19]) + ", " +
                file.word(3, nmf[19]) + "</SpectralMatchPoints>" + "\n";
        String gp = file.word(1, table);
        String mdt = file.word(3, table);
        String query = "";
        query += "   select xml_data from " + mdt + "," + gp + "\n";
        query += "   where entry_id=db_item_id\n";
        query += "      and name=?;";
        // The name is matched exactly, and only the first returned row's XML is edited.
        String[][] sq = SQLConnector.query(conn, query, mat);
        if (sq[0].length < 2) {
            terminator.myPrintln("No matching entry in database");
            return;
        }    //------if
        // Old points are deleted first, one element at a time, so running again leaves no
        // duplicates. The new element follows every NOMINAL and FULLRESOLUTION marker.
        String matXml = sq[0][1];
        while (XML_EntryManager.getLabelIndeciesFromFront(matXml, "SpectralMatchPoints") != null)
            matXml = XML_EntryManager.deleteFromFront(matXml, "SpectralMatchPoints");
        matXml = matXml.replaceAll("<DHRDataType Value=\"NOMINAL\" />", nom);
        matXml = matXml.replaceAll("<DHRDataType Value=\"FULLRESOLUTION\" />", full);
        query = "";
        // The update is joined on name, so every row with this name gets the XML edited from the
        // first row.
        query += "   update " + mdt + "," + gp + "\n";
        query += "   set xml_data=?\n";
        query += "   where entry_id=db_item_id\n";
        query += "      and name=?;";
        terminator.myPrintln("\tQuery: " + SQLConnector.command(conn, true, query, matXml, mat));
    }    //-------pasteNext

}    //-----SQL_MatchPoint_Paste
