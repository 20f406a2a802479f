/**
 * Writes bulk material properties into a material database one material at a time, driven by a
 * plan string chosen in the GUI. pasteAll routes on substrings of that plan. Delete and
 * standardize passes take material names from the database or the input directory, while the
 * default pass reads each .nmf file into lines and hands them to pasteNext, which picks the 12.2
 * XML path or the 12.1 column update. The XML paths read an entry's xml_data, rebuild its
 * BulkParameters block against the default template, splice it back after the Taxonomy element and
 * write the whole document back with an update keyed on the material name.
 */
class SQL_BULK_Paste {

	/**
	 * Builds a two-table update that joins on EntryId = DBItemId and sets one field for the entry
	 * whose Name is the second parameter; the value is the first.
	 */
	public static String up121cmd(String fro, String where, String fld) {
		
		String out = "";
		// Table names and the field name are joined in as text, so only the value and the material
		// name are bound as parameters.
		out = out+ "	update "+fro+","+where+"\n";
		out = out+ "	set "+fld+" = ?\n";
		out = out+ "	where EntryId = DBItemId \n";
		out = out+ "		and Name = ?;";
		return out;
	}
	
	public static void pasteNext121(Terminator gui, SQLConnector sql, String paths, String mat, String[] bulk) {
		// fro and to are words 1 and 3 of the plan label as read by file.word, and every method
		// here splits the label the same way.
		String fro= file.word(1,paths);
		String to= file.word(3,paths);
		
		//Thermal cond variance
		String tcVarCmd= up121cmd(fro, to, "ThermalConductivityVariance");
		//Specific heat variance
		String shVarCmd= up121cmd(fro, to, "SpecificHeatVarianc");
		// Both updates run while this message is built, tcVarCmd before shVarCmd, and their results are
		// printed side by side.
		gui.myPrintln("Commands: "+SQLConnector.command(sql,false,tcVarCmd,list5to9(bulk[8]),mat)+"	"+SQLConnector.command(sql,false,shVarCmd,list5to9(bulk[9]),mat));
		
		
		
	}
	
	
	/**
	 * Both the select and the final update join the two tables on entry_id = db_item_id and match
	 * on name, so a material missing from either table gives no row.
	 */
	public static void pasteNext122(Terminator gui, SQLConnector sql, String paths, String mat, String[] bulk) {
		String fro= file.word(1,paths);
		String to= file.word(3,paths);
		String cmd;
		//make xml queries
		cmd= "";
		cmd = cmd+ "   select xml_data from "+to+","+fro+"\n";
		cmd = cmd+ "   where entry_id=db_item_id\n"; 
		cmd = cmd+ "      and name=?;";
		// The first match is at index 1 of the first column and index 0 is not read as data, which
		// is why a length under 2 means no match.
		String[][] xml_out = SQLConnector.query(sql,cmd,mat);
		String olddatabase="";
		try {
			// An empty or missing result throws here, and the paste ends with a message instead of
			// an exception.
			olddatabase= xml_out[0][1];
		}catch(Exception e) {
			gui.myPrintln("No matching entry in database 1");
			return;
		}
		if(xml_out[0].length<2) {
			gui.myPrintln("No matching entry in database 2");
			return;
		}

		//get old parameters
		String OldParams= XML_EntryManager.getFromFront(olddatabase,"BulkParameters");
		////////////////////////////////////////////////////////////
		//create new bulk parameter list
		String template= SQL_BulkTemplate.getDefaultTemplate();
		if(OldParams==null)OldParams="";
		// With no existing block, the template stands in for the old lines, so each template tag
		// finds itself and every fill-in branch below runs on default data.
		if(OldParams.trim().length()<1)OldParams=template;
		String[] old = OldParams.split("\\n");
		
		String[] nu= template.split("\\n");
		//fill out template from preserved data in old
		for(int i=1;i<nu.length-1;i++) {
			// Lines are matched by their first word, which is the tag name with its opening
			// bracket, compared without regard to case.
			String temp= file.word(1, nu[i].trim());
			for(int j=0;j<old.length;j++) {
				String searcher = file.word(1, old[j].trim());
				if(searcher.length()>0&&temp.length()>0)if(searcher.equalsIgnoreCase(temp)) {
					// Each branch below runs only if the old block already has a line with this
					// tag; otherwise the template line stays as it is. Measurement types come from
					// fixed word positions of bulk[2], written as the words qbf gives for
					// their codes (NONE/DERIVED/MEASURED).
					if(searcher.equalsIgnoreCase("<TCMeasurementType")) {
						nu[i]=nu[i].replaceAll("\"NONE\"",qbf(file.word(5,bulk[2])));
					}else
					if(searcher.equalsIgnoreCase("<SHMeasurementType")) {
						nu[i]=nu[i].replaceAll("\"NONE\"",qbf(file.word(6,bulk[2])));
					}else
					if(searcher.equalsIgnoreCase("<MassDensMeasurementType")) {
						nu[i]=nu[i].replaceAll("\"NONE\"",qbf(file.word(7,bulk[2])));
					}else
					if(searcher.equalsIgnoreCase("<SolarAbsMeasurementType")) {
						// For materials whose name starts with "bulk", a DERIVED solar or
						// hemispherical type becomes NONE; for other materials the template line
						// stays as it is.
						if(mat.startsWith("bulk"))nu[i]=nu[i].replaceAll("DERIVED","NONE");
					}else
					if(searcher.equalsIgnoreCase("<TotalHemiMeasurementType")) {
						if(mat.startsWith("bulk"))nu[i]=nu[i].replaceAll("DERIVED","NONE");
					}else
					if(searcher.equalsIgnoreCase("<ElecPermMeasurementType")) {
						nu[i]=nu[i].replaceAll("\"NONE\"",qbf(file.word(10,bulk[2])));
					}else	
					if(searcher.equalsIgnoreCase("<ElecCondMeasurementType")) {
						nu[i]=nu[i].replaceAll("\"NONE\"",qbf(file.word(11,bulk[2])));
					}else
					if(searcher.equalsIgnoreCase("<MagPermMeasurementType")) {
						nu[i]=nu[i].replaceAll("\"NONE\"",qbf(file.word(12,bulk[2])));
					}else
						
					if(searcher.equalsIgnoreCase("<MassDensity")) {
						// -777 marks an unfilled template value, and each branch swaps in the
						// matching word of a bulk line; density and the variances are passed
						// through dotOh.
						nu[i]=nu[i].replaceAll("-777",
								dotOh(file.word(1,bulk[10]).trim())
							);	
					}else
					if(searcher.equalsIgnoreCase("<SolarAbsorbtivity")) {
						nu[i]=nu[i].replaceAll("-777",
								file.word(1,bulk[11])
							);	
					}else
					if(searcher.equalsIgnoreCase("<SolarAbsVariance")) {
						nu[i]=nu[i].replaceAll("-777",
								dotOh(file.word(2,bulk[11]))
							);	
					}else
					if(searcher.equalsIgnoreCase("<TotHemiEmissivity")) {
						nu[i]=nu[i].replaceAll("-777",
								file.word(1,bulk[12])
							);	
					}else
					if(searcher.equalsIgnoreCase("<TotHemiEmis_variance")) {
						nu[i]=nu[i].replaceAll("-777",
								dotOh(file.word(2,bulk[12]))
							);	
					}else
						
					//time for the COEFFICIENT data ...
					if(searcher.equalsIgnoreCase("<ThermalConductivity")) {
						// Coefficient lines are rebuilt whole rather than patched: the list0to4
						// words of bulk[8] become Coefficients and the list5to9 words become
						// Variance, each quoted by q.
						nu[i]="            <ThermalConductivity Coefficients="+q(list0to4(bulk[8]))+
								" Variance="+q(list5to9(bulk[8]))+"/>";	
					}else
					if(searcher.equalsIgnoreCase("<SpecificHeat")) {
						nu[i]="            <SpecificHeat Coefficients="+q(list0to4(bulk[9]))+
								" Variance="+q(list5to9(bulk[9]))+"/>";	
					}else
					if(searcher.equalsIgnoreCase("<ElectricalConductivity")) {
						// The electrical and magnetic coefficient lines are replaced only when
						// their bulk line contains Measured; otherwise the template default stays.
						if(bulk[15].contains("Measured"))nu[i]=
								"            <ElectricalConductivity Coefficients"+
								"="+q(list0to9(bulk[15]))+"/>";
					}else
					if(searcher.equalsIgnoreCase("<ElectricalPermitivity")) {
						if(bulk[14].contains("Measured"))nu[i]=
								"            <ElectricalPermitivity Coefficients"+
								"="+q(list0to9(bulk[14]))+"/>";		
					}else
					if(searcher.equalsIgnoreCase("<MagneticPermeability")) {
						if(bulk[16].contains("Measured"))nu[i]=
								"            <MagneticPermeability Coefficients"+
								"="+q(list0to9(bulk[16]))+"/>";	
					}else	
					{
						//does it require a tab or second tab?
						String content= old[j];
						// Any other tag found in the old block is carried over as is, re-indented
						// to twelve spaces, with two more spaces for lines containing Type.
						content="            "+content.trim();
						if(content.contains("Type")) {
							content="  "+content;
						}
						nu[i]=content;
								
					}
					
				}//END if exists in old entry data
			}//end for old lines
		}//end for blank lines
		///////////////////////////////////
		
		//re-assemble entry
		String neu=""; 
		// Every template line, filled or not, gets a trailing newline, including the first and
		// last lines that the loop skipped.
		for(int i=0;i<nu.length;i++) {
			neu= neu+nu[i]+"\n";
		}
		// The rebuilt block is anchored after the Taxonomy element, so an entry without one is
		// left untouched and nothing is written.
		if(!olddatabase.contains("<Taxonomy")){
			gui.myPrintln(gui.l(30,"NO TAXONOMY TAG TO ANCHOR TO!!!"));
			return;
		}
		//put new data into the old entry
		neu = XML_EntryManager.delete(olddatabase,"BulkParameters").replace("</Taxonomy>", "</Taxonomy>\n"+neu);
		gui.myPrint(gui.l(30,"updated BULK properties"));
		//put new data into database
		cmd= "";
		cmd = cmd+ "   update "+to+","+fro+"\n";
		cmd = cmd+ "   set xml_data=?\n"; 
		cmd = cmd+ "   where entry_id=db_item_id\n"; 
		cmd = cmd+ "      and name=?;";
		// The bound values go in order: the rebuilt XML for xml_data first, then the material
		// name.
		gui.myPrintln("	Query: "+ SQLConnector.command(sql,true,cmd,neu,mat));
	
	}
	
