/**
 * Sets up the shared paste window for descriptive fields, offering fixed target tables plus "based
 * on DB_Item", which lets each record's DB_Item value choose its table; performPaste passes the
 * trimmed input path and the chosen table to SQL_FieldsPaste.pasteAll.
 */
public class SQL_FieldsPasteGUI extends SQL_PasteGUI
{
public SQL_FieldsPasteGUI (int Xpos, int Ypos)
{
super(Xpos, Ypos);

pasteType.addItem("Descriptive fields");

tableNames.addItem("materials");
tableNames.addItem("backgrounds");
tableNames.addItem("atmospheres");
tableNames.addItem("sensors");
tableNames.addItem("irradiances");
tableNames.addItem("based on DB_Item");


button1 	   = false; 
InLabel 	   = "Descriptive Fields Input File";

x = Xpos;
y = Ypos;

printing = true;
prefName = "sql_fp_pref.txt";

MAINWINDOWTITLE     = "Descriptive Fileds to SQL GUI";
MAINBUTTONTITLE     = "Paste descriptive fields to SQL";

MAINPANELHEIGHT	=12;
MAINFRAMEHEIGHT	=  335;
}

public void performPaste (SQLConnector sql)
{
(new SQL_FieldsPaste()).pasteAll(this, sql, MatInputDir.getText().trim(), tableNames.getSelectedItem());
}

}
