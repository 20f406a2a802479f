/*
 * Configures the shared paste window for database comparison. The input field takes the other
 * database's name, the selector offers three "table / data_table" pairs that
 * SQL_DB_Comparator.compare splits, and the main button runs that comparison.
 */
import javax.swing.JLabel;

public class SQL_DB_ComparatorGUI extends SQL_PasteGUI {
    public SQL_DB_ComparatorGUI(int x, int y) {
        super(x,y);
        InLabel = "Database to compare: ";
        button1=false;

        CUSTOMPANEL[4] = pair.l(leftPasteLabel,new JLabel(""));

        tableNames.addItem("materials / material_data");
        tableNames.addItem("backgrounds / background_data");
        tableNames.addItem("sensors / sensor_data");

        this.x = x;
        this.y = y;
        printing = true;
        prefName = "sql_db_comp_pref.txt";
        MAINWINDOWTITLE = "SQL Database Comparison GUI";
        MAINBUTTONTITLE = "Compare SQL Databases";
        MAINPANELHEIGHT=12;
        MAINFRAMEHEIGHT=335;
    }
    public void performPaste(SQLConnector sql_connection) {
        SQL_DB_Comparator.compare(this,
                sql_connection,tableNames.getSelectedItem(),MatInputDir.getText());
    }
}