	/**
	 * Uses the same read and anchor steps as pasteNext122 but no bulk file. Matching old lines are
	 * copied into template order and normalized, so old tags absent from the template are dropped
	 * and template tags absent from the old block keep their default line.
	 */
	public static void standardizeNext(Terminator gui, SQLConnector sql, String paths, String mat) {
		String fro= file.word(1,paths);
		String to= file.word(3,paths);
		String cmd;
		//make xml queries
		cmd= "";
		cmd = cmd+ "   select xml_data from "+to+","+fro+"\n";
		cmd = cmd+ "   where entry_id=db_item_id\n"; 
		cmd = cmd+ "      and name=?;";
		String[][] xml_out = SQLConnector.query(sql,cmd,mat);
		String olddatabase="";
		try {
			olddatabase= xml_out[0][1];
		}catch(Exception e) {
			gui.myPrintln("No matching entry in database 1");
			return;
		}
		if(xml_out[0].length<2) {
			gui.myPrintln("No matching entry in database 2");
			return;
		}

		//get old parameters
		String OldParams= XML_EntryManager.getFromFront(olddatabase,"BulkParameters");
		////////////////////////////////////////////////////////////
		//create new bulk parameter list
		String template= SQL_BulkTemplate.getDefaultTemplate();
		if(OldParams==null)OldParams="";
		if(OldParams.trim().length()<1)OldParams=template;
		String[] old = OldParams.split("\\n");
		
		String[] nu= template.split("\\n");
		//fill out template from preserved data in old
		for(int i=1;i<nu.length-1;i++) {
			String temp= file.word(1, nu[i].trim());
			for(int j=0;j<old.length;j++) {
				String searcher = file.word(1, old[j].trim());
				if(searcher.length()>0&&temp.length()>0)if(searcher.equalsIgnoreCase(temp)) {
					// The cleaning steps uppercase the type words so None, Derived and Measured
					// end up spelled one way across entries.
					nu[i] = old[j];
					//multiple cleaning filters
					nu[i] = nu[i].replaceAll("-777.0","-777");
					nu[i] = nu[i].replaceAll(" /","/");
					nu[i] = nu[i].replaceAll(" Pedigree=\"Measured\"","");
					nu[i] = nu[i].replaceAll("None","NONE");
					nu[i] = nu[i].replaceAll("Derived","DERIVED");
					nu[i] = nu[i].replaceAll("Measured","MEASURED");
					nu[i]="            "+nu[i].trim();
					if(i>0&&i<7)nu[i]="  "+nu[i];
					if(i>0&&i<16)nu[i]="  "+nu[i];
					boolean printMsg = false;
					// join continuation lines until the tag is closed
					while(!nu[i].trim().endsWith(">")) {
						printMsg=true;
						nu[i] = nu[i]+old[++j];
					}
					if(printMsg)gui.myPrintln("\n"+nu[i]);
				}
			}//end for old lines
		}//end for blank lines
		///////////////////////////////////
		
		//re-assemble entry
		String neu=""; 
		for(int i=0;i<nu.length;i++) {
			neu= neu+nu[i]+"\n";
		}
		// An entry with no Taxonomy gets an empty one, with blank ClassName and GroupName,
		// inserted after <MaterialData>, and the block follows it.
		if(!olddatabase.contains("<Taxonomy")){
			gui.myPrint("Warning: no taxonomy");
			neu = XML_EntryManager.delete(olddatabase,"BulkParameters").replace("<MaterialData>", "<MaterialData>\n<Taxonomy>\n <ClassName Value=\"\"/>\n <GroupName Value=\"\"/>\n</Taxonomy>\n"+neu);
			
		}else {
			//put new data into the old entry
			neu = XML_EntryManager.delete(olddatabase,"BulkParameters").replace("</Taxonomy>", "</Taxonomy>\n"+neu);
		}
		gui.myPrint(gui.l(30,"   standardized BULK properties"));
		//put new data into database
		cmd= "";
		cmd = cmd+ "   update "+to+","+fro+"\n";
		cmd = cmd+ "   set xml_data=?\n"; 
		cmd = cmd+ "   where entry_id=db_item_id\n"; 
		cmd = cmd+ "      and name=?;";
		gui.myPrintln("	Query: "+ SQLConnector.command(sql,true,cmd,neu,mat));
	
	}
	
