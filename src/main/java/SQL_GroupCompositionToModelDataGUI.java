/**
 * Paste window that offers only the materials and backgrounds tables; performPaste runs
 * CompositionToModelData.syncAll on the selected one.
 */
public class SQL_GroupCompositionToModelDataGUI extends SQL_PasteGUI
{

public SQL_GroupCompositionToModelDataGUI(int Xpos, int Ypos)
{
super(Xpos, Ypos);

tableNames.addItem("materials");
tableNames.addItem("backgrounds");

button0 = false;
button1 = false;

x = Xpos;
y = Ypos;

printing = true;
prefName = "sql_ctmd_pref.txt";

MAINWINDOWTITLE = "Composition to Model Data GUI";
MAINBUTTONTITLE = "Composition --> Model Data";

MAINPANELHEIGHT = 10;
MAINFRAMEHEIGHT = 295;
}

public void performPaste(SQLConnector sql)
{
CompositionToModelData.syncAll (this, sql, tableNames.getSelectedItem());
}

}
