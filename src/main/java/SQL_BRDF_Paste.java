/*
 * Applies BRDF changes to material entries in an SQL database, one input file at a time. pasteAll
 * checks the input directory and lists its .nmf and .ngf files. For each file it picks one of four
 * operations from the chosen paste-type text: replace the BRDF parameters with ones parsed from
 * the file, copy them from a second database, delete them, or set a fixed Lambertian model. Each
 * operation builds quoted name variants from the file name and selects the matching rows. It then
 * rewrites the BRDFParameters element in each row's xml_data and updates brdf_model and
 * number_brdf for the same names. The source-database connection is held in a static field;
 * pasteAll resets it and getBRDF_FromAnotherDB fills it on first use.
 */
import java.io.File;

class SQL_BRDF_Paste {
	/**
	 * Connection to the source database for copying. It is opened lazily and shared by every file
	 * in one run.
	 */
	static SQLConnector fromDB = null;
	public static void pasteAll(Terminator terminator,SQLConnector connector,String inDir,String fromDBpath,
			String tblStr,String pasteStr) {
		// Cleared so that this run's source path is resolved again, rather than reusing a
		// connection left from an earlier run.
		fromDB=null;
		// A path that is not a directory, or any exception while checking it, ends the run before
		// any database work.
		try {
			File input=new File(inDir);
			if (!input.isDirectory()) {
				System.out.println("Invalid BRDF input directory");
				return;
			}
		}
		catch (Exception e) {
			System.out.println("Invalid BRDF input directory");
			return;
		}
		// Only .nmf and .ngf files are processed; the two extensions are passed newline-separated
		// in one string.
		String[] files=new dirComparator().getFileList(inDir,".nmf\n.ngf");
		for (int i=0;i<files.length;i++) {
			terminator.myPrint(Terminator.l(40,"Modifying with: "+files[i]));
			// The order of tests matters. The GUI's 'Delete BRDF', 'Lambertianize BRDF...' and
			// '...From Another DB' each hit one branch, and 'BRDF Parameters From NMF' falls
			// through to the file-contents paste. Every branch gets the name without its
			// extension, and that name is what is matched against the name column.
			if (pasteStr.startsWith("Delete"))
				deleteNext(terminator,connector,tblStr,file.cutExtension(files[i]));
			else if (pasteStr.startsWith("Lambertianize"))
				lambertianizeNext(terminator,connector,tblStr,file.cutExtension(files[i]));
			else if (pasteStr.endsWith("Another DB"))
				pasteNextFromDB(terminator,connector,tblStr,file.cutExtension(files[i]),fromDBpath);
			else
				pasteNext(terminator,connector,tblStr,file.cutExtension(files[i]),
						new file(inDir+"/"+files[i]).to_mem_c());
		}
	}
	/**
	 * Returns the BRDFParameters section of the first source row whose name equals any of the four
	 * already quoted names, or an empty string when none matches. If no source connector is
	 * obtained, fromDB stays null: the query runs against the destination connector, and the
	 * lookup is retried on the next call.
	 */
	public static String getBRDF_FromAnotherDB(
			Terminator terminator,SQLConnector connector,String fromDBpath,
			String maTbl,String dataTbl,
			String fileNmOG,String fileNmCCC,String fileNmSRL,String fileNmSNF) {
		if (fromDB==null)
			fromDB=SQLConnector.getConnectorForDB(fromDBpath,connector);
		String table=new String("");
		table+="   select xml_data from "+dataTbl+","+maTbl+"\n";
		String filter=new String(table);
		filter+="   where entry_id=db_item_id\n";
		filter+="      and (name="+fileNmOG+" or name="+fileNmCCC
				    +" or name="+fileNmSRL+" or name="+fileNmSNF+");";
		String[][] query=SQLConnector.query(fromDB!=null ? fromDB : connector,filter);
		// query is indexed [column][row] with row 0 holding no data, so fewer than two entries
		// means no match. Only query[0][1], the first match's xml_data, is used.
		if (query[0].length<2) {
			terminator.myPrintln("WARNING: DELETED BRDF: No matching entry in SOURCE database");
			return "";
		}
		String oldEntry = query[0][1];
		return XML_EntryManager.getFromFront(oldEntry, "BRDFParameters");
	}
	/**
	 * Replaces the BRDF of every destination entry matching fileNm with the one stored in the
	 * source database. Unlike the other operations, no four-digit UUU variant is added here; only
	 * a UUU already in the name is swapped for CCC, SRL and SNF.
	 */
	public static void pasteNextFromDB(Terminator terminator,SQLConnector connector,String tableStr,String fileNm,
			String fromDBpath) {
		// Single quotes are doubled so the names can sit inside SQL string literals; for example
		// a'b becomes 'a''b' after quoting.
		fileNm=fileNm.replaceAll("'","''");
		String fileNmOG=fileNm;
		// Example: 1234UUUfoo yields 1234CCCfoo, 1234SRLfoo and 1234SNFfoo. A name without UUU
		// gives four identical names.
		String fileNmCCC=fileNm.replaceAll("UUU", "CCC");
		String fileNmSRL=fileNm.replaceAll("UUU", "SRL");
		String fileNmSNF=fileNm.replaceAll("UUU", "SNF");
		fileNmOG="'"+fileNmOG+"'";
		fileNmCCC="'"+fileNmCCC+"'";
		fileNmSRL="'"+fileNmSRL+"'";
		fileNmSNF="'"+fileNmSNF+"'";
		// maTbl must hold the name, brdf_model and number_brdf columns, and dataTbl the xml_data
		// keyed by db_item_id, as the queries below require.
		String maTbl=file.word(1,tableStr);
		String dataTbl=file.word(3,tableStr);
		String table="";
		table+="   select db_item_id, xml_data from "+dataTbl+","+maTbl+"\n";
		String filter=new String(table);
		filter+="   where entry_id=db_item_id\n";
		filter+="      and (name="+fileNmOG+" or name="+fileNmCCC+" or name="+fileNmSRL+" or name="+fileNmSNF+");";
		// Rows come back as query[0][r] = db_item_id and query[1][r] = xml_data for r from 1.
		// Without a match nothing changes and the source database is never consulted.
		String[][] query=SQLConnector.query(connector,filter);
		if (query[0].length<2) {
			terminator.myPrintln("No matching entry in database");
			return;
		}
		String brdfOld=getBRDF_FromAnotherDB(terminator,connector,fromDBpath,maTbl,dataTbl,fileNmOG,fileNmCCC,fileNmSRL,fileNmSNF);
		// A missing or empty source block still goes through the rewrite below, so matching
		// entries lose their BRDF.
		if (brdfOld==null) {
			terminator.myPrintln("WARNING: DELETED BRDF: no matching BRDF parameters in SOURCE");
			brdfOld="";
		}
		table="";
		table+="   update "+dataTbl+"\n";
		filter=new String(table);
		filter+="   set xml_data=?\n";
		filter+="   where db_item_id=?;";
		boolean update = true;
		// every matching entry is changed in its own XML
		for (int r=1;r<query[0].length;r++) {
			// The old BRDFParameters are removed first, so the new block does not sit beside them.
			// The new text goes right after every <MaterialData> tag in the entry.
			String brdf=XML_EntryManager.delete(query[1][r], "BRDFParameters");
			brdf=brdf.replaceAll("<MaterialData>","<MaterialData>\n"+brdfOld);
			// The command is placed before && so each row is still written after an earlier row
			// fails; update ends false if any write failed.
			update = SQLConnector.command(connector,true,filter,brdf,query[0][r]) && update;
		}
		table="";
		table+="   update "+maTbl+"\n";
		filter=new String(table);
		// without BRDF parameters in the source the entry is left as Delete BRDF leaves it
		filter+="   set brdf_model='"+(brdfOld.length()>0 ? "MBM" : "NONE")+"'\n";
		filter+="   where (name="+fileNmOG+" or name="+fileNmCCC+" or name="+fileNmSRL+" or name="+fileNmSNF+");";
		// With update on the left of &&, this column update is skipped once any earlier write has
		// failed; the same holds for number_brdf below.
		update = update && SQLConnector.command(connector,filter,true);
		table="";
		table+="   update "+maTbl+"\n";
		filter=new String(table);
		filter+="   set number_brdf="+(brdfOld.length()>0 ? 5 : 0)+"\n";
		filter+="   where (name="+fileNmOG+" or name="+fileNmCCC+" or name="+fileNmSRL+" or name="+fileNmSNF+");";
		update = update && SQLConnector.command(connector,filter,true);
		terminator.myPrintln("\tRestored BRDF: "+update);
	}
	/**
	 * Sets every entry matching the file name to a Lambertian BRDF. The XML gets a fixed
	 * BRDFParameters block, and the material table gets LAMBERTIAN with number_brdf 0.
	 */
	public static void lambertianizeNext(Terminator terminator,SQLConnector connector,String tableStr,String fileNm) {
		fileNm=fileNm.replaceAll("'","''");
		String baseNm=fileNm;
		String fileNmOG="'"+baseNm+"'";
		fileNm="'"+baseNm+"'";
		
		// a name starting with four digits is also matched with "UUU" inserted after them
		if (!fileNm.contains("UUU") && !fileNm.contains("CCC") &&
				!fileNm.contains("SRL") && !fileNm.contains("SNF") &&
				Character.isDigit(baseNm.charAt(0)) && Character.isDigit(baseNm.charAt(1)) &&
				Character.isDigit(baseNm.charAt(2)) && Character.isDigit(baseNm.charAt(3))) {
			// Example: base 1234abc gives '1234abc' plus '1234UUUabc', '1234CCCabc', '1234SRLabc'
			// and '1234SNFabc'. A name that already holds a tag keeps fileNm equal to fileNmOG.
			fileNm="'"+baseNm.substring(0,4)+"UUU"+baseNm.substring(4)+"'";
			}
		
		String fileNmCCC=fileNm.replaceAll("UUU", "CCC");
		String fileNmSRL=fileNm.replaceAll("UUU", "SRL");
		String fileNmSNF=fileNm.replaceAll("UUU", "SNF");
		String maTbl=file.word(1,tableStr);
		String dataTbl=file.word(3,tableStr);
		String table="";
		table+="   select db_item_id, xml_data from "+dataTbl+","+maTbl+"\n";
		String filter=new String(table);
		filter+="   where entry_id=db_item_id\n";
		filter+="      and (name="+fileNmOG+" or name="+fileNm+" or name="+
							fileNmCCC+" or name="+fileNmSRL+" or name="+
							fileNmSNF+");";
		String[][] query=SQLConnector.query(connector,filter);
		if (query[0].length<2) {
			terminator.myPrintln("No matching entry in database");
			return;
		}
		// Indented to sit under <MaterialData>; it is inserted after a newline following that tag
		// in each entry.
		String lambertian="                    <BRDFParameters>\n"+
				"                        <BRDFModel Value=\"LAMBERTIAN\"/>\n"+
				"                    </BRDFParameters>\n";
		table="";
		table+="   update "+dataTbl+"\n";
		filter=new String(table);
		filter+="   set xml_data=?\n";
		filter+="   where db_item_id=?;";
		boolean update = true;
		// every matching entry is changed in its own XML
		for (int r=1;r<query[0].length;r++) {
			String brdf=XML_EntryManager.delete(query[1][r], "BRDFParameters");
			brdf=brdf.replaceAll("<MaterialData>","<MaterialData>\n"+lambertian);
			update = SQLConnector.command(connector,true,filter,brdf,query[0][r]) && update;
		}
		table="";
		table+="   update "+maTbl+"\n";
		filter=new String(table);
		filter+="   set brdf_model='LAMBERTIAN'\n";
		filter+="   where (name="+fileNmOG+" or name="+fileNm+" or name="+
							fileNmCCC+" or name="+fileNmSRL+" or name="+
							fileNmSNF+");";
		update = update && SQLConnector.command(connector,filter,true);
		table="";
		table+="   update "+maTbl+"\n";
		filter=new String(table);
		filter+="   set number_brdf=0\n";
		filter+="   where (name="+fileNmOG+" or name="+fileNm+" or name="+
							fileNmCCC+" or name="+fileNmSRL+" or name="+
							fileNmSNF+");";
		update = update && SQLConnector.command(connector,filter,true);
		terminator.myPrintln("\tLambertianized BRDF: "+update);
	}
	/**
	 * Removes BRDFParameters from every matching entry and marks the names with model NONE and
	 * number_brdf 0.
	 */
	public static void deleteNext(Terminator terminator,SQLConnector connector,String tableStr,String fileNm) {
		fileNm=fileNm.replaceAll("'","''");
		String baseNm=fileNm;
		String fileNmOG="'"+baseNm+"'";
		fileNm="'"+baseNm+"'";
		
		// a name starting with four digits is also matched with "UUU" inserted after them
		if (!fileNm.contains("UUU") && !fileNm.contains("CCC") &&
				!fileNm.contains("SRL") && !fileNm.contains("SNF") &&
				Character.isDigit(baseNm.charAt(0)) && Character.isDigit(baseNm.charAt(1)) &&
				Character.isDigit(baseNm.charAt(2)) && Character.isDigit(baseNm.charAt(3))) {
			fileNm="'"+baseNm.substring(0,4)+"UUU"+baseNm.substring(4)+"'";
			}
		
		String fileNmCCC=fileNm.replaceAll("UUU", "CCC");
		String fileNmSRL=fileNm.replaceAll("UUU", "SRL");
		String fileNmSNF=fileNm.replaceAll("UUU", "SNF");
		String maTbl=file.word(1,tableStr);
		String dataTbl=file.word(3,tableStr);
		String table="";
		table+="   select db_item_id, xml_data from "+dataTbl+","+maTbl+"\n";
		String filter=new String(table);
		filter+="   where entry_id=db_item_id\n";
		filter+="      and (name="+fileNmOG+" or name="+fileNm+" or name="+
							fileNmCCC+" or name="+fileNmSRL+" or name="+
							fileNmSNF+");";
		String[][] query=SQLConnector.query(connector,filter);
		if (query[0].length<2) {
			terminator.myPrintln("No matching entry in database");
			return;
		}
		table="";
		table+="   update "+dataTbl+"\n";
		filter=new String(table);
		filter+="   set xml_data=?\n";
		filter+="   where db_item_id=?;";
		boolean update = true;
		// every matching entry is changed in its own XML
		for (int r=1;r<query[0].length;r++) {
			String brdf=XML_EntryManager.delete(query[1][r], "BRDFParameters");
			// The XML is written back with no replacement block inserted.
			update = SQLConnector.command(connector,true,filter,brdf,query[0][r]) && update;
		}
		table="";
		table+="   update "+maTbl+"\n";
		filter=new String(table);
		filter+="   set brdf_model='NONE'\n";
		filter+="   where (name="+fileNmOG+" or name="+fileNm+" or name="+
							fileNmCCC+" or name="+fileNmSRL+" or name="+
							fileNmSNF+");";
		update = update && SQLConnector.command(connector,filter,true);
		table="";
		table+="   update "+maTbl+"\n";
		filter=new String(table);
		filter+="   set number_brdf=0\n";
		filter+="   where (name="+fileNmOG+" or name="+fileNm+" or name="+
							fileNmCCC+" or name="+fileNmSRL+" or name="+
							fileNmSNF+");";
		update = update && SQLConnector.command(connector,filter,true);
		terminator.myPrintln("\tDeleted BRDF: "+update);
	}
	/**
	 * Builds a new BRDF block from one file's lines and writes it into every entry matching the
	 * file name, then sets model MBM and number_brdf 5. DHRM lines from the first match's existing
	 * BRDF are passed to the converter along with the file data.
	 */
	public static void pasteNext(Terminator terminator,SQLConnector connector,String tableStr,String fileNm,String[] data) {
		// data[20] must parse as an integer, and i = value + 21; for example "3" gives i = 24. A
		// short array or a non-numeric line throws out through pasteAll and ends the whole run.
		int i=new Integer(data[20].trim()).intValue();
		i+=21;
		fileNm=fileNm.replaceAll("'","''");
		String baseNm=fileNm;
		String fileNmOG="'"+baseNm+"'";
		fileNm="'"+baseNm+"'";

		// a name starting with four digits is also matched with "UUU" inserted after them
		if (!fileNm.contains("UUU") && !fileNm.contains("CCC") &&
				!fileNm.contains("SRL") && !fileNm.contains("SNF") &&
				Character.isDigit(baseNm.charAt(0)) && Character.isDigit(baseNm.charAt(1)) &&
				Character.isDigit(baseNm.charAt(2)) && Character.isDigit(baseNm.charAt(3))) {
			fileNm="'"+baseNm.substring(0,4)+"UUU"+baseNm.substring(4)+"'";
			}
		
		String fileNmCCC=fileNm.replaceAll("UUU", "CCC");
		String fileNmSRL=fileNm.replaceAll("UUU", "SRL");
		String fileNmSNF=fileNm.replaceAll("UUU", "SNF");
		String maTbl=file.word(1,tableStr);
		String dataTbl=file.word(3,tableStr);
		String table="";
		table+="   select db_item_id, xml_data from "+dataTbl+","+maTbl+"\n";
		String filter=new String(table);
		filter+="   where entry_id=db_item_id\n";
		filter+="      and (name="+fileNmOG+" or name="+fileNm+" or name="+
							fileNmCCC+" or name="+fileNmSRL+" or name="+
							fileNmSNF+");";
		String[][] query=SQLConnector.query(connector,filter);
		if (query[0].length<2) {
			terminator.myPrintln("No matching entry in database");
			return;
		}
		// Only the first matching row is read for DHRM lines, yet the block built from them is
		// written into every matching row.
		String oldEntry = query[1][1];
		String dhrmData="";
		int[] brdfStart = XML_EntryManager.getLabelIndeciesFromFront(oldEntry, "BRDFParameters");
		int[] brdfEnd = XML_EntryManager.getLabelIndeciesFromEnd(oldEntry, "BRDFParameters");
		if (brdfStart!=null && brdfEnd!=null) {
			// The span runs from the start of the first BRDFParameters label to the end of the
			// last one, so every line between them is scanned.
			String brdfData = oldEntry.substring(brdfStart[0],brdfEnd[1]);
			if (brdfData!=null && brdfData.length()>0) {
				String[] lines = brdfData.split("\n");
				for (int q=0;q<lines.length;q++)
					if (lines[q].contains("DHRM"))
						dhrmData+=lines[q]+"\n";
			}
		}
		
		// This check comes after the database lookup, so an unmatched file reports that instead.
		// The line at index i must read 2 to continue.
		if (!data[i].trim().equals("2")) {
			terminator.myPrintln("No BRDF in this NMF file");
			return;
		}
		stringStack strStk = new stringStack();
		try {
			// Without DHRM lines the two-argument form is used. Any parsing exception ends this
			// file with no database change.
			if (dhrmData.length()<1)
				XML_matConverter.pushBRDF(strStk, data);
			else
				XML_matConverter.pushBRDF(strStk, data, new stringStack(dhrmData.split("\n")));
		}
		catch (Exception e){
			terminator.myPrintln("Unexpected error parsing BRDF input");
			e.printStackTrace();
			return;
		}
		
		// The stack is reversed before rendering; the resulting text is inserted after each
		// <MaterialData> tag below.
		String newBRDF = strStk.reverse().toText();
		table="";
		table+="   update "+dataTbl+"\n";
		filter=new String(table);
		filter+="   set xml_data=?\n";
		filter+="   where db_item_id=?;";
		boolean update = true;
		// every matching entry is changed in its own XML
		for (int r=1;r<query[0].length;r++) {
			String brdf=XML_EntryManager.delete(query[1][r], "BRDFParameters");
			update = SQLConnector.command(connector,true,filter,brdf.replaceAll("<MaterialData>","<MaterialData>\n"+newBRDF),query[0][r]) && update;
		}
		table="";
		table+="   update "+maTbl+"\n";
		filter=new String(table);
		filter+="   set brdf_model='MBM'\n";
		filter+="   where (name="+fileNmOG+" or name="+fileNm+" or name="+
							fileNmCCC+" or name="+fileNmSRL+" or name="+
							fileNmSNF+");";
		update = update && SQLConnector.command(connector,filter,true);
		table="";
		table+="   update "+maTbl+"\n";
		filter=new String(table);
		filter+="   set number_brdf=5\n";
		filter+="   where (name="+fileNmOG+" or name="+fileNm+" or name="+
							fileNmCCC+" or name="+fileNmSRL+" or name="+
							fileNmSNF+");";
		update = update && SQLConnector.command(connector,filter,true);
		terminator.myPrintln("New BRDF data paste query: "+update);
	}
}
