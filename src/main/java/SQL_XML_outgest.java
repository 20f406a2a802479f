/*
 * Writes database content as XML files laid out for SQL_XML_ingest to read back. outgestAll picks
 * the output folder. A "metadata" choice writes one CREATE TABLE file per table; otherwise it
 * lists the name column and calls outgestNext once per name. outgestNext writes the entry table's
 * values and, when an integer _id value is found, the matching record of the second listed table
 * into the same file. Values pass through encode so quotes and angle brackets cannot break the
 * attributes.
 */
import java.io.File;

//**************************************
class SQL_XML_outgest
//**************************************
	{

	//--------
	public static String q(String item)
	//--------
		{
		// For example, "" becomes "\"" after the start check. That already ends in a quote, so the
		// last check adds a second quote, giving "\"\"". Null is treated the same way.
		if(item == null) item= "";
		if(!item.startsWith("\"")) item= "\""+item;
		if(!item.endsWith("\"")) item= item+"\"";
		if(item.equals("\"")) item= item+"\"";
		return item;
		}
	
	//--------
	public static void createFolder(String folderName )
	//--------
		{
		File aFolder = new File(folderName);
		if(aFolder.exists()) return;
		aFolder.mkdirs();
		}
	
	//--------
	public static void outgestNext(String name, SQL_PasteGUI dashboard, SQLConnector target, String dirPath, String rawTableName)
	//--------
		{
		// For an entry like "materials / material_data", word 1 is the table written first and
		// word 3 is the second table.
		String tableName= file.word(1,rawTableName), parentName= file.word(3,rawTableName);
		String extra= ";"; if(name != null) extra= " where name='"+name.replace("'","''")+"';";
		String[][] table1 = SQLConnector.query(target,"select * from "+tableName+extra);
		// Results are indexed [column][row], with row 0 as the header. Only the first returned
		// record is written, and a result with fewer than two columns produces no file.
		if(table1 == null) return;
		if(table1.length < 2) return;

		extra=""; if(name != null) extra="."+name;
		file target1 = new file(dirPath + "/" + tableName+extra+".xml"); target1.reWrite();
		target1.println("<NEF_SQL_Data>"); target1.println("\t<"+tableName+">");
		int dbID= -1;
		for(int row=0; row<table1.length; row++)
			{
			// Each column becomes <column Value="..."/>, the form insertTableData parses between
			// the first and the last quote.
			String entryStr = "\t\t<"+table1[row][0]+" Value="+q(encode(table1[row][1]))+"/>";
			target1.println(entryStr);
			// The last column ending in _id whose value parses as an integer sets dbID; for
			// example, entry_id 42 gives 42.
			if(table1[row][0].toLowerCase().endsWith("_id"))
				try { dbID=new Integer(table1[row][1]).intValue(); }
						   catch(Exception e) {}
			}
		target1.println("\t</"+tableName+">");
		
		if((tableName.equals(parentName)) || (dbID < 0))
			{ target1.println("</NEF_SQL_Data>"); target1.close(); return; }
		
		// The second table's first _id column is used as its key for the lookup.
		String dbIDfield= null; String[][] tableFields= SQLConnector.query(target,"show fields in "+parentName+";");
		for(int v=1; v<tableFields[0].length;v++) 
			if(tableFields[0][v].toLowerCase().endsWith("_id"))
				{ dbIDfield = tableFields[0][v]; break; }
		String[][] table2 = SQLConnector.query(target,"select * from "+parentName+" where "+dbIDfield+"="+dbID+";");
		target1.println("\t<"+parentName+">");
		for(int row=0; row<table2.length; row++)
			{
			String entryStr = "\t\t<"+table2[row][0]+" Value="+q(encode(table2[row][1]))+"/>";
			target1.println(entryStr);
			}
		target1.println("\t</"+parentName+">");
		target1.println("</NEF_SQL_Data>");
		target1.close();
		}
	
	//--------
	public static void outgestAll(SQL_PasteGUI dashboard, SQLConnector target, String outputDirPath, String tableList, String fileStyle)
	//--------
		{
		// The string must match the subfolder menu text exactly.
		if(fileStyle.equals("make subfolder for each table"))
			{
			String tableName= file.word(1,tableList);
			outputDirPath+= "/"+tableName;
			createFolder(outputDirPath);
			}
		
		if(tableList.equals("metadata"))
			{
			outgestMetadata(dashboard,target,outputDirPath);
			return;
			}
		// A null result, as when the table has no name column, writes a single unnamed file
		// instead.
		String[][] nameTable= SQLConnector.query(target,"select name from "+file.word(1,tableList)+";");
		if(nameTable == null) { outgestNext(null,dashboard,target,outputDirPath,tableList); return; }
		if((nameTable.length > 0) && (nameTable[0] != null))
			for(int u=1; u<nameTable[0].length; u++)
				if((nameTable[0][u] != null) && (nameTable[0][u].length() > 0))
					outgestNext(nameTable[0][u],dashboard,target,outputDirPath,tableList);
		}
	
	//--------
	public static void outgestMetadata(SQL_PasteGUI dashboard, SQLConnector target, String dirPath)
	//--------
		{
		// The "metadata." file prefix is what ingestDir looks for to create tables before loading
		// rows. Row 1 of the "show create table" result holds the statement text.
		String[][] tableNames= SQLConnector.query(target,"show tables;");
		if((tableNames.length > 0) && (tableNames[0] != null))
			for(int u=1; u<tableNames[0].length; u++)
				if((tableNames[0][u] != null) && (tableNames[0][u].length() > 0))
					{
					file target1 = new file(dirPath + "/metadata."+tableNames[0][u]+".xml"); target1.reWrite();
					target1.println("<NEF_SQL_Metadata>"); target1.println("\t<"+tableNames[0][u]+">");
					String[][] table1 = SQLConnector.query(target,"show create table "+tableNames[0][u]+";");
					if((table1.length > 0) && (table1[0] != null))
						for(int v=1; v<table1[0].length; v++)
							if((table1[0][v] != null) && (table1[0][v].length() > 0))
								target1.println(table1[1][v]);
					target1.println("\t</"+tableNames[0][u]+">");
					target1.println("</NEF_SQL_Metadata>");
					target1.close();
					}
		}
	
	//--------
	public static String encode(String s)
	//--------
		{
		// Same token scheme as SQL_XML_ingest.encode, so decode there reverses it.
		if(s == null) return s;
		if(s.contains("\"")) s= s.replaceAll("\"","_QUOTE_CHAR_");
		if(s.contains(">")) s= s.replaceAll(">","_MORE_CHAR_");
		if(s.contains("<")) s= s.replaceAll("<","_LESS_CHAR_");
		if(s.contains("=")) s= s.replaceAll("=","_EQUALS_CHAR_");
		if(s.contains("/")) s= s.replaceAll("/","_FSLASH_CHAR_");
		if(s.contains("\\"))
			{
			if(s.contains("~")) s= s.replaceAll("~","_SQUIG_CHAR_");
			s= s.replace('\\','~').replaceAll("~","_BSLASH_CHAR_").replaceAll("_SQUIG_CHAR_","~");
			}
		return s;	
		}
	
	}
