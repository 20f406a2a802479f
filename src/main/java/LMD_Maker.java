/**
 * Builds .lmd text files from spreadsheet CSV rows. makeAll loads the DHR CSV and the optional
 * BRDF, TC and SH CSVs into memory. For each non-blank DHR row it calls makeNext and writes the
 * returned lines to lmdDir, named by the row's lab ID. makeNext fills a fresh copy of the LMD_Stub
 * template: DHR fields always, and BRDF, thermal conductivity and specific heat rows only for
 * lines whose first field equals the DHR ID, trimmed and ignoring case. Fields are read with
 * file.word on comma or tab separators, with word 1 as the ID.
 */
public class LMD_Maker{


//---------------------------------------------------------------------------------------
public static String[] makeNext(String nextstdLine, String[] brdfsMem,
										String[] tcMem,  String[] shMem){
	System.out.println("\nnext DHR line: "+nextstdLine);
	String[] stub=LMD_Stub.getStub();
	stub[6]="true";
	// Slot 9 is template DHR column 1 and slot 11 column 2, each in order Laboratory; Date;
	// Instrument; Min; Max. Column 1 takes DHR words 2, 4 and 3 with a fixed 0.25 to 2.5 range.
	// Column 2 below takes words 5, 7 and 6 with a fixed 2.0 to 15.1.
	stub[9]=file.word(2,nextstdLine,",\t")+"; ";
	stub[9]=stub[9]+NiceDateFormat.format(file.word(4,nextstdLine,",\t"))+"; ";
	stub[9]=stub[9]+file.word(3,nextstdLine,",\t")+"; ";
	stub[9]=stub[9]+"0.25; ";
	stub[9]=stub[9]+"2.5";
	stub[11]=file.word(5,nextstdLine,",\t")+"; ";
	stub[11]=stub[11]+NiceDateFormat.format(file.word(7,nextstdLine,",\t"))+"; ";
	stub[11]=stub[11]+file.word(6,nextstdLine,",\t")+"; ";
	stub[11]=stub[11]+"2.0; ";
	stub[11]=stub[11]+"15.1";
	
	String nextLabID=(file.word(1,nextstdLine,",\t")).trim();
	
	for (int n=0;n<brdfsMem.length;n++){

		if (nextLabID.equalsIgnoreCase((file.word(1,brdfsMem[n],",\t")).trim())){
			System.out.println("adding BRDF to LMD");
			// The replaceAll calls put a space between adjacent commas or tabs, so an empty cell
			// still holds a character. The five BRDF rows (slots 20 to 24) each use one group of
			// four columns: the date, then the three columns before it in reverse. Group 1 uses
			// words 6, 5, 4, 3; the last group uses words 22 to 19. A later matching line
			// overwrites an earlier one.
			String nextLine=(brdfsMem[n].replaceAll(",,",", ,")).replaceAll("\t\t","\t \t");
			stub[18]="true";
			stub[20]=file.word(2,nextLine,",\t")+"; ";
			stub[20]=stub[20]+NiceDateFormat.format(file.word(6,nextLine,",\t"))+"; ";
			stub[20]=stub[20]+file.word(5,nextLine,",\t")+"; ";
			stub[20]=stub[20]+file.word(4,nextLine,",\t")+"; ";
			stub[20]=stub[20]+file.word(3,nextLine,",\t");

			stub[21]=file.word(2,nextLine,",\t")+"; ";
			stub[21]=stub[21]+NiceDateFormat.format(file.word(10,nextLine,",\t"))+"; ";
			stub[21]=stub[21]+file.word(9,nextLine,",\t")+"; ";
			stub[21]=stub[21]+file.word(8,nextLine,",\t")+"; ";
			stub[21]=stub[21]+file.word(7,nextLine,",\t");

			stub[22]=file.word(2,nextLine,",\t")+"; ";
			stub[22]=stub[22]+NiceDateFormat.format(file.word(14,nextLine,",\t"))+"; ";
			stub[22]=stub[22]+file.word(13,nextLine,",\t")+"; ";
			stub[22]=stub[22]+file.word(12,nextLine,",\t")+"; ";
			stub[22]=stub[22]+file.word(11,nextLine,",\t");

			stub[23]=file.word(2,nextLine,",\t")+"; ";
			stub[23]=stub[23]+NiceDateFormat.format(file.word(18,nextLine,",\t"))+"; ";
			stub[23]=stub[23]+file.word(17,nextLine,",\t")+"; ";
			stub[23]=stub[23]+file.word(16,nextLine,",\t")+"; ";
			stub[23]=stub[23]+file.word(15,nextLine,",\t");

			stub[24]=file.word(2,nextLine,",\t")+"; ";
			stub[24]=stub[24]+NiceDateFormat.format(file.word(22,nextLine,",\t"))+"; ";
			stub[24]=stub[24]+file.word(21,nextLine,",\t")+"; ";
			stub[24]=stub[24]+file.word(20,nextLine,",\t")+"; ";
			stub[24]=stub[24]+file.word(19,nextLine,",\t");

		}

	}

	for (int n=0;n<tcMem.length;n++){

		if (nextLabID.equalsIgnoreCase((file.word(1,tcMem[n],",\t")).trim())){
			// TC lines fill the thermal conductivity row (slot 34), and SH lines below fill the
			// specific heat row (slot 32). Both take words 2 to 6 with word 3 as the date, and
			// both set the shared thermal flag in slot 29.
			String nextLine=(tcMem[n].replaceAll(",,",", ,")).replaceAll("\t\t","\t \t");
			stub[29]="true";
			stub[34]=file.word(2,nextLine,",\t")+"; ";
			stub[34]=stub[34]+NiceDateFormat.format(file.word(3,nextLine,",\t"))+"; ";
			stub[34]=stub[34]+file.word(4,nextLine,",\t")+"; ";
			stub[34]=stub[34]+file.word(5,nextLine,",\t")+"; ";
			stub[34]=stub[34]+file.word(6,nextLine,",\t");
		}

	}

	for (int n=0;n<shMem.length;n++){

		if (nextLabID.equalsIgnoreCase((file.word(1,shMem[n],",\t")).trim())){
			String nextLine=(shMem[n].replaceAll(",,",", ,")).replaceAll("\t\t","\t \t");
			stub[29]="true";
			stub[32]=file.word(2,nextLine,",\t")+"; ";
			stub[32]=stub[32]+NiceDateFormat.format(file.word(3,nextLine,",\t"))+"; ";
			stub[32]=stub[32]+file.word(4,nextLine,",\t")+"; ";
			stub[32]=stub[32]+file.word(5,nextLine,",\t")+"; ";
			stub[32]=stub[32]+file.word(6,nextLine,",\t");
		}

	}

	return stub;
}

//---------------------------------------------------------------------------------------
public static void makeAll(Terminator port,String stdFileDir, String brdfsFileDir, String tcFileDir, String shFileDir, String lmdDir){
	String[] std=(new file(stdFileDir)).to_mem_c();
	System.out.println("brdf file: "+brdfsFileDir);
	String[] brdfs;
	// A missing optional file becomes a one-line empty array, so makeNext can loop over it without
	// a null check.
	if (brdfsFileDir!=null) brdfs=(new file(brdfsFileDir)).to_mem_c();
	else brdfs=(new String[]{""});
	System.out.println("brdf lines: "+brdfs.length);
	
	String[] tc;
	if (tcFileDir!=null) tc=(new file(tcFileDir)).to_mem_c();
	else tc=(new String[]{""});
	String[] sh;
	if (shFileDir!=null) sh=(new file(shFileDir)).to_mem_c();
	else sh=(new String[]{""});
	for (int n=0;n<std.length;n++){
		String nextLabID=file.word(1,std[n],",\t");
		// A blank line, or one of empty fields only, has no lab ID and makes no file.
		if (std[n].replaceAll("[,\t ]","").length()==0) continue;
		// IDs without any of these four markers get "UUU" inserted after the fourth character, so
		// "ABCD12" becomes "ABCDUUU12". An ID shorter than four characters is kept as it is. Only
		// the output file name uses the altered ID.
		if (nextLabID.length()>3 && !(nextLabID.contains("UUU")||nextLabID.contains("CCC")||
			nextLabID.contains("SRL")||nextLabID.contains("SNF")))
			nextLabID=nextLabID.substring(0,4)+"UUU"+nextLabID.substring(4);
		port.myPrintln("Making: "+nextLabID);
		// The unaltered CSV row goes to makeNext, so matching against the other files uses the
		// original ID, not the UUU form.
		String[] next=LMD_Maker.makeNext(std[n],brdfs.clone(),tc,sh);
		(new file(lmdDir+"/"+nextLabID+".lmd")).to_disk_c(next);
	}
}

//---------------------------------------------------------------------------------------
public static void main(String[] a){
	
}

}
