//**************************************
class SQL_junkRemover
//**************************************
	{

	//--------
	public static void removeNext(SQL_PasteGUI dashboard, SQLConnector target, String fieldToDelete, String entryName)
	//--------
		{
		// Joins the two tables on db_item_id=entry_id to fetch the named entry's xml_data. It
		// removes fieldToDelete from the start with deleteFromFront and writes the trimmed value
		// back through the same join.
		dashboard.myPrint(entryName+":\t");
		String tableName1= "materials", tableName2= "material_data";
		String[][] table1=SQLConnector.query(target,"select"
										+" xml_data from "
										+tableName1+","+tableName2
										+" where db_item_id=entry_id and name='"+entryName.replace("'","''")+"';");
		// Nothing is updated when the query returns nothing or the first value is null.
		if(table1 != null) if(table1[0] != null) if(table1[0][1] != null)
			{
			String trimmedBlob= XML_EntryManager.deleteFromFront(table1[0][1],fieldToDelete).replaceAll("'","''");
			String sql ="";
			sql+= "   update "+tableName2+","+tableName1+"\n";
			sql+= "   set xml_data='"+trimmedBlob+"'\n";
			sql+= "   where entry_id=db_item_id\n";
			sql+= "      and name='"+entryName.replace("'","''")+"';";
			dashboard.myPrint("   Junk deletion: "+SQLConnector.command(target,sql,true)+"\n");
			}
		}

	//--------
	public static void removeAll(SQL_PasteGUI dashboard, SQLConnector target, String fieldToDelete)
	//--------
		{
		// Reads the list file; every line containing "nmf", with its extension cut, names one
		// entry to clean.
		String[] varianceList= new file("Database_Utility_Libraries/partial_variance_list.txt").to_mem_c();
		for(int u=0; u<varianceList.length; u++)
			if(varianceList[u].contains("nmf"))
				removeNext( dashboard,target,fieldToDelete,file.cutExtension(varianceList[u]) );
		}
	
	}
