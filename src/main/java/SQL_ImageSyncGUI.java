/**
 * Sets up the shared paste window for renaming images to match the type codes of materials; its
 * action runs SQL_ImageSync.syncAll, which reads neither the listed table nor a paste type.
 */
public class SQL_ImageSyncGUI extends SQL_PasteGUI {

    public SQL_ImageSyncGUI(int x, int y) {
        super(x, y);
        tableNames.addItem("images");
        button0 = false;
        button1 = false;
        this.x = x;
        this.y = y;
        printing = true;
        prefName = "sql_sync_pref.txt";
        MAINWINDOWTITLE = "Image Sync SQL GUI";
        MAINBUTTONTITLE = "Sync image names";
        MAINPANELHEIGHT = 10;
        MAINFRAMEHEIGHT = 295;
    }    //---------constr

    public void performPaste(SQLConnector conn) {
        SQL_ImageSync.syncAll(this, conn);
    }    //------performPaste

}
