/**
 * The chosen label is passed whole; smushAll renumbers the tables named by its words 1 and 3.
 * The single paste type is not read.
 */
public class SQL_ItemIdSmusherGUI extends SQL_PasteGUI {

    public SQL_ItemIdSmusherGUI(int x, int y) {
        super(x, y);
        pasteType.addItem("entry_id & db_item_id");
        tableNames.addItem("materials / material_data");
        tableNames.addItem("backgrounds / background_data");
        button0 = false;
        button1 = false;
        this.x = x;
        this.y = y;
        printing = true;
        prefName = "sql_item_id_smusher_pref.txt";
        MAINWINDOWTITLE = "Item id smusher GUI";
        MAINBUTTONTITLE = "Recompute entry_id and db_item_id";
        MAINPANELHEIGHT = 10;
        MAINFRAMEHEIGHT = 335;
    }    //---------constr

    public void performPaste(SQLConnector conn) {
        SQL_ItemIdSmusher.smushAll(this, conn, tableNames.getSelectedItem());
    }    //------performPaste

}    //-----SQL_ItemIdSmusherGUI
