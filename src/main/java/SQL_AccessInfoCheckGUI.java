/*
 * Turns the paste GUI into an access info checker. The constructor relabels the window and fills
 * the table list, and performPaste runs SQL_AccessInfoCheck.checkAll on the chosen table.
 */
import java.awt.TextField;

import javax.swing.JLabel;

public class SQL_AccessInfoCheckGUI extends SQL_PasteGUI{

   TextField tablesToEdit = new TextField();

	public SQL_AccessInfoCheckGUI(int xBound,int yBound)
	{
		super(xBound,yBound);
		CUSTOMPANEL[4] = pair.l(new JLabel("Which tables to check?"),new JLabel(""));		
		pasteType.addItem("");
      // 'all' is added before the tables, and the loop in performPaste that starts at index 1
      // relies on it sitting at index 0.
      tableNames.addItem("all");
		tableNames.addItem("materials");
		tableNames.addItem("backgrounds");
		tableNames.addItem("sensors");
		tableNames.addItem("atmospheres");
		tableNames.addItem("irradiances");
		button0=false;
		button1=false;
		x = xBound;
		y = yBound;
		printing = true;
		prefName = "sql_aic_pref.txt";
		MAINWINDOWTITLE = "Access Info Check GUI";
		MAINBUTTONTITLE = "Check Access Info";
		MAINPANELHEIGHT = 10;
		MAINFRAMEHEIGHT = 315;
		myPrint("\n");
	}

   /**
    * The selected entry goes into the query as the table name; "all" checks each listed table.
    */
   @Override
   public void performPaste(SQLConnector connector)
   {
      // Choosing "all" checks each listed table in turn, printing every result into this window.
      if (tableNames.getSelectedItem().equals("all"))
	 for (int i=1;i<tableNames.getItemCount();i++)
	    SQL_AccessInfoCheck.checkAll(this,connector,tableNames.getItem(i));
      else
	 SQL_AccessInfoCheck.checkAll(this,connector,tableNames.getSelectedItem());
   }
}
