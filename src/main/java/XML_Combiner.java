/**
 * Merges NEF XML files into one document with a single <NEFData> root. The first file keeps its
 * declaration and opening tag, while later files lose their declaration and both root tags.
 * combineAll writes the one closing tag after all the files.
 */
class XML_Combiner
{	
	public static void combineFirst(file lfile, String[] header)
	{
		for(int i=0; i<header.length; i++)
		{
			if(header[i].trim().equals("</NEFData>"))
				header[i]="";
		}
		lfile.to_disk(header,true);		
		lfile.flush();		
	}

	public static void combineNext(file lfile, String[] header)
	{
		if(header[0].startsWith("<?xml version="))	header[0] = "\n";

		for(int i=0; i<header.length; i++)
		{
			if(header[i].trim().equals("<NEFData>")) header[i]="";
			if(header[i].trim().equals("</NEFData>")) header[i]="";
		}
		lfile.to_disk(header,true);		
		lfile.flush();		
	}

	
	public static String combineAll(String inputDir, String outputDir, String names[], String configName)
	{
		if(!configName.toLowerCase().endsWith(".xml")) configName=configName+".xml";
				
		file lfile = new file(outputDir+"/"+configName);

		lfile.reWrite();
				
		for(int i=0; i<names.length; i++)
			if(names[i]!=null)
			{
				file NEF_file = new file(inputDir+"/"+names[i]);					
				String mem[] = NEF_file.to_mem_c();
				// The test is on the array index, so if names[0] is null, no file keeps its
				// opening <NEFData> line.
				if(i==0)
					XML_Combiner.combineFirst(lfile, mem);
				else
					XML_Combiner.combineNext(lfile, mem);
			}		
		
		lfile.println("</NEFData>");
		
		lfile.flush();
		lfile.close();
		
		return configName;
	}

		
}
