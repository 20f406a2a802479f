/**
 * A paste window for turning materials into backgrounds: its button passes the lines of the list
 * file named in the input field, itself as the printer, the connector and the chosen table pairing
 * to SQL_MaterialToBackground.createAll.
 */
public class SQL_MaterialToBackgroundGUI extends 
SQL_PasteGUI {

	public SQL_MaterialToBackgroundGUI(int x, int y) {
		super(x,y);
		pasteType.addItem("Background information & data");		
		tableNames.addItem("materials / material_data & backgrounds / background_data");		
		button1 = false;
		InLabel = "List file of names to be created";
		this.x=x;
		this.y=y;
		printing=true;
		prefName = "sql_mat_to_bak_pref.txt";
		MAINWINDOWTITLE = "Material to background conversion SQL GUI";
		MAINBUTTONTITLE = "Update backgrounds using material info and data";
		MAINPANELHEIGHT = 12;
		MAINFRAMEHEIGHT = 335;
	}

	@Override
	public void performPaste(SQLConnector connector) {	
		SQL_MaterialToBackground.createAll(
				new file(MatInputDir.getText().trim()).to_mem_c(), 
				this, 
				connector, 
				tableNames.getSelectedItem());	
	}
	

}
