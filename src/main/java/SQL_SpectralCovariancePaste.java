class SQL_SpectralCovariancePaste
{
	/**
	 * Pads with trailing spaces up to length so log columns line up. Longer input comes back
	 * unchanged, e.g. l(5, "ab") gives "ab   ".
	 */
	public static String l(int length, String in)
	{while (in.length() < length)
	{
		in = in + " ";
	}
	return in;
	}
	
	/**
	 * Rewrites the SpectralCovariance elements in each matching entry's xml_data, saves the result
	 * back, and writes a copy to XML_output_data. A null covar pastes empty text.
	 */
	public static void pasteNext(Terminator gui, SQLConnector conn, String type, 
		String pasteType, String name, String[] covar)
	{
		//retrieve the xml_data field from the table
		
		String[][] found;
		String XMLtext, request;
		
		// Treat null as two empty sets so the paste steps below still run and only leave blank
		// lines.
		if (covar == null) covar = new String[]{"",""};
		
		// With "materials / material_data", word 2 is the slash, so words 1 and 3 are the two
		// table names.
		String tablemain = file.word(1, type);
		String tableitems = file.word(3, type);
		request = "";
		request = request + "   select db_item_id, name, xml_data"  + " from "
		 + tableitems + "," + tablemain + "\n";

		request = request + "   where entry_id=db_item_id" + "\n";
		// name may carry % wildcards from pasteAll, so LIKE can match several rows. Each is
		// updated from its own XML below.
		request = request + "      and name like ?;";
		
		found = SQLConnector.query(conn, request, name);
		
		// Entry 0 of each result column is not a data row; the first value is at index 1.
		if (found[0].length < 2)
		{
			gui.myPrint("No matching entry in database");
			return;
		}
				
		// each matching entry is changed in its own XML
		for (int r = 1; r < found[0].length; r++)
		{
			//change the xml here
		
			XMLtext = found[2][r];
	
			// Keep mode leaves the entry alone if it holds any SpectralCovariance, whatever pasteType
			// asks to paste.
			if ((pasteType.contains("Keep")) && (XMLtext.contains("<SpectralCovariance")))
			{
				gui.myPrint("Skipped: Keeping existing covariance"); continue;
			}
		
		
		
		
			// Only the second SpectralCovariance is renamed to SpectralCovariance2 and deleted. The
			// first is renamed to SpectralCovariance1 to protect it, then given its name back.
			if (pasteType.contains("Delete full res"))
			{
			       XMLtext = XMLtext.replaceFirst("<SpectralCovariance>", "<SpectralCovariance1>");
			       XMLtext = XMLtext.replaceFirst("</SpectralCovariance>", "</SpectralCovariance1>");
			       XMLtext = XMLtext.replaceFirst("<SpectralCovariance>", "<SpectralCovariance2>");
			       XMLtext = XMLtext.replaceFirst("</SpectralCovariance>", "</SpectralCovariance2>");
			       XMLtext = XML_EntryManager.delete(XMLtext, "SpectralCovariance2");
			       XMLtext = XMLtext.replaceFirst("<SpectralCovariance1>", "<SpectralCovariance>");
			       XMLtext = XMLtext.replaceFirst("</SpectralCovariance1>","</SpectralCovariance>");
		   	}
			 else
			{    XMLtext = XMLtext.replaceFirst("<SpectralCovariance>", "<SpectralCovariance1>");
		  	      XMLtext = XMLtext.replaceFirst("</SpectralCovariance>", "</SpectralCovariance1>");
			      XMLtext = XML_EntryManager.delete(XMLtext, "SpectralCovariance1");
			      XMLtext = XMLtext.replaceFirst("<SpectralCovariance>", "<SpectralCovariance2>");
			      XMLtext = XMLtext.replaceFirst("</SpectralCovariance>", "</SpectralCovariance2>");
			      XMLtext = XML_EntryManager.delete(XMLtext, "SpectralCovariance2");

			 	// The extra space marks this closing tag so the replaceFirst below skips it. That puts
			 	// the full res set into the next DHRSpectrum, or nowhere if there is only one.
			 	XMLtext = XMLtext.replaceFirst("</DHRSpectrum>", covar[0]+"\n"+ "</DHRSpectrum >");//with normalized tags

			    if (pasteType.contains("Paste All"))
			    	XMLtext = XMLtext.replaceFirst("</DHRSpectrum>", covar[1] + "\n</DHRSpectrum>");//full res tags
			    // Drop the marker space again so every DHRSpectrum closes normally.
			    XMLtext = XMLtext.replaceAll("</DHRSpectrum >", "</DHRSpectrum>");
			    gui.myPrint(l(25, "updated Spectral Covariance"));
			}
		
			
			//save edited xml_data back into database
		
		
			request = "";
			request = request + "   update " + tableitems + "\n";
			request = request + "   set xml_data=?" + "\n";
			request = request + "   where db_item_id=?;";
		
			
			gui.myPrint("\tQuery: " + SQLConnector.command(conn, true, request, XMLtext, found[0][r]));
		
			// The file, named for the entry, holds the same text the update sent.
			new file("XML_output_data/" + found[1][r] + ".xml").to_disk_c(new String[]{XMLtext, ""});
		}

	}
	
	
	/**
	 * Pastes the covariance for each .xml file in inDir into the database entry whose name matches
	 * the file name.
	 */
	public static void pasteAll(Terminator gui, SQLConnector conn, String inDir, String type, String pasteType)
	{
		String names[];
		String covar[];
		

		names = new dirComparator().getFileList(inDir,".xml");
		
		for (int i = 0; i < names.length; i++)
		{	
			
			gui.myPrint(l(35, "Updating with: " + names[i] + " "));
			String thisname = file.cutExtension(names[i]);
			
			//change file extension into SQL fuzzy text replacement
			thisname = thisname.replaceAll("_Eigen", "");

			// \, _ and % in the name match only themselves
			thisname = thisname.replace("\\", "\\\\").replace("_", "\\_").replace("%", "\\%");
			// These markers in file names become % wildcards for the LIKE match in pasteNext.
			thisname = thisname.replaceAll("UUU", "%");
			thisname = thisname.replaceAll("SNF", "%");
			thisname = thisname.replaceAll("SRL", "%");
			thisname = thisname.replaceAll("CCC", "%");

			
			// Needs four characters when no wildcard was made. A name starting with four digits
			// gets % after them, e.g. "1234abc" becomes "1234%abc".
			if 	(!thisname.contains("%") &&
				Character.isDigit(thisname.charAt(0)) && Character.isDigit(thisname.charAt(1)) && 
				Character.isDigit(thisname.charAt(2)) && Character.isDigit(thisname.charAt(3)))
			{
				thisname = thisname.substring(0, 4) + "%" + thisname.substring(4);
			}
				
			//retrieve the pigment item - replace and reformat
			
			if (pasteType.contains("Delete full res"))
			{	
			   gui.myPrint("deleting full res covariance");
			   pasteNext(gui, conn, type, pasteType, thisname, null);
			}
			else
			{
			// null means no covariance was found, so existing ones are removed and nothing is
			// pasted. Any count other than 2 skips the file without writing.
			covar = SpectralCovarianceRetriever.retrieve(inDir, names[i]);
			if (covar == null) 
			{
				gui.myPrint("none -- removing existing covariances: ");
				pasteNext(gui, conn, type, pasteType, thisname, null);
			}
			else if (covar.length==2)
			{
				gui.myPrint("Covariances: " + covar.length + "   ");

				pasteNext(gui, conn, type, pasteType, thisname, covar);
			}
			else
			{gui.myPrint("must have 1 set for normalized and 1 set for full res :(");}
			}
			gui.myPrint("\n");
		}
		
		return;
		
	}
}
