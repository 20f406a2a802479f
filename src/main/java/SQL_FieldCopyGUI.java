/**
 * Configures the shared paste window for copying between databases. The input field names the
 * database to modify, and the table list offers "All" or one of six tables. performPaste passes
 * both to SQL_FieldCopy.copyAll and prints any exception instead of letting it escape.
 */
public class SQL_FieldCopyGUI extends SQL_PasteGUI
{

public SQL_FieldCopyGUI(int x,int y)
   {
    super(x,y);


    pasteType.addItem("All fields. Also XML data if none present");
    tableNames.addItem("All");   // all tables
    tableNames.addItem("atmospheres");
    tableNames.addItem("materials");
    tableNames.addItem("backgrounds");
    tableNames.addItem("irradiances");
    tableNames.addItem("sensors");
    tableNames.addItem("images");


    InLabel= "Database to modify: ";
    button1=false;


    this.x=x;
    this.y=y;


    printing=true;


    prefName="sql_fcg_pref.txt";

    MAINWINDOWTITLE= "Copy fields & items from one database to another";
    MAINBUTTONTITLE= "Copy fields & items from one database to another";
    MAINPANELHEIGHT=12;
    MAINFRAMEHEIGHT=335;

   } // end constructor




public void performPaste( SQLConnector sql)
{
  try{
  // Connection or query failures inside copyAll end the copy here with a printed stack trace.
  SQL_FieldCopy.copyAll(this,sql,MatInputDir.getText().trim(),tableNames.getSelectedItem());
  }
  catch(Exception e){e.printStackTrace();}
}






} // end SQL_FieldCopyGUI
