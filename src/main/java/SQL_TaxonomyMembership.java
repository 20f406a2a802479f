/**
 * Rebuilds each material's taxonomy membership from the MaterialTaxonomy selection tree. calcAll
 * loads that tree's XML once and splits it into one tag per line. For every material name that
 * isGroup does not reject, calcNext walks those lines to find the enclosing SelectionList classes
 * and nearby group names, and builds a Taxonomy block. calcAll then either writes the names into
 * Classes and Groups columns for 12.1 tables, or replaces the Taxonomy element in the material's
 * XML for 12.2 tables.
 */
class SQL_TaxonomyMembership
{
	
	
	/**
	 * Keeps the first of each set of entries that are equal after trimming, blanks later copies,
	 * drops empty entries and rejoins the rest with ';'. For example, "a;b; a" becomes "a;b".
	 */
	public static String eliminateDuplicates(String groupString)
	{
		String[] groups = groupString.split(";");
		
		for (int i = 0; i < groups.length; i++)
		{
			for (int ii = 0; ii < groups.length; ii++)
			{
				if ((i != ii) && (groups[i].length() > 0) && (groups[ii].length() > 0))
					if (groups[i].trim().equals(groups[ii].trim())) groups[ii] = "";
			}
		}
		
		String retval = "";
		
		for (int i = 0; i < groups.length; i++)
		{
			if (groups[i].length() > 0) retval += (";" + groups[i]);
		}
		
		if (retval.startsWith(";")) retval = retval.substring(";".length());
		
		return retval;
	}
	
	
	/**
	 * Collects the quoted values of the tag lines around index, scanning forward from index and
	 * then backward from index-1. Each direction stops at the array end or at the first
	 * SelectionList open or close tag, so only entries at the same list level are gathered. Blank
	 * lines and lines containing UUU, CCC, SRL or SNF are skipped. With nothing found, the result
	 * is a one-element array holding an empty string.
	 */
	public static String[] getGroupsNearIndex(int index, String[] material_tag)
	{
		String found = "";
				
		for (int k = index; 
		((k < material_tag.length) && 
		!(material_tag[k].trim().startsWith("<SelectionList")) && 
		!(material_tag[k].trim().startsWith("</SelectionList"))); k++)
		{
			if (!material_tag[k].trim().equals("") && 
			!material_tag[k].contains("UUU") && 
			!material_tag[k].contains("CCC") && 
			!material_tag[k].contains("SRL") && 
			!material_tag[k].contains("SNF"))
				found += (file.word(2, material_tag[k], "\"") + "\n");
		}

		for (int k = index - 1; 
		((k >= 0) && 
		!(material_tag[k].trim().startsWith("<SelectionList")) && 
		!(material_tag[k].trim().startsWith("</SelectionList"))); k--)
		{
			if (!material_tag[k].trim().equals("") && 
			!material_tag[k].contains("UUU") && 
			!material_tag[k].contains("CCC") && 
			!material_tag[k].contains("SRL") && 
			!material_tag[k].contains("SNF"))
				found += (file.word(2, material_tag[k], "\"") + "\n");
		}
			
		return found.split("\n");
	}
	

