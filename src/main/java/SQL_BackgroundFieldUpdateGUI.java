/**
 * Sets up the shared paste window to copy material fields into backgrounds, with a single table
 * choice and both buttons off; performPaste passes the selected table label to
 * SQL_BackgroundFieldUpdate.updateAll.
 */
public class SQL_BackgroundFieldUpdateGUI extends SQL_PasteGUI{
	public SQL_BackgroundFieldUpdateGUI(int xPos, int yPos) {
		super(xPos,yPos);
		
		//constructor stuff
		pasteType.addItem("Background information");
		tableNames.addItem("materials & backgrounds ");
		button1 = false;
			button0 = false;
		x=xPos;
		y=yPos;
		
		printing=true;
		prefName="sql_bak_fields_pref.txt";
		MAINWINDOWTITLE="Material to background SQL field copier GUI";
		MAINBUTTONTITLE="Update backgrounds using material text fields";
		MAINPANELHEIGHT=10;
		MAINFRAMEHEIGHT=335; 
	}
	
	//// this is an internal method call override 
	@Override
	public void performPaste(SQLConnector sql) {
		SQL_BackgroundFieldUpdate.updateAll(this,
				sql,
				tableNames.getSelectedItem());
	}

}
