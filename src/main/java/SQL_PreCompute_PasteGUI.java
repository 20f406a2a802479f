/**
 * Sets up the shared paste window for pre-computed values, with an add mode and a delete mode and
 * one "materials / material_data" table choice; performPaste passes the input directory, table
 * choice and mode to pasteAll.
 */
public class SQL_PreCompute_PasteGUI extends SQL_PasteGUI {
	public SQL_PreCompute_PasteGUI(int x, int y) {
		super(x,y);
		pasteType.addItem("Pre-Computed BRDF Parameters");
		pasteType.addItem("Delete pre-computed values");
		tableNames.addItem("materials / material_data");
		button1 = false;
		InLabel = "Pre-Computed Input Directory";
		this.x = x;
		this.y = y;
		printing = true;
		prefName = "sql_pcp_pref.txt";
		MAINWINDOWTITLE = "Paste Pre-Computed Values to SQL GUI";
		MAINBUTTONTITLE = "Paste Pre-Computed Values to SQL";
		MAINPANELHEIGHT = 12;
		MAINFRAMEHEIGHT = 335;
	}
	public void performPaste(SQLConnector c) {
		SQL_PreCompute_Paste.pasteAll(this,c,MatInputDir.getText().trim(),tableNames.getSelectedItem(),pasteType.getSelectedItem());
	}
}
