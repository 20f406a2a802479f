/**
 * Pastes lab sections from .lmd files into the xml_data of matching entries. pasteAll lists the
 * .lmd files, turns each file name into a LIKE pattern, and converts the file's lines into XML
 * with XMLfromLMDmaker. It then calls pasteNext, which loads every matching entry and swaps the
 * chosen sections of its XML. The updated XML is written back by db_item_id, with progress printed
 * to the terminator.
 */
class SQL_LMD_Paste {

    /**
     * Pads s with spaces on the right up to length i, so l(5, "ab") gives "ab" followed by three
     * spaces; longer strings come back unchanged.
     */
    public static String l(int i, String s) {
        for (; s.length() < i; ) s += " ";
        return s;
    }

    /**
     * Replaces the chosen lab sections of one entry's xml_data with those from the .lmd XML. name
     * may hold % wildcards; each matching row is changed in its own xml_data.
     */
    public static void pasteNext(Terminator terminator, SQLConnector conn
            , String dataTable, String pasteType, String name, String lmd) {
        // Word 1 of the label is the group table and word 3 is the data table; the / is word 2.
        String gp = file.word(1, dataTable);
        String mdt = file.word(3, dataTable);
        String query = "";
        query += "   select db_item_id, xml_data from " + mdt + "," + gp + "\n";
        query += "   where entry_id=db_item_id\n";
        query += "      and name like ?;";
        // The name pattern is passed as a query parameter, not spliced into the SQL text.
        String[][] sq = SQLConnector.query(conn, query, name);
        // Fewer than two entries means the column holds no data rows.
        if (sq[0].length < 2) {
            terminator.myPrint("No matching entry in database");
            return;
        }    //------if
        // each matching entry is updated from its own XML
        for (int r = 1; r < sq[0].length; r++) {
            // Column 1 holds xml_data and column 0 holds db_item_id for the same row r.
            String matXml = sq[1][r];
            // Labels are matched by substring, so "DHR, BRDF, Thermal and EM" runs all four blocks
            // and "DHR and BRDF Info" runs two.
            if (pasteType.contains("DHR")) {
                // The old section is deleted before the new one is looked up, so if the .lmd has
                // no such section the entry is left without one.
                matXml = XML_EntryManager.delete(matXml, "DHRLabInformation");
                String info = XML_EntryManager.get(lmd, "DHRLabInformation");
                if (info == null) {
                    terminator.myPrint(l(25, "No DHR Info in .lmd file"));
                } else {
                    // The new section goes just before every closing MaterialData tag in the
                    // entry's XML.
                    matXml = matXml.replace("</MaterialData>", info + "\n</MaterialData>");
                    terminator.myPrint(l(25, "updated LMD for DHR"));
                }    //----------else
            }    //-----if
            if (pasteType.contains("BRDF")) {
                matXml = XML_EntryManager.delete(matXml, "BRDFLabInformation");
                String info = XML_EntryManager.get(lmd, "BRDFLabInformation");
                if (info == null) {
                    terminator.myPrint(l(25, "No BRDF Info in .lmd file"));
                } else {
                    matXml = matXml.replace("</MaterialData>", info + "\n</MaterialData>");
                    terminator.myPrint(l(25, "updated LMD for BRDF"));
                }    //----------else
            }    //-----if
            if (pasteType.contains("Thermal")) {
                matXml = XML_EntryManager.delete(matXml, "ThermalLabInformation");
                String info = XML_EntryManager.get(lmd, "ThermalLabInformation");
                if (info == null) {
                    terminator.myPrint(l(25, "No Thermal Info in .lmd file"));
                } else {
                    matXml = matXml.replace("</MaterialData>", info + "\n</MaterialData>");
                    terminator.myPrint(l(25, "updated LMD for Thermal"));
                }    //----------else
            }    //-----if
            if (pasteType.contains("EM")) {
                matXml = XML_EntryManager.delete(matXml, "ElectricalLabInformation");
                String info = XML_EntryManager.get(lmd, "ElectricalLabInformation");
                if (info == null) {
                    terminator.myPrint(l(25, "No EM Info in .lmd file"));
                } else {
                    matXml = matXml.replace("</MaterialData>", info + "\n</MaterialData>");
                    terminator.myPrint(l(25, "updated LMD for EM"));
                }    //----------else
            }    //-----if
            query = "";
            query += "   update " + mdt + "\n";
            query += "   set xml_data=?\n";
            query += "   where db_item_id=?;";
            // The write is printed whether or not any section was found, so unchanged XML is still
            // written back.
            terminator.myPrint("\tQuery: " + SQLConnector.command(conn, true, query, matXml, sq[0][r]));
        }    //-----for r
    }    //--------pasteNext

    public static void pasteAll(Terminator terminator, SQLConnector conn, String dir
            , String dataTable, String pasteType) {
        String[] fNames = (new dirComparator()).getFileList(dir, ".lmd");
        for (int i = 0; i < fNames.length; i++) {
            terminator.myPrint(l(35, "Updating with: " + fNames[i] + " "));
            // Type codes become LIKE wildcards, so a file named for one code updates entries with
            // any of the four.
            // \, _ and % in the name match only themselves
            String name = file.cutExtension(fNames[i]).replace("\\", "\\\\").replace("_", "\\_").replace("%", "\\%").replaceAll("UUU", "%").replaceAll("SNF", "%").
                    replaceAll("SRL", "%").replaceAll("CCC", "%");
            file f = new file(dir + "/" + fNames[i]);
            // The .lmd lines are converted to XML once per file and shared by every entry the name
            // matches.
            String lmdXml = XMLfromLMDmaker.makeXMLfromLMD(f.to_mem_c());
            pasteNext(terminator, conn, dataTable, pasteType, name, lmdXml);
            terminator.myPrint("\n");
        }    //-----for
    }    //------pasteAll

}    //-------SQL_LMD_Paste
