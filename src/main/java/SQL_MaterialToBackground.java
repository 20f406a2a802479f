import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

class SQL_MaterialToBackground{
	static DecimalFormat df6 = new DecimalFormat("0.000000", DecimalFormatSymbols.getInstance(Locale.US));
	/**
	 * 
	 * @param mda The material decagon XML data containing the DHR spectrum
	 * @return Background decagon XML data with the DHR Spectrum converted to the emissivity spectrum
	 */
	public static String createBackgroundXML(String mda){
		try{
			String bax;
			mda = XML_EntryManager.getFromFront(mda, "DHRSpectrum");
			mda = XML_EntryManager.deleteFromFront(mda, "SpectralCovariance");
			bax = mda;
			bax = bax.replaceAll("DHRSpectrum", "EmissivitySpectrum");			
			bax = bax.replaceAll("Reflectances", "Emissivities");
			String bas = XML_EntryManager.getFromFront(bax, "Emissivities");
			bas = bas.substring(bas.indexOf('>')+1).replaceAll("</Emissivities>", "").trim();
			String [] bash = bas.split(",");
			
			for(int i=0; i<bash.length; i++){
				try{
					bash[i] = bash[i].replace(',', ' ').trim();
					double rel = Double.valueOf(df6.format(1.0-Double.valueOf(bash[i])));
					bash[i] = rel+"";
					continue;							
				}catch(Exception e){return null;}				
			}
			String ba = "";
			for(int i=0; i<bash.length; i++){
				ba += ", "+bash[i];
			}
			bax = bax.replaceAll(bas, ba.substring(2));
			try{
				// the minimum and maximum data values swap roles when inverted
				String weird = bax.substring(bax.indexOf("MinimumDataValue"));
				weird = weird.substring(0, weird.indexOf('>')-2);
				String wordDomin = file.word(2, weird, "\"" ).trim();
				double wordDominDouble = Double.valueOf(wordDomin);
				double report = (1.0-wordDominDouble);
				report = Double.valueOf(df6.format(report));
				
				
				String addMax = weird.replaceAll("Minimum", "Maximum").replaceAll(wordDomin, report+"");
				String minEntry = weird;
				
				weird = bax.substring(bax.indexOf("MaximumDataValue"));
				weird = weird.substring(0, weird.indexOf('>')-2);
				wordDomin = file.word(2, weird, "\"" ).trim();
				wordDominDouble = Double.valueOf(wordDomin);
				report = (1.0-wordDominDouble);
				report = Double.valueOf(df6.format(report));
				String addMin = weird.replaceAll("Maximum", "Minimum").replaceAll(wordDomin, report+"");

				bax = bax.replaceAll(minEntry, "\u0000");
				bax = bax.replaceAll(weird, addMin);
				bax = bax.replaceAll("\u0000", addMax);
			}catch(Exception e){
			}						
			return bax;
		}catch(Exception e){
			return null;
		}
	}

