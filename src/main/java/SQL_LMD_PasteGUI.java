/**
 * Sets up the shared paste window for pasting .lmd lab sections; its action sends the input
 * directory, the table label and the paste type label to SQL_LMD_Paste.pasteAll.
 */
public class SQL_LMD_PasteGUI extends SQL_PasteGUI {

    public SQL_LMD_PasteGUI(int x, int y) {
        super(x, y);
        // pasteNext checks these labels for the substrings DHR, BRDF, Thermal and EM, so a new
        // label must contain the ones it should paste.
        pasteType.addItem("DHR Info");
        pasteType.addItem("BRDF Info");
        pasteType.addItem("DHR and BRDF Info");
        pasteType.addItem("Thermal and EM Info");
        pasteType.addItem("DHR, BRDF, Thermal and EM");
        tableNames.addItem("materials / material_data");
        button1 = false;
        InLabel = "LMD Input Directory";
        this.x = x;
        this.y = y;
        printing = true;
        prefName = "sql_lmd_pref.txt";
        MAINWINDOWTITLE = "LMD Paste to SQL GUI";
        MAINBUTTONTITLE = "Paste LMD to SQL";
        MAINPANELHEIGHT = 12;
        MAINFRAMEHEIGHT = 335;
    }    //---------constr

    public void performPaste(SQLConnector conn) {
        SQL_LMD_Paste.pasteAll(this, conn, MatInputDir.getText().trim(), tableNames.getSelectedItem()
                , pasteType.getSelectedItem());
    }    //------performPaste

}    //--------SQL_LMD_PasteGUI
