/**
 * Adds lab data to XML files. addAll pairs each XML file in a folder with an .lmd file from the
 * LMD folder. add converts the match with XMLfromLMDmaker, and addLmdToMem puts it in place of the
 * existing lab-information blocks. The result is written under the same name in the output folder,
 * and an XML file without a match is written unchanged.
 */
class XML_LMDadder
{
	public static String getNEFname(String bigFname, String fName)
	{
		bigFname= bigFname.trim();
		fName 	= fName.trim();
		
		bigFname = file.cutExtension(bigFname);
		fName    = file.cutExtension(fName);
		
		// Characters 4 to 6 are ignored, so "abcdXYZefg.lmd" and "abcd123efg.xml" both reduce to
		// "abcdefg" and match. A name shorter than 7 characters after cutExtension throws.
		bigFname = bigFname.substring(0,4)+bigFname.substring(7);
		fName    = fName.substring(0,4)+fName.substring(7);
		
		if(fName.equalsIgnoreCase(bigFname))
			return bigFname;
		else
			return null;
	}
	
	public static void popBlanks(stringStack ss)
	{
		if(ss==null) return;
		while(true)
		{
			if(ss.empty()) return;
			if(ss.peek()==null)
				 ss.pop();
			else
			if(ss.peek().trim().length()==0)
				 ss.pop();
			else
				return;
		}
	}
	
	
	
	public static String[] addLmdToMem(String lmd[], String xml[])
	{
		String lmdBuf = XMLfromLMDmaker.makeXMLfromLMD(lmd);		
		XML_LMD_filter filter = new XML_LMD_filter();		
		
		stringStack
			original = new stringStack();
		
		for(int j=0; j<xml.length; j++)
		{
			String s = filter.filter(xml[j]);
			if(s!=null)
				original.push(s);
		}
		
		
		// insert the LMD block before the last three non-blank lines
		popBlanks(original);
		// Blank lines among these last three lines are discarded and not restored.
		String lastLine = original.pop();
		popBlanks(original);
		String secondToLastLine = original.pop();
		popBlanks(original);
		String thirdFromLast = original.pop();
		original.push(lmdBuf);
		original.push(thirdFromLast);
		original.push(secondToLastLine);
		original.push(lastLine);
						
		return original.reverse().toArray();
	}	
	
	
	public static String[] add(LMD_for_XML_GUI fr, String xmlDirName,String xmlFname, String names[])
	 {
		String xml[] = (new file(xmlDirName+"/"+xmlFname)).to_mem_c();
		
		// Only the first matching LMD file is used, and it is read from the relative LMD folder,
		// not from xmlDirName.
		for(int i=0; i<(names.length); i++)
			if
			( 	getNEFname(names[i],xmlFname)!=null		)						 {  
				fr.myPrintln("XML LMD for: "+getNEFname(names[i],xmlFname));
				return  (addLmdToMem((new file("LMD/"+names[i])).to_mem_c(),xml));
			}
		fr.myPrintln("No LMD for: "+xmlFname);
		return xml;			
	 }
	
	public static void addAll(LMD_for_XML_GUI fr, String xmlDirName, String newXMLdirName)
	{
		dirComparator dc = new dirComparator();
		String[] lmds   = dc.getFileList("LMD",   ".lmd");
		
		String[] xmls   = dc.getFileList(xmlDirName, ".xml");
		for(int i=0; i<xmls.length; i++)
		{
			file outputXML = new file(newXMLdirName+"/"+xmls[i]);
			outputXML.to_disk_c
			(
				 XML_LMDadder.add
				 (
					 fr,
					 xmlDirName,
					 xmls[i],
					 lmds	
				 )
			);			
		}
	}	
}
