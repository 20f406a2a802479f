/**
 * Paste window for header descriptions; its table choice is not passed on, since SQL_HeaderPaste
 * picks each table from the file extension, and performPaste passes only the trimmed input path.
 */
public class SQL_HeaderPasteGUI extends SQL_PasteGUI
{

public SQL_HeaderPasteGUI(int Xpos, int Ypos)
{
super(Xpos, Ypos);

pasteType.addItem("Headers (the 'Description' field in SQL)");
tableNames.addItem("Determine from NEF file extension");

button1 = false; 
InLabel = "Header Input File";

x = Xpos;
y = Ypos;

printing = true;
prefName = "sql_hp_pref.txt";

MAINWINDOWTITLE     = "Headers to SQL GUI";
MAINBUTTONTITLE     = "Paste headers to SQL";

MAINPANELHEIGHT	=12;
MAINFRAMEHEIGHT	=  335;
}

public void performPaste(SQLConnector sql)
{
String inFile    = MatInputDir.getText().trim();
SQL_HeaderPaste.pasteAll(this, sql, inFile);
}

}
