/**
 * Loads material XML files into material_data. pasteAll lists the .xml files in a directory and
 * calls pasteNext for each one. pasteNext rejoins the file's lines, takes the first MaterialData
 * element and wraps it in NEFData. It then writes the result as xml_data for the material named by
 * the file, printing the outcome or "no MaterialData".
 */
class SQL_MaterialDataPaste {

    private static String sqlText(String s) {
        return s.replace("\\", "\\\\").replace("'", "''");
    }

    public static void pasteNext(SQL_PasteGUI gui, SQLConnector conn, String dir, String fName) {
        gui.myPrint("Pasting from: " + fName + ": ");
        String[] text = (new file(dir + "/" + fName)).to_mem_c();
        // Oak_GrpMat.xml updates the material named Oak.
        fName = fName.replaceAll("_GrpMat", "");
        // The lines are rejoined with newlines so the element search sees the whole file as one
        // text.
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < text.length; i++) {
            b.append(text[i]);
            b.append("\n");
        }    //-----------for i
        String mIngest = XML_EntryManager.getFromFront(b.toString(), "MaterialData");
        if (mIngest == null) {
            gui.myPrint("no MaterialData\n");
            return;
        }    //-----if
        // The element is escaped because it is spliced into a single-quoted SQL literal.
        mIngest = sqlText(mIngest);
        String sql = "";
        sql += "update materials, material_data \n";
        sql += "set xml_data='<NEFData>\n";
        sql += mIngest + "\n</NEFData>'\n";
        sql += "where db_item_id=entry_id and name='" + sqlText(file.cutExtension(fName)) + "';";
        gui.myPrint(SQLConnector.command(conn, sql, true) + "\n");
    }    //---------pasteNext

    public static void pasteAll(SQL_PasteGUI gui, SQLConnector conn, String dir) {
        String[] fList = (new dirComparator()).getFileList(dir, ".xml");
        for (int i = 0; i < fList.length; i++) {
            pasteNext(gui, conn, dir, fList[i]);
        }    //-----for i
    }    //------pasteAll

}    //-----SQL_MaterialDataPaste
