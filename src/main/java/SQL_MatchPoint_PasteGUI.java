/**
 * Sets up the shared paste window for pasting .nmf match points; its action sends the input
 * directory, the table label and the paste type label to SQL_MatchPoint_Paste.pasteAll.
 */
public class SQL_MatchPoint_PasteGUI extends SQL_PasteGUI {

    public SQL_MatchPoint_PasteGUI(int x, int y) {
        super(x, y);
        pasteType.addItem("Spectral Matchpoints");
        tableNames.addItem("materials / material_data");
        button1 = false;
        InLabel = "NMF Input Directory";
        this.x = x;
        this.y = y;
        printing = true;
        prefName = "sql_mp_pref.txt";
        MAINWINDOWTITLE = "MatchPoint Paste to SQL GUI";
        MAINBUTTONTITLE = "Paste MatchPoint to SQL";
        MAINPANELHEIGHT = 12;
        MAINFRAMEHEIGHT = 335;
    }    //---------constr

    public void performPaste(SQLConnector conn) {
        SQL_MatchPoint_Paste.pasteAll(this, conn, MatInputDir.getText().trim(), tableNames.getSelectedItem()
                , pasteType.getSelectedItem());
    }    //------performPaste

}    //-----SQL_MatchPoint_PasteGUI
