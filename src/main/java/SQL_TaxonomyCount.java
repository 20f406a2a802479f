/*
 * Compares each selection tree with the SQL tables it describes. countAll reads every tree name.
 * For each tree, countNext collects and counts the tree's unique selection item values, and
 * countSQL derives matching table names from the tree name. countSQL then prints the row counts
 * and the names found on only one side. Output goes only to the GUI's print area, and nothing is
 * written back.
 */
import java.util.StringTokenizer;

class SQL_TaxonomyCount
{

	
	public static void countSQL
	(SQL_PasteGUI SQLcountgui, SQLConnector conn, String listName, String[] items)
	{
		String[][] SQLitems, SQLdataItems;
		String mattable, mattableDataName;
		
		// Table names are derived from the tree name. For example, "MaterialTaxonomy" lowercases
		// to "materialtaxonomy", loses "taxonomy" and yields "materials" and "material_data".
		mattable = listName.toLowerCase().replaceAll("taxonomy", "").trim() + "s";
		mattableDataName = listName.toLowerCase().replaceAll("taxonomy", "").trim() + "_data";
		
		
		SQLitems = SQLConnector.query(conn, "select name from " + mattable + ";");
		SQLdataItems = SQLConnector.query(conn, "select db_item_id from " + mattableDataName + ";");
		
		// Both row counts subtract one for the heading row of each result.
		SQLcountgui.myPrint(SQL_PasteGUI.l(36, "\tSQL table size: " + mattable + ":") + 
		SQL_PasteGUI.l(4, "" + (SQLitems[0].length-1)) + "  " + mattableDataName +
		": " + ((SQLdataItems[0].length-1)) + "\n");
	
	
		dirComparator dc = new dirComparator();
		
		SQLcountgui.myPrint("NOT IN TAXONOMY:\n");
		// Copies are passed, so whatever minus does to its arguments leaves both arrays as they
		// were for the second call. Row 0, the column heading, is left out.
		SQLcountgui.myPrint(dc.minus(java.util.Arrays.copyOfRange(SQLitems[0], 1, SQLitems[0].length), items.clone()));
		
		SQLcountgui.myPrint("\nNOT IN SQL TABLE:\n");
		SQLcountgui.myPrint(dc.minus(items.clone(), java.util.Arrays.copyOfRange(SQLitems[0], 1, SQLitems[0].length)));
		SQLcountgui.myPrint("\n");
		
		
	}
	

	

	
	public static String[] countNext(SQL_PasteGUI gui, SQLConnector conn, 
					String selectionTreeName, boolean strict)
	{
		String treeResultContent;
		String[] items;
		String thisItem;
		
		treeResultContent = 
		SQLConnector.query(conn, "select xml_data from selection_trees where name='" + selectionTreeName.replace("\\", "\\\\").replace("'", "''") + "';")
		[0][1];

		int selectionCount = 0;
		int uniqueItems = 0;
		// Splitting on '>' and newline gives one token per tag, so the token count bounds the
		// number of items and sizes the array. Slots never filled stay null.
		StringTokenizer st = new StringTokenizer(treeResultContent, ">\n");
		items = new String[st.countTokens()];
		
		while (st.hasMoreTokens())
		{
			thisItem = st.nextToken();
			if (thisItem.contains("<SelectionItem Value="))
			{	
				
				selectionCount++;
				// The item value is word 2 of the tag when it is split at double quotes, that is,
				// the Value attribute's text.
				thisItem = file.word(2, thisItem, "\"").trim();

				// A linear scan stores a new value in the first null slot and stops at a match.
				// items therefore keeps values in first-seen order with no duplicates.
				for (int i = 0; i < items.length; i++)
				{
					if (items[i] == null) 
					{
						items[i] = thisItem;
						uniqueItems++;
						break;
					}
					else if (items[i].equals(thisItem))
						break;
				}
			}
		}

		gui.myPrint(SQL_PasteGUI.l(36, "\t" + selectionTreeName + " selection items: ") + 
		SQL_PasteGUI.l(4, selectionCount + "") + "  unique: " + uniqueItems + "\n");

		if (strict)
		for (int i = 0; i < items.length; i++)
		{
			if (items[i] != null)
				gui.myPrint(items[i] + "\n");
		}
		
		if (strict) gui.myPrint("\n\n\n");
		
		return items;
	}
	
	public static void countAll(SQL_PasteGUI gui, SQLConnector conn, boolean strict)
	{
		String trees[][];
		String[] items;
		
		trees = SQLConnector.query(conn, "select name from selection_trees;");
		
		// Starts at 1 to skip the heading row.
		for (int i = 1; i < trees[0].length; i++)
		{
			
			items = countNext(gui, conn, trees[0][i], strict);	
			countSQL(gui, conn, trees[0][i], items);
			gui.myPrint("\n");
		}
		return;
		
	}
}
