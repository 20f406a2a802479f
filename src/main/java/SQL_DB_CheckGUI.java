/**
 * Configures the shared paste window as a database check. Both selectors get a placeholder "N/A"
 * entry, button0 and button1 are set false, and the main button runs SQL_DB_Check.checkAllTables
 * with this window as the output.
 */
public class SQL_DB_CheckGUI extends SQL_PasteGUI {
    public SQL_DB_CheckGUI(int x, int y) {
        super(x,y);
        pasteType.addItem("N/A");
        tableNames.addItem("N/A");
        button0=false;
        button1=false;
        this.x = x;
        this.y = y;
        printing = true;
        prefName = "sql_db_check_pref.txt";
        MAINWINDOWTITLE = "DB CHECK GUI";
        MAINBUTTONTITLE = "Perform Database Check";
        MAINPANELHEIGHT=10;
        MAINFRAMEHEIGHT=335;
    }
    public void performPaste(SQLConnector sql_connection) {
        SQL_DB_Check.checkAllTables(this,sql_connection);
    }
}
