/**
 * Sets up the shared paste window for printing match points; its action passes only the table
 * label to SQL_MatchPoint_Print.printAll, so the input directory label and the paste type are not
 * read.
 */
public class SQL_MatchPoint_PrintGUI extends SQL_PasteGUI {

    public SQL_MatchPoint_PrintGUI(int x, int y) {
        super(x, y);
        pasteType.addItem("Spectral Matchpoints");
        tableNames.addItem("materials / material_data");
        button0 = false;
        button1 = false;
        InLabel = "NMF Input Directory";
        this.x = x;
        this.y = y;
        printing = true;
        prefName = "sql_mpp_pref.txt";
        MAINWINDOWTITLE = "MatchPoint Print GUI";
        MAINBUTTONTITLE = "Print MatchPoints";
        MAINPANELHEIGHT = 12;
        MAINFRAMEHEIGHT = 335;
    }    //---------constr

    public void performPaste(SQLConnector conn) {
        SQL_MatchPoint_Print.printAll(this, conn, tableNames.getSelectedItem());
    }    //------performPaste

}    //-----SQL_MatchPoint_PrintGUI
