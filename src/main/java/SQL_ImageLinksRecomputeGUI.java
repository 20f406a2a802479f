/**
 * Sets up the shared paste window for recomputing picture_list links, offering the materials and
 * backgrounds tables and two modes; its action passes the chosen table name and the mode label
 * unchanged to SQL_ImageLinksRecomputer.recomputeAll.
 */
public class SQL_ImageLinksRecomputeGUI extends SQL_PasteGUI {

    public SQL_ImageLinksRecomputeGUI(int x, int y) {
        super(x, y);
        tableNames.addItem("materials");
        tableNames.addItem("backgrounds");
        pasteType.addItem("all links (recompute & overwrite)");
        // recomputeAll tests for exactly this text to keep non-blank lists, so rewording it would
        // make this mode overwrite as well.
        pasteType.addItem("links replacing blank links only");
        button0 = false;
        button1 = false;
        this.x = x;
        this.y = y;
        printing = true;
        prefName = "sql_sync2_pref.txt";
        MAINWINDOWTITLE = "Recompute Image Links GUI";
        MAINBUTTONTITLE = "Recompute image links";
        MAINPANELHEIGHT = 10;
        MAINFRAMEHEIGHT = 295;
    }    //--------constr

    public void performPaste(SQLConnector conn) {
        SQL_ImageLinksRecomputer.recomputeAll(this, conn, tableNames.getSelectedItem(), pasteType.getSelectedItem());
    }    //------performPaste

}    //--------SQL_ImageLinksRecomputeGUI
