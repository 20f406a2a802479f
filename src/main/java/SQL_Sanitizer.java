/**
 * Rewrites one field of one row and returns a status mark: * written, X failed, U unchanged, . set
 * to NULL, - skipped.
 */
class SQL_Sanitizer {
	/**
	 * Doubles backslashes and single quotes, e.g. a\b'c becomes a\\b''c.
	 */
	private static String esc(String s) {
		return s.replace("\\","\\\\").replace("'","''");
	}
	public static String sanitizeField(SQLConnector con, String table, String name, String field, String dataType) {
		// Matching sensor rows are deleted outright, and no other field of that row is processed.
		if (table.equalsIgnoreCase("sensors") && field.equalsIgnoreCase("name") && (name.toLowerCase().startsWith("nef") || name.toLowerCase().contains("syers") || name.toLowerCase().contains("global_hawk"))) { 
			//Delete the NEF sensors from the mysql database
			if (SQLConnector.command(con,"delete from "+table+" where name = '"+esc(name)+"';")) { return "DELETED ";
			} else {return "FAILED TO DELETE!!! ";}
		}
		// Tags are replaced before sanitizeName so the comparison below sees them as a change.
		String cleaned = name.replaceAll("CCC","UUU");
		cleaned = cleaned.replaceAll("SRL","UUU");
		cleaned = cleaned.replaceAll("SNF","UUU");
		String newName = GrpMatSanitizer.sanitizeName(cleaned);
		if (field.equalsIgnoreCase("name")) {
			// The comparison ignores case, so a change only in letter case causes no rename.
			if (!newName.equalsIgnoreCase(name)) {
				if(SQLConnector.command(con,"update "+table+" set name='"+esc(newName)+"' where name='"+esc(name)+"';")) {
					return "*";
				} else {
					return "X";
				}
			} else {
				return "U";
			}
		} else if (field.equalsIgnoreCase("description")) {
			// The row is found by the new name, so this matches only after the name field of the
			// row has been rewritten.
			if(SQLConnector.command(con,"update "+table+" set description='"+esc(newName)+"' where name='"+esc(newName)+"';")) {
				return "*";
			} else {
				return "X";
			}
		} else if (field.equalsIgnoreCase("picture_list") || field.equalsIgnoreCase("model_data")) {
			//Replace the tags inside the field
			if(SQLConnector.command(con,"update "+table+" set "+field+"=replace("+field+",'CCC','UUU') where name='"+esc(newName)+"';")) {
				if(SQLConnector.command(con,"update "+table+" set "+field+"=replace("+field+",'SRL','UUU') where name='"+esc(newName)+"';")) {
					if(SQLConnector.command(con,"update "+table+" set "+field+"=replace("+field+",'SNF','UUU') where name='"+esc(newName)+"';")) {
						return "*";
					}
				}
			}
			return "X";
		} else if (field.equalsIgnoreCase("substrate")) {
			return "-";
		} else if (field.equalsIgnoreCase("xml_data")) {
			String temp = null;
			//We have some special things we'll do with the xml data from the materials and backgrounds tables.
			//The material and background selection trees are sanitized and written back
			if (newName.equalsIgnoreCase("MaterialTaxonomy") || newName.equalsIgnoreCase("BackgroundTaxonomy")) {
				String key = GrpMatSanitizer.sanitizeName((SQLConnector.query(con,"select "+field+" from selection_trees where name='"+esc(newName)+"';"))[0][1]
					.replaceAll("military~","lim~")
					.replaceAll("military-","m-")
					.replaceAll("Military~","Lim~")
					.replaceAll("Military-","M-")
					.replaceAll("Aircraft","Ria")
					.replaceAll("Vehicle","Hev")
					.replaceAll("Vessel","Sev")
					.replaceAll("Camouflage","Mac")
					.replaceAll("Domestic","Class1")
					.replaceAll("Foreign","Class2")
					.replaceAll("Plasticized","Plas")
					.replaceAll("Rubberized","Rub")
					.replaceAll("CCC","UUU")
					.replaceAll("SRL","UUU")
					.replaceAll("SNF","UUU"));
				return SQLConnector.command(con,false,"update selection_trees set "+field+"=? where name=?;",key,newName) ? "*" : "X";
			} else if (newName.equalsIgnoreCase("SensorTaxonomy")) {
				if(SQLConnector.command(con,"update "+table+" set "+field+"=replace("+field+",'SYERS','DELETED_SENSOR') where name='"+esc(newName)+"';")) {
					if(SQLConnector.command(con,"update "+table+" set "+field+"=replace("+field+",'Global Hawk','DELETED_SENSOR') where name='"+esc(newName)+"';")) {
						return "*";
					}
				}
				return "X";
			//For irradiance and atmosphere trees, do nothing to them
			} else if (newName.equalsIgnoreCase("AtmosphereTaxonomy") || newName.equalsIgnoreCase("IrradianceTaxonomy")) {
				return "*";
			//For everything else, we want to replace the xml data with generic XML
			} else {
				// The row is found by the key of its pass of sanitizeTable: db_item_id in the _data
				// tables, name elsewhere (selection_trees).
				String key = table.toLowerCase().endsWith("_data") ? "db_item_id" : "name";
				try {
					temp = SQLConnector.query(con,"select "+field+" from "+table+" where "+key+"=?;",newName)[0][1];
					temp = XML_EntryManager.replaceFromFront(temp,"Taxonomy"," <ClassName Value=\"\"/>\n <GroupName Value=\"\"/>");
					return SQLConnector.command(con,false,"update "+table+" set "+field+"=? where "+key+"=?;",temp,newName) ? "*" : "X";
				} catch (Exception e) {
					return "X";
				}
			}
		} else if (field.equalsIgnoreCase("data_check")) {
			// There is no where clause, so this clears the column on every row each time it runs.
			if (SQLConnector.command(con,"update "+table+" set "+field+"=NULL;")) {
				return ".";
			} else {
				return "X";
			}
		}
		// Order matters: "datetime" gives d and "tinyint" gives i. Only char-type fields are
		// changed.
		if (dataType.contains("int")) {
			return "i";
		} else if (dataType.contains("double")) {
			return "#";
		} else if (dataType.contains("enum")) {
			return "e";
		} else if (dataType.contains("date")) {
			return "d";
		} else if (dataType.contains("text")) {
			return "\"";
		} else if (dataType.contains("char")) { //By default, this will wipe out the data in a field.
			if(SQLConnector.command(con,"update "+table+" set "+field+"=NULL where name='"+esc(newName)+"';")) {
				return ".";
			}
			return "X";
		} else {
			return "?";
		}
	}
	/**
	 * Processes every field of every row twice, once keyed by name and once by db_item_id. A null
	 * result skips that pass.
	 */
	public static void sanitizeTable(SQL_PasteGUI gui, SQLConnector con, String table) {
		//Get information about the tables from the SQLConnector query
		String[][] fields = SQLConnector.query(con,"show fields in "+table+";");
		gui.myPrint(SQLConnector.stringNeat(fields,' '));
		//Get the number of entries from the name field
		String[][] entries = SQLConnector.query(con,"select name from "+table+";");
		String name = "";
		if (entries != null && entries[0] != null) {
			for (int i=1; i<entries[0].length; i++) {
				name = entries[0][i];
				gui.myPrint(name+"\t");
				if (fields != null && fields[0] != null) {
					for (int k=1; k<fields[0].length; k++) {
						gui.myPrint(sanitizeField(con,table,name,fields[0][k],fields[1][k]));
					}
				}
				gui.myPrint("\n");
			}
		}
		//Get the number of entries from the db_item_id field
		entries = SQLConnector.query(con,"select db_item_id from "+table+";");
		if (entries != null && entries[0] != null) {
			for (int i=1; i<entries[0].length; i++) {
				name = entries[0][i];
				gui.myPrint(name+"\t");
				if (fields != null && fields[0] != null) {
					for (int k=1; k<fields[0].length; k++) {
						gui.myPrint(sanitizeField(con,table,name,fields[0][k],fields[1][k]));
					}
				}
				gui.myPrint("\n");
			}
		}
	}
}
