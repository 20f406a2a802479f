/**
 * Reads each .txt file in a directory and, for every "BRDF Wavelength" line, takes it and the next
 * four lines as the wavelength, measured DHR, modeled DHR, model variance and specular lobe
 * values, then rewrites the matching material's XML in the database. pasteAll walks the files and
 * lines and calls pasteNext once per block. pasteNext checks that all five values parse as
 * numbers, loads the material's xml_data by name, strips old DHR and lobe tags on a file's first
 * block, inserts new tags after the matching lambda line unless deleting, and writes the whole XML
 * back. The static fields carry the loaded XML from the query to the update within one pasteNext
 * call.
 */
class SQL_PreCompute_Paste {
	public static void pasteAll(Terminator t, SQLConnector c, String in, String tableNames, String pasteType) {
		String[] a = (new dirComparator()).getFileList(in,".txt");
		boolean firstPass, deleteNotAdd;
		for (int i=0; i<a.length; i++) {
			firstPass = true;
			// The delete option "Delete pre-computed values" contains "delete", so that mode
			// strips the old tags on the first block and adds none.
			deleteNotAdd = pasteType.toLowerCase().contains("delete");
			t.myPrintln(Terminator.l(20,"Modifying with: "+a[i]));
			file f = new file (in + "/" + a[i]);
			String[] contents = f.to_mem_c();
			// Files with fewer than ten lines are skipped whole.
			if (contents.length < 10) {
				t.myPrintln("\tinsufficient data in file");
			} else {
				for (int j=0; j<contents.length; j++) {
					if (contents[j].startsWith("BRDF Wavelength")) {
						//Clear the array from last use
						ans = null;
						// Clearing the cache makes every pasteNext re-query the XML, so each block
						// starts from what the previous block wrote back and earlier inserts build
						// up.
						lastTableNames = null;
						ansArray = null;
						
						t.myPrint(contents[j]+"\t");
						// firstPass is true only for a file's first block, so old tags are
						// stripped once per file and not after new ones have been added.
						pasteNext(t,c,tableNames,file.cutExtension(a[i]),contents[j],contents[j+1],contents[j+2],contents[j+3],contents[j+4],firstPass,deleteNotAdd);
						firstPass = false;
					}
				}
			}
		}
	}
	/**
	 * The loaded XML, its lines and the table and material names it came from, kept between the
	 * query and the update.
	 */
	static String ans = null;
	static String lastTableNames = null;
	static String[] ansArray = null;
	static String lastMatName = null;
	public static String q(String s) {return "\""+s+"\"";}
	public static void pasteNext(Terminator t, SQLConnector c, String tableNames, String matName, String BRDF_wavelength, String DHR_measured, String DHR_model, String DHR_model_var, String Specular_Lobe, boolean firstPass, boolean deleteNotAdd) {
		//Clean up the inputs
		if (BRDF_wavelength.startsWith("BRDF Wavelength")) {BRDF_wavelength = file.word(99,BRDF_wavelength);}
		if (DHR_measured.startsWith("DHR Measured")) {DHR_measured = file.word(99,DHR_measured);}
		if (DHR_model.startsWith("DHR Modeled")) {DHR_model = file.word(99,DHR_model);}
		if (DHR_model_var.startsWith("DHR Model Variance")) {DHR_model_var = file.word(99,DHR_model_var);}
		if (Specular_Lobe.startsWith("Specular Lobe")) {Specular_Lobe = file.word(99,Specular_Lobe);}
		//Check all inputs to make sure they're valid
		try {
			(new Double(BRDF_wavelength)).doubleValue();
			(new Double(DHR_measured)).doubleValue();
			(new Double(DHR_model)).doubleValue();
			(new Double(DHR_model_var)).doubleValue();
			(new Double(Specular_Lobe)).doubleValue();
		} catch (Exception e) {t.myPrintln("Not a complete set of pre-computed values"); return;}
		//Line break used between the lines of the SQL commands
		String lineBreak = "\n";
		String infoTable = file.word(1,tableNames);
		String dataTable = file.word(3,tableNames);
		// The database is queried again when nothing is cached or the table selection or material
		// name differs from the cached one.
		if (ans == null || lastTableNames == null || lastMatName == null || !lastTableNames.equals(tableNames) || !lastMatName.equals(matName)) {
			String commandLine = "";
			commandLine += "   select xml_data from " + dataTable + ","+ infoTable + lineBreak;
			commandLine += "   where entry_id=db_item_id" + lineBreak;
			commandLine += "      and name=?;";
			String[][] data = (SQLConnector.query(c,commandLine,matName));
			// Column 0 holds a header entry before any rows, so fewer than two entries means no
			// material matched.
			if (data[0].length < 2) {t.myPrintln("No matching entry in database"); return;}
			ans = data[0][1];
			ansArray = ans.split("\\n");
			lastTableNames = tableNames;
			lastMatName = matName;
		}
		// Each line containing one of these opening tags is dropped whole; "<DHRModel" also
		// matches "<DHRModelVar".
		if (firstPass) {
			for (int m=0; m<ansArray.length; m++) {
				if ((ansArray[m].contains("<DHR_Meas") || ansArray[m].contains("<DHR_Model") || ansArray[m].contains("<DHRMeas") || ansArray[m].contains("<DHRModel") || ansArray[m].contains("<LobeWidth"))) {
					ansArray[m] = null;
				}
			}
			StringBuilder b = new StringBuilder();
			for (int m=0; m<ansArray.length; m++) {
				if (ansArray[m] != null) {
					b.append(ansArray[m]);
					b.append("\n");
				}
			}
			ansArray = b.toString().split("\\n");
		}
		if (!deleteNotAdd) {
			// Stopping five short of the end keeps m+1 and m+2 inside the array.
			for (int m=0; m<ansArray.length-5; m++) {
				if (ansArray[m].contains("<MBM_Model") && ansArray[m+1].contains("<Lambda Value")) {
					String temp = file.word(2,ansArray[m+1],"\"");
					double d = (new Double(temp)).doubleValue();
					double wave = (new Double(BRDF_wavelength)).doubleValue();
					// The comparison is exact, so "0.55" in the file matches "0.550" in the XML
					// but not "0.5501".
					if (d == wave) {
						String spacer = "          ";
						// The tags are added only when the N line directly follows the Lambda
						// line; otherwise the message is printed and this model is left as it is.
						if (ansArray[m+2].contains("<N Value")) {
											// The tags go after the Lambda line, ahead of the N
											// line.
											ansArray[m+1] += "\n" + spacer;
											// The tags go on the Lambda line with embedded
											// newlines and ten spaces, so they become separate
											// indented lines when the XML is joined again.
											ansArray[m+1] += "<DHRMeas Value="+q(DHR_measured)+"/>";
											ansArray[m+1] += "\n" + spacer;
											ansArray[m+1] += "<DHRModel Value="+q(DHR_model)+"/>";
											ansArray[m+1] += "\n" + spacer;
											ansArray[m+1] += "<DHRModelVar Value="+q(DHR_model_var)+"/>";
											ansArray[m+1] += "\n" + spacer;
											ansArray[m+1] += "<LobeWidth Value="+q(Specular_Lobe)+"/>";
						} else {t.myPrintln("\tWeird BRDF :-(");}
					}
				}
			}
		}
		StringBuilder b = new StringBuilder();
		for (int m=0; m<ansArray.length; m++) {b.append(ansArray[m]); b.append("\n");}
		String commandLine = "";
		commandLine += "   update "+dataTable+","+infoTable+lineBreak;
		commandLine += "   set xml_data=?" + lineBreak;
		commandLine += "   where entry_id=db_item_id" + lineBreak;
		commandLine += "      and name=?;";
		// The XML and name are bound as parameters, and the result of the update is printed.
		t.myPrintln("Query: "+SQLConnector.command(c,false,commandLine,b.toString(),matName));
	}
}
