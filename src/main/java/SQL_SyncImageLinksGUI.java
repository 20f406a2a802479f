/**
 * Sets up a window whose main button runs SQL_LinkSync.syncAll over the table chosen in its list,
 * either materials or backgrounds. It adds no paste-mode choices of its own.
 */
public class SQL_SyncImageLinksGUI extends SQL_PasteGUI
{
	public SQL_SyncImageLinksGUI(int X, int Y)
	{
		super(X, Y);
		tableNames.addItem("materials");
		tableNames.addItem("backgrounds");
		button0 = false; button1 = false;
		
		x = X;
		y = Y;
		printing = true;
		
		prefName = "sql_sync2_pref.txt";
		MAINWINDOWTITLE = "Sync Image Links GUI";
		MAINBUTTONTITLE = "Sync image links with image names";
		MAINPANELHEIGHT = 10;
		MAINFRAMEHEIGHT = 295;
	}
	
	@Override
	public void performPaste(SQLConnector conn)
	{
		
		
		SQL_LinkSync.syncAll(this, conn, tableNames.getSelectedItem());
		
	}
	
	
	
}
