/**
 * Builds a SQL script that fills each material's picture_list from .lk files. makeAll lists the
 * .lk and .LK files in a directory and calls makeNext for each one. makeNext turns the non-blank
 * lines of one file, with their extensions cut, into a comma-separated list for the material named
 * by that file, and echoes the update to the GUI. A file that no longer exists yields null and is
 * left out, and makeAll writes the remaining updates to the out file.
 */
class SQL_ImageLinkScriptMaker {

    /**
     * Doubles backslashes and single quotes so the text stays inside one single-quoted SQL
     * literal; O'Neil becomes O''Neil.
     */
    private static String sqlText(String s) {
        return s.replace("\\", "\\\\").replace("'", "''");
    }

    public static String makeNext(SQL_lkScriptGUI gui, String dir, String fName) {
        file lk = new file(dir + "/" + fName);
        if (!lk.exists()) return null;
        String out = "update materials set picture_list='";
        String[] text = lk.to_mem_c();
        for (int i = 0; i < text.length; i++) {
            if (text[i].trim().length() > 0) {
                // While out still ends with =' no name has been added yet, so the first name gets
                // no leading comma; lines a.jpg and b.png give 'a, b'.
                if (!out.endsWith("='")) out += ", ";
                out += sqlText(file.cutExtension(text[i].trim()));
            }
        }
        out += "' where name='" + sqlText(file.cutExtension(fName)) + "';";
        gui.myPrintln(out);
        return out;
    }    //----------makeNext

    public static void makeAll(SQL_lkScriptGUI gui, String dir, String out) {
        String[] fNames = (new dirComparator()).getFileList(dir, ".lk\n.LK");
        stringStack queries = new stringStack();
        for (int i = 0; i < fNames.length; i++) {
            String query = makeNext(gui, dir, fNames[i]);
            if (query != null) queries.push(query);
        }    //---for
        new file(out).to_disk_c(queries.reverse().toArray());
    }    //------makeAll

}    //-----SQL_ImageLinkScriptMaker