	/**
	 * Keeps only measured bulk values. Each of the three measurement types that does not read
	 * measured is set to NONE, and its coefficient or density line is reset to -777.0
	 * placeholders; then the XML and three index columns are updated.
	 */
	public static void deleteNext(Terminator gui, SQLConnector sql, String paths, String mat) {
		String fro= file.word(1,paths);
		String to= file.word(3,paths);
		String cmd;
		//make xml queries
		cmd= "";
		cmd = cmd+ "   select xml_data from "+to+","+fro+"\n";
		cmd = cmd+ "   where entry_id=db_item_id\n"; 
		cmd = cmd+ "      and name=?;";
		String[][] xml_out = SQLConnector.query(sql,cmd,mat);
		if(xml_out[0].length<2) {
			gui.myPrintln("No matching entry in database");
			return;
		}
		String olddatabase = xml_out[0][1];
		
		//get old parameters
		String OldParams= XML_EntryManager.getFromFront(olddatabase,"BulkParameters");
		// A null block means the entry has no BulkParameters, so nothing is changed, unlike the
		// paste paths, which fall back to the template.
		if(OldParams==null) {
			gui.myPrintln("No bulk properties in this material");
			return;
		}
		
		///NOW GO THROUGH AND DELETE NON-MEASURED ENTRIES
		boolean th=false;
		boolean sp=false;
		boolean dn=false;
		String[] p = OldParams.split("\n");
		String newparams = "";
		for(int i=0;i<p.length;i++) {
			if(p[i].contains("TCMeasurementType")) {
				// The test ignores case, so MEASURED and Measured both keep their values, while
				// NONE and DERIVED lines are rewritten as NONE.
				if(!p[i].toLowerCase().contains("measured"))
					p[i] = "            <TCMeasurementType Value=\"NONE\" />";
				else th=true;
			}
			if(p[i].contains("SHMeasurementType")) {
				if(!p[i].toLowerCase().contains("measured"))
					p[i] = "            <SHMeasurementType Value=\"NONE\" />";
				else sp=true;
			}
			if(p[i].contains("MassDensMeasurementType")) {
				if(!p[i].toLowerCase().contains("measured"))
					p[i] = "            <MassDensMeasurementType Value=\"NONE\" />";
				else dn=true;
			}
			// The flags are set only by type lines already passed, so a coefficient line placed
			// before its type line is reset even when that type is measured.
			if(p[i].contains("<ThermalConductivity Coefficients") && th==false) 
				p[i] = "            <ThermalConductivity Coefficients=\"-777.0, -777.0, -777.0, -777.0, -777.0\" Variance=\"-777.0, -777.0, -777.0, -777.0, -777.0\" />";
			if(p[i].contains("<SpecificHeat Coefficients") && sp==false) 
				p[i] = "            <SpecificHeat Coefficients=\"-777.0, -777.0, -777.0, -777.0, -777.0\" Variance=\"-777.0, -777.0, -777.0, -777.0, -777.0\" />";
			if(p[i].contains("<MassDensity Value") && dn==false) 
				p[i] = "            <MassDensity Value=\"-777.0\" />";
		
			newparams += p[i]+"\n";
		}
		//insert new param list into xml entry, after the Taxonomy or, without one, in place of the old list
		if(olddatabase.contains("</Taxonomy>"))
			olddatabase = XML_EntryManager.delete(olddatabase,"BulkParameters").replace("</Taxonomy>", "</Taxonomy>\n"+newparams);
		else
			olddatabase = olddatabase.replace(OldParams, newparams.substring(0, newparams.length()-1));
		String dataEntry = "";
		dataEntry = dataEntry+ "   update "+to+","+fro+"\n";
		dataEntry = dataEntry+ "   set xml_data=?\n"; 
		dataEntry = dataEntry+ "   where entry_id=db_item_id\n"; 
		dataEntry = dataEntry+ "      and name=?;";
		
		//mysql queries
		String tcCmd = "";
		// Each index-table column is written MEASURED when its flag is set and NONE otherwise,
		// matching the XML; these updates touch fro alone and are keyed by name.
		tcCmd = tcCmd+ "   update "+fro+"\n";
		tcCmd = tcCmd+ "   set tc_measurement_type='NONE'\n"; 
		tcCmd = tcCmd+ "   where name=?;";
		if(th)tcCmd=tcCmd.replaceAll("NONE","MEASURED");
		
		String shCmd = "";
		shCmd = shCmd+ "   update "+fro+"\n";
		shCmd = shCmd+ "   set sh_measurement_type='NONE'\n"; 
		shCmd = shCmd+ "   where name=?;";
		if(sp)shCmd=shCmd.replaceAll("NONE","MEASURED");
		
		String densCmd = "";
		densCmd = densCmd+ "   update "+fro+"\n";
		densCmd = densCmd+ "   set mass_dens_measurement_type='NONE'\n"; 
		densCmd = densCmd+ "   where name=?;";
		if(dn)densCmd=densCmd.replaceAll("NONE","MEASURED");
		
		gui.myPrint("             ");
		// The column updates run first, in the order tc, sh, density, and the XML update runs
		// last, because the message string is built left to right.
		gui.myPrintln("Intex queries: "+SQLConnector.command(sql,true,tcCmd,mat)+","+SQLConnector.command(sql,true,shCmd,mat)+","+SQLConnector.command(sql,true,densCmd,mat)+
				"    Data Query: "+SQLConnector.command(sql,true,dataEntry,olddatabase,mat)+"\n");
		
	}
	
