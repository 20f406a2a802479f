/**
 * Configures the shared paste window for bulk parameters by adding the plan labels that pasteAll
 * routes on and setting titles, sizes and the preference file; performPaste passes the input
 * directory and both selected labels to SQL_BULK_Paste.pasteAll.
 */
public class SQL_BULK_PasteGUI extends SQL_PasteGUI{
	public SQL_BULK_PasteGUI(int xPos, int yPos) {
		super(xPos,yPos);
		
		//constructor stuff
		pasteType.addItem("BULK Parameters");
		// Each label must keep its routing keyword (standardize, delete ALL, delete SPECIFIED or
		// 12.2) and its table names at words 1 and 3.
		tableNames.addItem("materials / material_data (standardize)");
		tableNames.addItem("materials / material_data (delete ALL non-measured values)");
		tableNames.addItem("materials / material_data (delete SPECIFIED non-measured values)");
		tableNames.addItem("materials / material_data (NEF 12.2+)");
		tableNames.addItem("Materials / BulkParameters (NEF 12.1 Thermal variance only)");
		button1 = false;
		
		InLabel = "NMF/BRDF Input Directory";
		x=xPos;
		y=yPos;
		
		printing=true;
		prefName="sql_bulk_pref.txt";
		MAINWINDOWTITLE="BULK Paste to SQL GUI";
		MAINBUTTONTITLE="Paste BULK to SQL";
		MAINPANELHEIGHT=12;
		MAINFRAMEHEIGHT=335; 
	}
	
	//// this is an internal method call override 
	@Override
	public void performPaste(SQLConnector sql) {
		SQL_BULK_Paste.pasteAll(this,sql,MatInputDir.getText().trim(),tableNames.getSelectedItem(),pasteType.getSelectedItem());
	}

}
