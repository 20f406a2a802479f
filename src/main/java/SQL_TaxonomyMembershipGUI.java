/*
 * Sets up a window whose main button runs SQL_TaxonomyMembership.calcAll with the chosen table
 * label. The two labels name the 12.2 and 12.1 table sets, and calcAll reads both the table names
 * and the version from that text.
 */
import java.awt.TextField;

public class SQL_TaxonomyMembershipGUI extends SQL_PasteGUI
{
	TextField tablesToEdit = new TextField();
	
	public SQL_TaxonomyMembershipGUI(int X, int Y)
	{
		super(X, Y);
		pasteType.addItem("Taxonomy");

		tableNames.addItem("NEF 12.2 Tables:  materials / material_data / selection_trees");
		tableNames.addItem("NEF 12.1 Tables:  Materials / MaterialTaxonomy / SelectionTrees");
		
		button0 = false; button1 = false;
		
		x = X;
		y = Y;
		printing = true;
		
		prefName = "sql_gm_pref.txt";
		MAINWINDOWTITLE = "Taxonomy Membership Re-calculator GUI";
		MAINBUTTONTITLE = "Re-calc taxonomy memberships";
		MAINPANELHEIGHT = 10;
		MAINFRAMEHEIGHT = 315;
	}
	
	@Override
	public void performPaste(SQLConnector conn)
	{
		
		
		SQL_TaxonomyMembership.calcAll(this, conn, tableNames.getSelectedItem());		
	}
}
