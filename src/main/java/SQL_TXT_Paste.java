class SQL_TXT_Paste
{
	public static String l(int length, String in)
	{while (in.length() < length)
	{
		in = in + " ";
	}
	return in;
	}
	
	/**
	 * Swaps the SpectralDescription and MaterialInformation elements of each entry whose name
	 * matches the pattern name for newXMLText and saves the result. pasteType is not read here.
	 */
	public static void pasteNext(Terminator gui, SQLConnector conn, String type, 
		String pasteType, String name, String newXMLText)
	{
		//retrieve the xml_data field from the table
		
		String[][] found;
		String XMLtext, request;
		
		String tablemain = file.word(1, type);
		String tableitems = file.word(3, type);
		request = "";
		request = request + "   select db_item_id, xml_data"  + " from "
		 + tableitems + "," + tablemain + "\n";

		request = request + "   where entry_id=db_item_id" + "\n";
		request = request + "      and name like ?;";
		
		found = SQLConnector.query(conn, request, name);
		
		if (found[0].length < 2)
		{
			gui.myPrint("No matching entry in database");
			return;
		}
		
		// each matching entry is updated from its own XML
		for (int r = 1; r < found[0].length; r++)
		{
			XMLtext = found[1][r];
			XMLtext = XML_EntryManager.delete(XMLtext, "SpectralDescription");
			XMLtext = XML_EntryManager.delete(XMLtext, "MaterialInformation");
			// replace is literal and hits every "</MaterialData>", so newXMLText goes before each of
			// them.
			XMLtext = XMLtext.replace( "</MaterialData>", newXMLText + "\n</MaterialData>");
			System.out.println(newXMLText);
			gui.myPrint(l(25, "updated Spectral Analysis"));
			
			request = "";
			request = request + "   update " + tableitems + "\n";
			request = request + "   set xml_data=?" + "\n";
			request = request + "   where db_item_id=?;";
			
			gui.myPrint("\tQuery: " + SQLConnector.command(conn, true, request, XMLtext, found[0][r]));
		}
	}
	
	
	/**
	 * Unlike the covariance paste, names get no "_Eigen" stripping and no four-digit wildcard,
	 * only the marker replacement.
	 */
	public static void pasteAll(Terminator gui, SQLConnector conn, String inDir, String type, String pasteType)
	{
		String names[];
		String pigment;

		names = new dirComparator().getFileList(inDir,".txt");
		
		for (int i = 0; i < names.length; i++)
		{
			gui.myPrint(l(35, "Updating with: " + names[i] + " "));
			String thisname = file.cutExtension(names[i]);
			
			// \, _ and % in the name match only themselves
			thisname = thisname.replace("\\", "\\\\").replace("_", "\\_").replace("%", "\\%");
			//change file extension into SQL fuzzy text replacement
			thisname = thisname.replaceAll("UUU", "%");
			thisname = thisname.replaceAll("SNF", "%");
			thisname = thisname.replaceAll("SRL", "%");
			thisname = thisname.replaceAll("CCC", "%");

			pigment = SpectralDescRetriever.makeXMLfromTXT(inDir, names[i]);
			
			pasteNext(gui, conn, type, pasteType, thisname, pigment);
			
			gui.myPrint("\n");
		}
		
		return;
		
	}
}