	/**
	 * For each tag whose quoted value equals material, walks backward to the top counting depth: a
	 * closing list tag raises level and an opening one lowers it. Only an opening tag that takes
	 * level below its previous minimum is an enclosing list; its name goes on classStack. For
	 * example, from an item inside B inside A, a closed sibling list C (+1 then -1) is ignored,
	 * then B at -1 and A at -2 are recorded.
	 */
	public static String calcNext(Terminator pw, String material, String[] material_tag)
	{
		int level, min_level;
		String groups = "";
		stringStack groupStack = new stringStack();
		stringStack classStack = new stringStack();
		

		for (int i = 0; i < material_tag.length; i++)
		{
			// The contains test is a cheap pre-filter before the exact comparison of the quoted
			// value.
			if (material_tag[i].contains(material) && (file.word(2, material_tag[i], "\"").equals(material)))
			{
				// The ';' marks the start of each occurrence, so after popping, separate
				// occurrences end up separated by ';'.
				classStack.push(";");
				level = 0;
				min_level = 0;
				
				for (int j = i; j >= 0; j--)
				{
					if (material_tag[j].trim().startsWith("<SelectionList"))
					{
						level--; 
						
						if (level < min_level) 
						{
							groupStack.push(getGroupsNearIndex(j + 1, material_tag));
							classStack.push(file.word(2, material_tag[j], "\""));
							min_level = level;
						}
					}
					else if (material_tag[j].trim().startsWith("</SelectionList"))
						level++;
				}
			}
		}

		String classNames = "";
		String[] groupNames;
		
		// Popping reverses the push order, so each occurrence reads from outermost to innermost
		// list. For example, pushes ";", "Metal", "MaterialTaxonomy" pop to
		// "~MaterialTaxonomy~Metal~;".
		while (!classStack.empty())
			classNames += ("~" + classStack.pop());
		
		// Removing the root names turns "~MaterialTaxonomy~Metal~;" into "~Metal~;", and the
		// trimming loops below then leave "Metal".
		classNames = 
		classNames.replaceAll("~MaterialTaxonomy", "");		
		classNames = 
		classNames.replaceAll("~Functional", "");	
		
		while (classNames.startsWith("~") || classNames.startsWith(";")) 
		classNames = classNames.substring(1);

		while (classNames.endsWith("~") || classNames.endsWith(";")) 
		classNames = classNames.substring(0, classNames.length()-1);		
		
		// Separators are collapsed so occurrences are split only by ';'. For example, "A~B~;~C"
		// becomes "A~B;C", while names within one occurrence stay joined by '~'.
		while (classNames.contains("~;")) 
			classNames = classNames.replaceAll("~;", ";");			
		while (classNames.contains(";~")) 
			classNames = classNames.replaceAll(";~", ";");		
			
			
		classNames = eliminateDuplicates(classNames);
		groupNames = classNames.split(";");
		classNames = "";
		
		// An empty class list still splits to one empty entry, so one ClassName element with an
		// empty Value is produced.
		for (int i = 0; i < groupNames.length; i++)
			classNames += (" <ClassName Value=\"" + groupNames[i] + "\"/>\n");
			
			
		
			
			
		groups = "";
		
		while (!groupStack.empty())
		{
			String temp = groupStack.pop();
			if (!temp.equals("")) groups += (";" + groupStack.pop);
		}
		
		groups = eliminateDuplicates(groups);
		groupNames = groups.split(";");
		groups = "";
		
		// Entries that still contain SelectionItem text are left out of the GroupName list.
		for (int i = 0; i < groupNames.length; i++)
			if (!groupNames[i].contains("SelectionItem"))
				groups += (" <GroupName Value=\"" + groupNames[i] + "\"/>\n");

		// Each pair of newlines becomes one, closing most of the gap left by an empty list.
		groups = ("<Taxonomy>\n" + classNames + "\n" + groups + "\n</Taxonomy>").replaceAll("\n\n","\n");
			
		return groups;
	}
		
	/**
	 * Names treated as groups, which calcAll skips, are those containing '~' or "equim". When
	 * file.contains finds '_' in the name, names starting with 95, 97, t_95 or t_97 are also
	 * treated as groups.
	 */
	public static boolean isGroup(String material)
	{
		if (material.contains("~")) return true;
		if (material.contains("equim")) return true;
		if (file.contains(material, "_")) 
		{
			if (material.startsWith("95"))return true;
			if (material.startsWith("97"))return true;
			if (material.startsWith("t_95"))return true;
			if (material.startsWith("t_97"))return true;
		}
		return false;
	}
	