	/**
	 * These formatting helpers forward to XML_matConverter, so pasted values get the same quoting
	 * and number form as that converter produces.
	 */
	public static String q(String q) {return XML_matConverter.q(q);}
	public static String qbf(String q) {return XML_matConverter.qbf(q);}
	public static String list0to4(String s) {return XML_matConverter.list0to4(s);}
	public static String list5to9(String s) {return XML_matConverter.list5to9(s);}
	public static String list0to9(String s) {return XML_matConverter.list0to9(s);}
	public static String dotOh(String s) {return XML_matConverter.dotOh(s);}
	
	/**
	 * Plans naming 12.2 go to the XML rewrite; all others, including the 12.1 label, go to the
	 * column update.
	 */
	public static void pasteNext(Terminator gui, SQLConnector sql, String paths, String mat, String[] bulk) {
		if(paths.contains("12.2")) {
			pasteNext122(gui,sql,paths, mat, bulk);
		}else {
			pasteNext121(gui,sql,paths, mat, bulk);
		}
	}
	
	/**
	 * plan is checked for delete ALL, delete SPECIFIED and standardize in that order, and each of
	 * these returns when done. Any other plan pastes every .nmf file in dir, using the file name
	 * without its extension as the material name.
	 */
	public static void pasteAll(Terminator gui, SQLConnector sql, String dir, String plan, String sel) {
		
			dirComparator dc= new dirComparator();
			String[] flist= dc.getFileList(dir, ".nmf");
			
			if(plan.contains("delete ALL")) {
				//go through all entries and delete props
				String cmd="";
				// delete ALL and standardize walk the names in the materials table directly, not
				// the tables named in plan, and skip index 0 as every query result is read here.
				cmd = cmd+ "   select name from materials;";
				String[][] res = SQLConnector.query(sql,cmd);
				if(res==null)return;
				if(res[0]==null)return;
				for(int i=1;i<res[0].length;i++) {
					deleteNext(gui,sql,plan,res[0][i]);
				}
				return;
			}
			if(plan.contains("delete SPECIFIED")) {
				//go through all entries for given directory files and delete props
				for(int i=0;i<flist.length;i++) {
					// delete SPECIFIED uses the directory only for names: each .nmf file's base
					// name selects the material.
					flist[i]=file.cutExtension(flist[i]);
					gui.myPrintln(gui.l(40,"Deleting non-measured bulk props: "+flist[i]));
					deleteNext(gui,sql,plan,flist[i]);
				}
				return;
			}
			if(plan.contains("standardize")) {
				//go through all material entries and standardize props
				String cmd="";
				cmd = cmd+ "   select name from materials;";
				String[][] res = SQLConnector.query(sql,cmd);
				if(res==null)return;
				if(res[0]==null)return;
				for(int i=1;i<res[0].length;i++) {
					gui.myPrint(gui.l(40,"Standardizing bulk props: "+res[0][i]));
					standardizeNext(gui,sql,plan,res[0][i]);
				}
				return;
			}

			
			for(int i=0;i<flist.length;i++) {
				gui.myPrint(gui.l(40,"Modifying with: "+flist[i]));
				
				String abbf = dir+"/"+flist[i];
				file me = new file(abbf);
				String[] bulk;
					// The whole file is loaded as lines, and the paste methods read fixed indices
					// from it; the 12.2 path can reach bulk[16].
					bulk=me.to_mem_c();
				
				SQL_BULK_Paste.pasteNext(gui,sql,plan, file.cutExtension(flist[i]), bulk);
			}
			
		
	}
}
