/**
 * Combines the NEF item XML files in a folder and all its subfolders into one document. smushAll
 * visits each folder and each .xml in it and uses getItemData to take the NEFData body without the
 * tags. It joins the bodies inside a new NEFData root and writes the result either encoded or as
 * plain text.
 */
class XML_Smusher{
	//returns ONLY the inner text of the first considered XML body - 'NEFData' tags removed
	public static String getItemData(String xmlFilePath){
		String[] xml = (new file(xmlFilePath)).to_mem_c();
		String xml_comb = "";
		try {
			xml_comb = XML_EntryManager.getFromFront(xml,"NEFData");
		} catch (Exception e){
			System.out.println("Check to make sure NEFData tags are present");
			e.printStackTrace();
			return null;
		}
		// Null means the file had no NEFData block, and smushAll skips it.
		if(xml_comb == null) return null;
		// replaceAll also removes any nested NEFData tags inside the body, not only the outer
		// pair.
		xml_comb = xml_comb.replaceAll("<NEFData>", "");
		xml_comb = xml_comb.replaceAll("</NEFData>", "");
		return xml_comb;
	}
	//given an input directory of XMLs, produces one combined and sanitized (NEFData top-level) output
	public static void smushAll(Terminator terminator, String inputDir, String outputFile, boolean encode){
		StringBuilder sb = new StringBuilder();
		// The top folder goes first, and the newline-separated subfolder list from recurse
		// follows, with slashes normalised by fslash.
		String[] folderSet = file.fslash(inputDir + "\n" + recursedir.recurse(inputDir)).split("\\n");
		for(int i = 0; i < folderSet.length; i ++){
			String[] xmls = (new dirComparator()).getFileList(folderSet[i],".xml");
			for(int ii = 0; ii < xmls.length; ii ++){
				String path = folderSet[i] + "/" + xmls[ii];
				terminator.myPrint("Appending with: " + path + "\n");
				String data = getItemData(path);
				if(data != null){
					sb.append(data);
				}
			}
		}
		String output = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
						"<NEFData>\n" +
						sb.toString() +
						"\n</NEFData>";
		// A failed encoded write is printed and leaves no plain-text file as a fallback.
		if(encode){
			try {
				EncodingUtilities.writeEncodedFile(outputFile,output);
			} catch (Exception e){
				e.printStackTrace();
			}
		} else {
			(new file(outputFile)).to_disk_c(new String[]{output,""});
		}
	}
}