	public static void calcAll(Terminator pw, 
				SQLConnector conn, String entityVals)
	{
		String material;
		String[] material_tag;
		String[][] calclist;
		String xmlColumn;
		String joinClause;
		String taxonomy;
		
		// entityVals is the selected table label, and words 4, 6 and 8 become the table names.
		// With "NEF 12.2 Tables:  materials / material_data / selection_trees" these are
		// materials, material_data and selection_trees.
		String materialTable = file.word(4, entityVals);
		String materialDataTable = file.word(6, entityVals);
		String materialTaxonomyTable = file.word(8, entityVals);
		
		xmlColumn = "xml_data";
		// A label containing 12.1 switches both the XML column name and the join condition to the
		// 12.1 forms.
		if (entityVals.contains("12.1")) xmlColumn = "XMLData";
		
		joinClause = "entry_id=db_item_id";
		if (entityVals.contains("12.1")) joinClause = "DBItemId=EntryId";
		
		taxonomy = "";
			
		// The tree's XML is broken after every '>' so each tag sits on its own line, which is the
		// layout calcNext and getGroupsNearIndex scan by index. [0][1] is the first row below the
		// heading.
		material_tag = 
			SQLConnector.query(conn, " select " + xmlColumn + " " +
			"from " + materialTaxonomyTable + " " +
			"where Name = 'MaterialTaxonomy';")[0][1].
			replaceAll(">", ">\n").
			replaceAll("\n\n", "\n").
			split("\n");
		

		calclist = SQLConnector.query(conn, " select name from " + materialTable + " ;");
		
		for (int i = 1; i < calclist[0].length; i++)
		{
			material = calclist[0][i];
			
			if (isGroup(material))
			{
				//skip it
				pw.myPrint(" Skipping group: " + material + "\n");
				continue;
			}
			
			pw.myPrint(" Updating taxonomy for: " + material);
			
			taxonomy = calcNext(pw, material, material_tag);
					
			String selectStart1 = " select " + xmlColumn + " from "
				 + materialDataTable + "," + materialTable;
			// Backslashes and single quotes in the name are doubled so it stays inside the quoted
			// literal.
			String selectStart2 = " where Name=" + "'" + material.replace("\\", "\\\\").replace("'", "''") + "' ";
			String selectStart = selectStart1 + selectStart2;
			String selectQuery = selectStart;
			selectQuery += (" and " + joinClause + ";");
					
			
			//for NEF 12.1
			if (entityVals.contains("12.1"))  // for NEF12.1
			{		
		        // Takes the quoted value of each GroupName and ClassName line of the built block,
		        // skips "/>" values, and joins each kind with ';'.
		        String [] s = taxonomy.split("\n");
		        String classId = "";
		        String groupId = "";
		        
		        for(int j=0; j<s.length; j++)
		       	{
        			if(s[j].contains("GroupName"))
           				{String ss = file.word(2, s[j], "\"");
           				if((ss.equals("/>"))==false) groupId += (";"+ ss);}
           			else if(s[j].contains("ClassName") )
        				{String sss = file.word(2, s[j], "\"");
           				if((sss.equals("/>"))==false) classId += (";"+ sss);}
		        }
		        if(classId.startsWith(";"))
		    		classId = classId.substring(";".length());
		    	if(groupId.startsWith(";"))
		    		groupId = groupId.substring(";".length());		
	
		       		String request="";
		       		
		       		request += "\tupdate Materials,MaterialTaxonomy ";
		       		request += "\tset Classes = '" + classId.replace("\\", "\\\\").replace("'", "''") + "' ";
		       		request += "\twhere " + joinClause + " ";
		       		request += "\tand Name='" + material.replace("\\", "\\\\").replace("'", "''") + "';";

		       		// Classes and Groups are set by two separate update statements, both matched
		       		// on the material name.
		       		pw.myPrint("\tQuery: " + SQLConnector.command(conn, request, true));	

					request=""; request += "\tupdate Materials,MaterialTaxonomy ";
					request += "\tset Groups = '" + groupId.replace("\\", "\\\\").replace("'", "''") + "' ";
					request += "\twhere " + joinClause + " ";
					request += "\tand Name='" + material.replace("\\", "\\\\").replace("'", "''") + "';";
		            pw.myPrintln("\tQuery: " + SQLConnector.command(conn, request, true));
						
			}
			else // for NEF12.2
			{
				String thisdata;
				// The material's current XML is fetched and its Taxonomy element removed. If
				// BulkParameters is missing, the default template is first inserted before
				// DHRSpectrum so the new block has an anchor.
				thisdata =  SQLConnector.query(conn, selectQuery)[0][1];
		   	 	thisdata = XML_EntryManager.delete(thisdata, "Taxonomy");
		   		if ((!(thisdata.contains("<BulkParameters>"))))
		   		{   pw.myPrintln(" WARNING: RECOMPUTE SA & THE");
			   		String updateColumn = SQL_BulkTemplate.getDefaultTemplate();
		   			thisdata = thisdata.replaceFirst("<DHRSpectrum>", updateColumn + "\n<DHRSpectrum>");
		   		} 
		   		 thisdata = thisdata.replaceFirst( "<BulkParameters>", taxonomy + "\n<BulkParameters>");
		   		 // The XML goes into a quoted literal rather than a bound parameter, so quotes are
		   		 // doubled here and backslashes in the update line.
		   		 thisdata = thisdata.replaceAll("'", "''");
		           
		           String request="";
		           request += ("   update materials,material_data ");
		           request += ("   set xml_data='" + thisdata.replace("\\", "\\\\") + "' ");
		           request += ("   where entry_id=db_item_id ");
		           request += ("      and name = '" + material.replace("\\", "\\\\").replace("'", "''") + "';");
		           pw.myPrintln("\tQuery: " + SQLConnector.command(conn, request, true));		
			}
		 }
		
		return ;
	}
}
