/**
 * Copies text fields from a material table into the matching rows of a background table. updateAll
 * takes the two table names from the label and keeps only background columns that also exist in
 * the material table. It then calls updateNext for each material that has a background with the
 * same name, or the same name without a t_ prefix. updateNext links the row to the material and
 * then copies each remaining field value with one update per field.
 */
class SQL_BackgroundFieldUpdate {
	public static void updateNext(
			   SQL_PasteGUI gui, 
			   SQLConnector sql, 
			   String mat, 
			   String[] field, 
			   String fro, 
			   String to) {
		
		String matName = mat;
		String bgName = mat;
		// A background row may carry the material name without its t_ prefix, so each update
		// targets either name.
		if(bgName.startsWith("t")&&bgName.charAt(1)=='_')bgName=bgName.substring(2);
		//escape quotes for SQL literals
		matName = matName.replace("'","''");
		bgName = bgName.replace("'","''");
		
		gui.myPrint("Updating in "+to+": "+mat+" ");
		int apap=39;//apostraphe
		//update bg name to material name
		String myfield = "associated_material";
		String cmd = "update "+to+" set "+myfield+"="+(char)apap+matName+(char)apap+" where name='"
				+matName+"' or name='"+bgName+"';";
		if(SQLConnector.command(sql,cmd))gui.myPrint("."); else {gui.myPrint(cmd);}
		
		for(int i=0;i<field.length;i++) {
			if(field[i]!=null) {
				// Columns whose names contain entry_id, imum or name are not copied.
				if(!field[i].contains("entry_id"))
				if(!field[i].contains("imum"))
				if(!field[i].contains("name")) {
					String[][] a = SQLConnector.query(sql,"select "+field[i]+" from "+fro+" where name='"+matName+"';");
					// The value is taken from index 1, the first result row, and only when it is
					// present and non-null.
					if(a!=null&&a.length>0&&a[0]!=null&&a[0].length>1&&a[0][1]!=null) {
						//format into quotes
						a[0][1]=a[0][1].replaceAll("'","''");
						String newcmd = "update "+to+" set "+field[i]+"="+(char)apap+a[0][1]+(char)apap+" where name='"
								+matName+"' or name='"+bgName+"';";
						// An empty picture list is stored as null instead of an empty string.
						if(newcmd.contains("icture"))newcmd=newcmd.replaceAll("picture_list=''","picture_list=null");
						if(SQLConnector.command(sql,newcmd))gui.myPrint("."); else {gui.myPrint(newcmd);}
					}
				}
			}
		}
		
		gui.myPrint("\n");
	}
	
	public static void updateAll(SQL_PasteGUI gui, SQLConnector sql, String tables) {
		String fro = file.word(1,tables);
		String to = file.word(3,tables);

		String[][] matfields = SQLConnector.query(sql,"show fields in "+fro+";");
		String[][] bgfields = SQLConnector.query(sql,"show fields in "+to+";");
		
		//remove non-allowed fields from bg list
		for(int i=0;i<bgfields[0].length;i++) {
			// updateNext skips the nulled entries, so only columns shared by both tables are
			// written.
			if(!itemOnList(bgfields[0][i],matfields[0]))bgfields[0][i]=null;
		}
		
		
		String[][] matnames = SQLConnector.query(sql,"select name from "+fro+";");
		String[][] bgnames = SQLConnector.query(sql,"select name from "+to+";");
		
		if(matnames==null)return;
		if(matnames[0]==null)return;
		if(bgnames[0]==null)return;
		
		for(int i=0; i<matnames[0].length; i++) {
			
			String temp= matnames[0][i];
			if(itemOnList(temp,bgnames[0])) {
				updateNext(gui, sql, temp, bgfields[0], fro, to);
			}else {
				gui.myPrint(temp+": no matching background item.\n");
			}
		}	
	
	}
	
	public static boolean itemOnList(String name, String[] list) {
		if(name==null)return false;
		for(int i=0;i<list.length;i++)if(list[i]!=null) {
			if(list[i].equalsIgnoreCase(name)) {
				return true;
			}
			// A name with a t_ prefix is also tried with the prefix removed, so t_Steel matches
			// Steel.
			if(name.startsWith("t")&&name.charAt(1)=='_')
				if(list[i].equalsIgnoreCase(name.substring(2))) {
				return true;
			}
		}
		return false;
	}
}
