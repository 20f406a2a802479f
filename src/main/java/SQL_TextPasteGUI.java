/**
 * Sets up a window that pastes spectral analysis from a directory of TXT files. performPaste
 * passes the trimmed input directory, the single table pair and the single mode to
 * SQL_TXT_Paste.pasteAll, which matches each file to entries by name.
 */
public class SQL_TextPasteGUI extends SQL_PasteGUI
{
	public SQL_TextPasteGUI(int X, int Y)
	{
		super(X, Y);
		pasteType.addItem("TXT Spectral Analysis");
		tableNames.addItem("materials / material_data");
		button1 = false;
		
		InLabel = "TXT Input Directory";
		
		super.x = X;
		printing = true;
		super.y = Y;
		
		prefName = "sql_txt_pref.txt";
		MAINWINDOWTITLE = "Spectral Analysis to SQL GUI";
		MAINBUTTONTITLE = "Paste spectral analysis to SQL";
		MAINPANELHEIGHT = 12;
		MAINFRAMEHEIGHT = 335;
	}
	
	@Override
	public void performPaste(SQLConnector conn)
	{
		
		
		SQL_TXT_Paste.pasteAll(this, conn, MatInputDir.getText().trim(), 
		tableNames.getSelectedItem(), pasteType.getSelectedItem());
		
	}
}
