/*
 * Sets up a counting window whose main button runs SQL_TaxonomyCount.countAll over every selection
 * tree. The table list holds only an empty entry, and the mode list chooses whether the item lists
 * are printed.
 */
import java.awt.TextField;

import javax.swing.JLabel;

public class SQL_TaxonomyCountGUI extends SQL_PasteGUI
{
	TextField tablesToEdit = new TextField();
	
	public SQL_TaxonomyCountGUI(int X, int Y)
	{
		super(X, Y);
		
		rightPasteLabel = new JLabel("Show item lists?");
		CUSTOMPANEL[4] = pair.l(leftPasteLabel, (new JLabel("Show item lists?")));
		
		pasteType.addItem("Count only");
		pasteType.addItem("Count and show lists");
		tableNames.addItem("");
		button0 = false; button1 = false;
		
		x = X;
		y = Y;
		printing = true;
		
		prefName = "sql_tcount_pref.txt";
		MAINWINDOWTITLE = "Taxonomy Item Counter GUI";
		MAINBUTTONTITLE = "Count taxonomy items";
		MAINPANELHEIGHT = 10;
		MAINFRAMEHEIGHT = 315;
		
		myPrint("\n");
	}
	
	@Override
	public void performPaste(SQLConnector conn)
	{

		// strict is true only for the "Count and show lists" entry.
		SQL_TaxonomyCount.countAll(this, conn, 
			pasteType.getSelectedItem().startsWith("Count and show lists"));
		
	}
}
