//**************************************
class SQL_XML_ingest
//**************************************
	{
	
	//--------
	public static boolean isDateField(String fieldName, String[][] fieldTypes)
	//--------
		{
		// Scans the column names in row 0 of fieldTypes from index 1, matching case-insensitively,
		// and answers true when the type at the same index in row 1 contains "date", so "date" and
		// "datetime" both count. Any exception, such as a null table or a short type row, gives
		// false.
		try 
			{
			for(int u=1; u<fieldTypes[0].length; u++)
				if
					(
					fieldName.equalsIgnoreCase(fieldTypes[0][u]) 
						&& 
					(fieldTypes[1][u].contains("date"))
					)
					return true;
			return false;
			}
		catch(Exception e) { return false; }
		}
	
	
	//--------
	public static boolean isNumericField(String name, String[][] fieldTypes)
	//--------
		{
		// Uses the same name scan as isDateField. A type counts as numeric if it contains "int("
		// (e.g. "bigint(20)"), ends with "int", or is exactly "double". A matching name whose type
		// fails all three tests does not stop the loop.
		try
			{
			for(int u=1; u<fieldTypes[0].length; u++)
				if
					( name.equalsIgnoreCase(fieldTypes[0][u]) )
						{
						if(fieldTypes[1][u].contains("int(")) return true;
						if(fieldTypes[1][u].endsWith("int")) return true;
						if(fieldTypes[1][u].equals("double")) return true;
						}
			return false;
			}
		catch(Exception e){return false;}
		}
	
	
	//--------
	public static String decode(String text)
	//--------
		{
		// Reverses encode's placeholder tokens.
		if(text == null) return text;
		if(text.contains("_QUOTE_CHAR_")) text= text.replaceAll("_QUOTE_CHAR_","\"");
		if(text.contains("_MORE_CHAR_")) text= text.replaceAll("_MORE_CHAR_",">");
		if(text.contains("_LESS_CHAR_")) text= text.replaceAll("_LESS_CHAR_","<");
		if(text.contains("_EQUALS_CHAR_")) text= text.replaceAll("_EQUALS_CHAR_","=");
		if(text.contains("_FSLASH_CHAR_")) text= text.replaceAll("_FSLASH_CHAR_","/");
		// Backslash is restored last, through '~', so that neither replaceAll pattern nor
		// replacement has to hold a raw backslash. Any '~' already present is first parked as
		// _SQUIG_CHAR_ and put back at the end. For example, "a~b_BSLASH_CHAR_c" becomes
		// "a_SQUIG_CHAR_b~c", then "a_SQUIG_CHAR_b\c", then "a~b\c".
		if(text.contains("_BSLASH_CHAR_"))
			{
			if(text.contains("~")) text= text.replaceAll("~","_SQUIG_CHAR_");
			text= text.replaceAll("_BSLASH_CHAR_","~").replace('~','\\').replaceAll("_SQUIG_CHAR_","~");
			}
		return text;
		}
	
	
	//--------
	public static boolean insertTableData(String rawTableLabel, String data, SQLConnector target)
	//--------
		{
		// Drops the block's first and last lines, which hold the table's start and end labels. The
		// block must span at least two lines.
		data= data.trim(); data= data.substring(data.indexOf('\n'));
		data= data.substring(0,data.lastIndexOf('\n'));
		String tableName= rawTableLabel.replace('<',' ').replace('>',' ').trim();
		// The column types are fetched once and reused for every column's numeric and date test.
		String[][] fieldTypes= SQLConnector.query(target,"show fields in "+sqlName(tableName)+";");
		String insertion= "\ninsert into "+sqlName(tableName)+" ",colNames="\n("; String colData="\nvalues (";
		// Reads at most 99 entries. Any entries past that are left out of the statement.
		for(int w=0; w<99; w++)
			{
			String next= XML_EntryManager.getNextLabel(data);
			if(next == null) break;
			// For an entry like <name Value="a b"/>, the value is the text between the first and
			// the last double quote, here "a b".
			String colName= file.word(1,next).replace('<',' ').trim(); String dbData=next.substring(next.indexOf('"')+1);
			dbData= dbData.substring(0,dbData.lastIndexOf('"'));
			colNames+= sqlName(colName)+",";
			// Empty numeric and date values become NULL. Numbers are trimmed but dates are not.
			// Only text columns are passed through decode before quoting.
			if(isNumericField(colName,fieldTypes))
				{
				if(dbData.trim().length() < 1) colData+= "NULL,";
				else colData+= sqlString(dbData.trim())+",";
				}
			else if(isDateField(colName,fieldTypes))
				{
				if(dbData.trim().length() < 1) colData+= "NULL,";
				else colData+= sqlString(dbData)+",";
				}
			else colData+= sqlString(decode(dbData))+",";
			// Cuts the text past the entry just used, so the next getNextLabel call finds the
			// following entry.
			data= data.substring(data.indexOf(next)+next.length());
			}
		colNames= colNames.substring(0,colNames.length()-1)+") ";
		colData= colData.substring(0,colData.length()-1)+");";
		// On failure, the full statement is printed before false is returned.
		if(SQLConnector.command(target,insertion+colNames+colData))
		     return true;
		else
			{
			System.out.println(insertion+colNames+colData);
			System.out.println("");
			return false;
			}
		}
	
	//--------
	private static String sqlString(String s)
	//--------   quoted SQL string literal
		{ return "'"+s.replace("\\","\\\\").replace("'","''")+"'"; }
	
	//--------
	private static String sqlName(String s)
	//--------   quoted SQL identifier
		{ return "`"+s.replace("`","``")+"`"; }
	
	//--------
	public static boolean ingestData(String data, SQLConnector target)
	//--------
		{
		// Strips the outer wrapper lines, takes the first table block, then removes it so that a
		// second block, if any, can be found. At most two blocks are handled, matching
		// outgestNext's entry-table-then-parent layout.
		data= data.trim(); data= data.substring(data.indexOf('\n'));
		data= data.substring(0,data.lastIndexOf('\n'));
		String table1 = XML_EntryManager.getNextLabel(data);
		String data1= XML_EntryManager.get(data,table1);
		data= XML_EntryManager.delete(data,table1);

		String table2 = XML_EntryManager.getNextLabel(data);
		if(table2 == null) return insertTableData(table1,data1,target);
		else
			{
			String data2= XML_EntryManager.get(data,table2);
			// The && means the second table is inserted only if the first insert succeeded.
			return (insertTableData(table1,data1,target) && insertTableData(table2,data2,target));
			}
		}
	
	//--------
	public static boolean ingestMetaData(String data, SQLConnector target)
	//--------
		{
		// Expects the layout outgestMetadata writes: wrapper, one table element, and a CREATE
		// TABLE statement inside. The wrapper lines, then the element's own first and last lines,
		// are dropped, and what remains runs as one command.
		data= data.trim(); data= data.substring(data.indexOf('\n'));
		data= data.substring(0,data.lastIndexOf('\n'));
		String table = XML_EntryManager.getNextLabel(data).replace('<',' ').replace('>',' ').trim();
		data= XML_EntryManager.get(data,table).trim();
		data= data.substring(data.indexOf('\n'));
		data= data.substring(0,data.lastIndexOf('\n'));
		data+= ";";
		return SQLConnector.command(target,data);
		}
	
	//--------
	public static void ingestNext(SQL_PasteGUI dashboard, SQLConnector target, String filePath)
	//--------
		{
		// Rebuilds the file as one newline-joined string. Its metadata section runs before its
		// data section; each runs only if present, and its result is printed with the file name
		// padded to 40 characters.
		String[] lines= new file(filePath).to_mem_c();
		StringBuilder sb= new StringBuilder(); for(int u=0; u<lines.length; u++) sb.append(lines[u]+"\n");
		String contents= sb.toString(); String metaData= XML_EntryManager.get(contents,"NEF_SQL_Metadata");
		if(metaData != null) dashboard.myPrint("MetaData: "+l(40,file.cutPath(filePath))+" Success="+ingestMetaData(metaData,target)+"\n");
		String dbData= XML_EntryManager.get(contents,"NEF_SQL_Data");
		if(dbData != null) dashboard.myPrint("DB Data: "+l(40,file.cutPath(filePath))+" Success="+ingestData(dbData,target)+"\n");
		}
	
	//--------
	public static void ingestDir(SQL_PasteGUI dashboard, SQLConnector target, String inputDirPath)
	//--------
		{
		dashboard.myPrint("ingesting from directory: "+inputDirPath+"\n");
		String[] fileList= new dirComparator().getFileList(inputDirPath,".xml");
		// Only files ending in .xml are listed.
		for(int u=0; u<fileList.length; u++) if(fileList[u].startsWith("metadata.")) ingestNext(dashboard,target,inputDirPath+"/"+fileList[u]); // the tables first
		for(int u=0; u<fileList.length; u++) if(!fileList[u].startsWith("metadata.")) ingestNext(dashboard,target,inputDirPath+"/"+fileList[u]);
		}
	
	//--------
	public static void ingestAll(SQL_PasteGUI dashboard, SQLConnector target, String pathFile)
	//--------
		{
		// The root is put ahead of the recursed list so files directly under it are also ingested.
		String[] dirList= file.fslash(pathFile+"\n"+recursedir.recurse(pathFile)).split("\n");
		for(int u=0; u<dirList.length; u++) if(dirList[u].endsWith("metadata")) ingestDir(dashboard,target,dirList[u]); // the tables first
		for(int u=0; u<dirList.length; u++) if(!dirList[u].endsWith("metadata")) ingestDir(dashboard,target,dirList[u]); // iterate over library of path names
		}
	
	//--------
	public static String encode(String s)
	//--------
		{
		// Turns the characters that would break a Value="..." attribute into tokens that decode
		// reverses. Backslash goes through '~' the same way decode does. For example, "a\b~"
		// becomes "a\b_SQUIG_CHAR_", then "a_BSLASH_CHAR_b_SQUIG_CHAR_", then "a_BSLASH_CHAR_b~".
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
	//--------
	public static String q(String item)
	//--------   quote
		{
		// No null check, so null yields "\"null\"".
		return "\""+item+"\"";
		}
	//--------
	public static String l(int l, String s)
	//--------   line lengthen
		{ while(s.length() < l) s+= " "; return s; }
	}
