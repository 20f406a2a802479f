/**
 * Sets up the shared paste window for loading material XML files; its action passes only the input
 * directory to SQL_MaterialDataPaste.pasteAll, so the table and paste type labels are not read.
 */
public class SQL_MaterialDataPasteGUI extends SQL_PasteGUI {

    public SQL_MaterialDataPasteGUI(int x, int y) {
        super(x, y);
        pasteType.addItem("xml_data");
        tableNames.addItem("materials / material_data");
        button1 = false;
        InLabel = "XML Ingest files";
        this.x = x;
        this.y = y;
        printing = true;
        prefName = "sql_mdp_pref.txt";
        MAINWINDOWTITLE = "material_data to SQL GUI";
        MAINBUTTONTITLE = "Paste material_data to SQL";
        MAINPANELHEIGHT = 12;
        MAINFRAMEHEIGHT = 335;
    }    //---------constr

    public void performPaste(SQLConnector conn) {
        SQL_MaterialDataPaste.pasteAll(this, conn, MatInputDir.getText().trim());
    }    //------performPaste

}    //-----SQL_MaterialDataPasteGUI