	public static void createNext(SQL_PasteGUI invoker,
			SQLConnector connector,
			String nextName,
			String [] backgroundColumnNames,
			String materialTableName,
			String materialDataTableName,
			String backgroundTableName,
			String backgroundDataTableName
			){
		invoker.myPrint("Adding to "+backgroundTableName+": "+nextName+" ");
		String sqlName = sqlString(nextName);
		String commandToAdd = "insert into "+backgroundTableName+" (name) values ('"+sqlName+"');";
		if(!SQLConnector.command(connector, commandToAdd)){
			invoker.myPrint("\tfailed :-(");
		}else{
			for(int i=0; i<backgroundColumnNames.length; i++){
				if(backgroundColumnNames[i]==null) continue;
				if(backgroundColumnNames[i].contains("entry_id")) continue;
				
				
				String [][] matItemsQuery = SQLConnector.query(connector, "select "+backgroundColumnNames[i]+" from "+materialTableName+" where name='"+sqlName+"';");
				if(matItemsQuery==null) continue;
				if(matItemsQuery[0]==null) continue;
				if(matItemsQuery[0][1]==null) continue;
				boolean string = false;
				boolean inverse = false;
				if(backgroundColumnNames[i].contains("imum")){
					string = true;				
					if(backgroundColumnNames[i].contains("data")){
						inverse = true;
					}
				}				
				// minimum/maximum columns are written without quotes
				char stringchar;
				if(string)stringchar=32;
				else stringchar=39;
				matItemsQuery[0][1] = matItemsQuery[0][1].replaceAll("'", "''");
				commandToAdd = "update "+backgroundTableName+" set "+backgroundColumnNames[i]+"="+stringchar+matItemsQuery[0][1]+stringchar+" where name='"+sqlName+"';";
				if(inverse){
					if(commandToAdd.contains("minimum"))
						commandToAdd = commandToAdd.replaceAll("minimum", "maximum");
					else if(commandToAdd.contains("maximum"))
						commandToAdd = commandToAdd.replaceAll("maximum", "minimum");
					commandToAdd = commandToAdd.replaceFirst("=", "=1.0-");
				}
				
				if(commandToAdd.contains("icture"))
					commandToAdd = commandToAdd.replaceAll("picture_list=''", "picture_list=null");

				
				if(!SQLConnector.command(connector, commandToAdd)){
					invoker.myPrint(commandToAdd);
					continue;									
				}
				invoker.myPrint(".");
			}
			invoker.myPrint("\n\tPopulating XML Data: ");
			String [][] querye = SQLConnector.query(connector, "select entry_id from "+backgroundTableName+" where name='"+sqlName+"';");
			if(querye!=null && querye[0]!=null && querye[0][1]!=null){
				commandToAdd = "insert into "+backgroundDataTableName+" (db_item_id) values ("+querye[0][1]+");";

				if(!SQLConnector.command(connector, commandToAdd)){
					invoker.myPrint("Failed to insert db_item_id value :-( "+commandToAdd);
					invoker.myPrint("\n");
				}else{
					querye = SQLConnector.query(connector, "select xml_data from "+materialTableName+","+materialDataTableName+" where db_item_id=entry_id and name='"+sqlName+"';");
					if(querye!=null && querye[0]!=null && querye[0][1]!=null){
						String xml = createBackgroundXML(querye[0][1]);
						commandToAdd = "update "+backgroundTableName+","+backgroundDataTableName+" set xml_data='<xml_data>\n"+sqlString(xml)+"\n</xml_data>' where db_item_id=entry_id and name='"+sqlName+"';";
						if(xml==null){
							invoker.myPrint("No XML");
						}else if(!SQLConnector.command(connector, commandToAdd)){
							invoker.myPrint("Can't populate XML :-(");
						}else{
							invoker.myPrint("Success!");
						}
						invoker.myPrint("\n");
					}
				}
			}
		}
		invoker.myPrint("\n");
	}

	public static void createAll(String [] ADDList,
			SQL_PasteGUI invoker,
			SQLConnector connector,
			String nameNeedsMaterialTableNamePairings
			){
		String matID = "name";
		String backID = "name";
		invoker.myPrint("Creating the following backgrounds from materials: \n");
		for(int i=0; i<ADDList.length; i++){
			if(ADDList[i]==null) continue;
			else if(ADDList[i].trim().length()<=1) continue;
			invoker.myPrint("\t"+ADDList[i]+"\n");
		}



		String materialTableName = file.word(1, nameNeedsMaterialTableNamePairings);
		String materialDataTableName = file.word(3, nameNeedsMaterialTableNamePairings);
		
		String backgroundTableName = file.word(5, nameNeedsMaterialTableNamePairings);
		String backgroundDataTableName = file.word(7, nameNeedsMaterialTableNamePairings);
		
		String [][] matTableColumns = SQLConnector.query(connector, "show fields in "+materialTableName+";");
		String [][] backTableColumns = SQLConnector.query(connector, "show fields in "+backgroundTableName+";");
		
		for(int i=0; i<backTableColumns[0].length; i++){
			if(!itemOnList(backTableColumns[0][i], matTableColumns[0])){
				backTableColumns[0][i]=null;
			}
		}
		

		String [][] usedIDs = SQLConnector.query(connector, "select "+matID+" from "+materialTableName+";");
		String [][] existingIDs = SQLConnector.query(connector, "select "+backID+" from "+backgroundTableName+";");

		if(usedIDs==null) return;
		if(usedIDs[0]==null) return;
		if(existingIDs[0]==null) return;
		
		for(int i=0; i<usedIDs[0].length; i++){
			if(itemOnList(usedIDs[0][i], existingIDs[0])){
				if(itemOnList(usedIDs[0][i], ADDList))
					invoker.myPrint(usedIDs[0][i]+": already exists.\n");								
			}else if(itemOnList(usedIDs[0][i], ADDList)){				
				createNext(invoker, 
						connector, 
						usedIDs[0][i], 
						backTableColumns[0],
						materialTableName,
						materialDataTableName,
						backgroundTableName,
						backgroundDataTableName
						);				
			}
		}
		
	}


	private static String sqlString(String s){
		if(s==null) return null;
		return s.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * 
	 * @param item the item to look for
	 * @param list the list of words to search
	 * @return true if list contains an item that exactly matches (ignoring case) with item
	 */
	public static boolean itemOnList(String item, String [] list){
		if(item==null) return false;
		item = item.trim();
		for(int i=0; i<list.length; i++){
			if(list[i]==null) continue;
			if(list[i].trim().equalsIgnoreCase(item))				
				return true;			
		}
		return false;
	}
	

}
