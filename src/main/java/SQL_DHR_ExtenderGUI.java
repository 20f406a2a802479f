/**
 * Configures the shared paste window for DHR extension. The input field names the directory
 * holding WavelengthData.txt, and the main button runs SQL_DHR_Extender.extendAll over the
 * material_data records with the current connection.
 */
public class SQL_DHR_ExtenderGUI extends SQL_PasteGUI {
    public SQL_DHR_ExtenderGUI(int x, int y) {
        super(x,y);
        pasteType.addItem("Extend Material DHR");
        tableNames.addItem("material_data");
        button1=false;
        InLabel ="Supplementary data directory";
        this.x = x;
        this.y = y;
        printing = true;
        prefName = "sql_dhr_ext_pref.txt";
        MAINWINDOWTITLE = "Extend Material DHR";
        MAINBUTTONTITLE = "Extend Material DHR";
        MAINPANELHEIGHT=12;
        MAINFRAMEHEIGHT=335;
    }
    public void performPaste(SQLConnector sql_connection) {
        SQL_DHR_Extender.extendAll(this,sql_connection,MatInputDir.getText().trim());
    }
}
