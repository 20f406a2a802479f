/**
 * Sets up the window to load a .sql dump, using the output field for the mysql executable path;
 * performPaste writes the launcher scripts first, because sourceNext runs the input file through
 * them.
 */
public class SQL_SourceFileGUI extends SQL_PasteGUI {
	public SQL_SourceFileGUI(int x, int y) {
		super(x,y);
		CUSTOMPANEL[4] = null;
		CUSTOMPANEL[5] = null;
		usingOutputDir = true;
		InLabel = ".sql file location: ";
		OutLabel = "Name of mysql executable:";
		this.x = x;
		this.y = y;
		printing = true;
		prefName = "sql_srcf_pref.txt";
		MAINWINDOWTITLE = "SQL file ingest";
		MAINBUTTONTITLE = "Ingest .sql file";
		MAINPANELHEIGHT = 12;
		MAINFRAMEHEIGHT = 335;
	}
	public void performPaste(SQLConnector c) {
		SQL_SourceFile.prepareBatchFiles(MatOutputDir.getText().trim());
		SQL_SourceFile.sourceNext(this,c,MatInputDir.getText().trim());
	}
}
