/**
 * Sets up the shared paste window as a sanitizer whose table choice lists "All" and six tables;
 * performPaste runs sanitizeTable on the chosen table or, for "All", on each listed table in
 * order.
 */
public class SQL_SanitizerGUI extends SQL_PasteGUI {
	String[] tables = {"All","materials","backgrounds","sensors","selection_trees","material_data","background_data"};
	
	public SQL_SanitizerGUI(int x, int y) {
		super(x,y);
		pasteType.addItem("Sanitize");
		for (int i=0; i<tables.length; i++) {
			tableNames.addItem(tables[i]);
		}
		button0 = false;
		button1 = false;
		this.x = x;
		this.y = y;
		printing = true;
		prefName = "sql_san_pref.txt";
		MAINWINDOWTITLE = "SQL Sanitizer";
		MAINBUTTONTITLE = "Sanitize SQL Database";
		MAINPANELHEIGHT = 12;
		MAINFRAMEHEIGHT = 335;
	}
	public void performPaste(SQLConnector c) {
		if (tableNames.getSelectedItem().equalsIgnoreCase("ALL")) {
			// The loop starts at 1 so "All" is not passed as a table name.
			for (int i=1; i<tables.length; i++) {
				SQL_Sanitizer.sanitizeTable(this,c,tables[i]);
			}
		} else {
			SQL_Sanitizer.sanitizeTable(this,c,tableNames.getSelectedItem());
		}
	}
}
