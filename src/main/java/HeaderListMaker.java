import java.util.StringTokenizer;

public class HeaderListMaker {

  /**
   * Lines per entry in getList: name line, two header lines, blank.
   */
  public final static int mult = 4;
  file logFile;
  String pref, suff;
  stringStack out;
  boolean versmatch = true;
  boolean printing = true;
  boolean truematch = false;

  public String assign0(String L0) {
    L0 =  matUtils.cutExtension(L0);
    L0 =  matUtils.cutPath(L0);

    return( L0 );
  }

  /**
   * Removes every double quote when the string starts or ends with one; null becomes empty.
   */
  public String HP(String L0) {
      if(L0 == null)L0 = "";
      else if(L0.startsWith("\"") )L0 = L0.replace("\"","");
      else if(L0.endsWith("\"") )L0 = L0.replace("\"","");
      return(L0);
  }

  public String HeaderPurge(String L0) {
	  if(L0==null)System.out.println("NULL");
	  if(L0==null)L0="*HEADER_PURGE_NULL*";
	  return(L0);
  }

  public void setPrintStrings(String P, String S) {

    pref = P;
    suff = S;

  }

  /**
   * Rewrites star lines in place; each star line needs two lines after it. "*foo.x" becomes "==>
   * foo.x <==", and the next line becomes "foo". A third line "(U)desc" lacking the name becomes
   * "(U)foo;desc". A failed save of the converted list is only reported.
   */
  public String[] ConvertHeaderList(String[] HL) {

	    myPrintln("Converting list to standard format..."); 
	    String L0, L1, L2;

	    for(int i0 = 0; i0 < HL.length; i0++){
        if(HL[i0].startsWith("*")){

          L0 = HL[i0].substring(1);        //Omit the '*'.
          HL[i0] = "==> " + L0 + " <==";   //Prepare for 'AND' operation between lists to be converted.

          L1 = matUtils.cutExtension(L0);
          HL[i0 + 1] = L1;

          L2 = HL[i0 + 2];

          if(L2.startsWith("(")){
        	  if(!L2.contains(L1)){
        	      L0 = L2.substring(0,L2.indexOf(")")+1);
        		  HL[i0 + 2] = L0 + L1 + ";" + HL[i0 + 2].substring(L0.length());
        	  }
          }
        }
	    }
	    try{
	    	file f = new file("ConvertedHeaderList.txt");
	    	f.to_disk(HL);
	    	f.close();
	    	myPrintln("Converted list saved as: " + f.getName() + "\n");
	    }catch(Exception e){myPrintln("Failed to save: ConvertedHeaderList.txt ;-( \n");}

	    return(HL);
      }

  public void setPermissions(boolean VERSMATCH, boolean P, boolean T) {
    versmatch = VERSMATCH;
    printing = P;
    truematch = T;
  }

  public stringStack putList(String DirPath, String assignPath, String[] HL, file logFile) {

    new HeaderListMaker();
    this.logFile = logFile;
    String L0, L2, L3;

    dirComparator DC = new dirComparator();

    String[] TEST = DC.getFileList(DirPath, 
      ".java\n.nmf\n.ngb\n.ngf\n.bck\n.atm\n.nfr\n.sen\n.sol\n.ctm\n.xml\n.html");

    // Keep track of out strings in case a logFile is used.
    out = new stringStack();

    for(int i0 = 0; i0 < HL.length; i0++){
    	L0 = HL[i0];
        if(L0.startsWith("*") && L0.contains(".")){
            // One star line with a dot converts the whole list once; the clone leaves the caller's
            // array untouched.
            HL = ConvertHeaderList(HL.clone());
            break;
        }
    }

    stringStack SS = new stringStack("header file contents", HL);
    stringStack nonExisting = new stringStack("nonExisting");
    stringStack minorMismatches = new stringStack("minorMismatches");
    stringStack fixes = new stringStack("fixes");
    int N;

    while(!SS.empty()) {
        L0 = SS.pop();

        // Lines with '>' name a file; the lines after it are consumed as its header by the inner
        // loop.
        if(L0.contains(">")) {
            // Take the first token longer than three characters as the file name.
            StringTokenizer ST = new StringTokenizer(L0, " \t><");
            while(ST.hasMoreTokens()) {
                L0 = ST.nextToken();
                if(L0.length() > 3)break;
            }

            // The matMatch result only feeds this report; L0 is the name that is used.
            L2 = matUtils.matMatch(L0, TEST.clone());
            if(!L0.equals(L2)) myPrintln("\nERROR: " + L0 + " != " + L2);

            N = TEST.length;
            for(int ii=0; ii < N; ii++){
              // Tags the file so the final pass can list files the header list never named.
              if(L0.equals(TEST[ii])) {
                  TEST[ii] = TEST[ii] + " *USED*"; break;
              }
            }
            file f = new file(DirPath + "/" + L0);

	    if(f.exists()){

          myPrintln("\nUpdating headers for: " + f.getName());

          String[] LL = f.to_mem();
          f.close();
          // The estimated mark is only compared with the actual one, never written.
          String pmark = StaticMethods.estimatePMark( f.getName(), LL );

	      int i3 = 0;
	      while(true) { // Read the header lines that follow the file name.
            if(SS.empty() || SS.peek().contains(">"))break;

            if(i3 == 0) {
              L2 = LL[0]; LL[0] = assign0(L0);
              if(!LL[0].equalsIgnoreCase(L2))fixes.push(L0);
        	  SS.pop();
	        }

	        if(i3 == 1) {
	        	LL[1] = LL[0];
	        	try{
	             	L2 = SS.pop();
	             	if(!L2.contains(";")){
		             	L3 = "";
						if(L2.startsWith("(")){
							L3 = L2.substring(0, L2.indexOf(")")+1);
							L2 = L2.substring(L2.indexOf(")")+1);
						}

	             		// Name foo with "(C)desc" gives "(C)foo;desc"; a line already containing
	             		// ';' is kept as read.
	             		if(!L2.startsWith(LL[0]))L2 = L3 + LL[0] + ";" + L2;
	             	}
					LL[1] = L2;
	        	}catch(Exception e){}
	        }

            if(i3 == 1) {
            	L2 = file.word(1,LL[1],")") + ")";

              	if(pmark.equals("(S//REL)"))pmark = "(S//REL FVEY)";

             	if(!L2.equals(pmark)){
             		myPrintln("   WARNING:     Unequal estimated and actual portion marks");
             		myPrintln("   ESTIMATED:   "+pmark);
             		myPrintln("   ACTUAL:      "+L2);
             	}

           	  	myPrintln("Assigned: " + LL[0]);
           	  	myPrintln("Assigned: " + LL[1]);

              break;
            }
            i3++;
          }



          // The output goes to assignPath under the same name; with no header lines, the file is
          // written as read.
          f = new file(assignPath + "/" + L0);
          f.reWrite();
          f.to_disk(LL);
          f.close();

	    } else nonExisting.push(L0);

      }
    }//end while(!SS.empty())




    myPrint("\n");
    while( !fixes.empty() ) myPrintln( "Warning! Correction made to header of: " + fixes.pop() );
    myPrint("\n");
    while( !minorMismatches.empty() ) myPrintln( "Warning! File headers may be invalid: " + minorMismatches.pop() );
    myPrint("\n");
    // Files the list never named still lack the *USED* tag here.
    N = TEST.length;
    for( int i = 0; i < N ; i++ )
      if( !TEST[i].endsWith("*USED*") ) myPrintln("Error: File not created. No header found for: " + TEST[i]);
    myPrint("\n");
    while( !nonExisting.empty() ) myPrintln( "Error: Found excess header of unknown file: " + nonExisting.pop() );

    myPrintln("\nEnd.");
    myPrintln("");

    return( out );

  }


  /**
   * Loads the list file and returns the report collected in out as an array.
   */
  public String[] putList(String DirPath, String assignPath, String listPath, file logFile) {

    file f = new file(listPath);
    String[] HL = f.to_mem();
    f.close();

    stringStack SS = putList(DirPath, assignPath, HL, logFile);
    SS.reverse();
    return( SS.toArray() );
  }

  public String[] getList(String DirPath, String headerPath) {

    dirComparator DC = new dirComparator();
    String[] FIL = DC.getFileList(DirPath,
      ".java\n.nmf\n.ngb\n.ngf\n.bck\n.atm\n.nfr\n.sen\n.sol\n.ctm\n.xml\n.html");

    String[] HL = new String[3];
    String[] HL1 = new String[2];
    // Four slots per file; slots of skipped files stay null and are removed by nullPurge below.
    HL = new String[mult*FIL.length];
    int i0;
    String L0;
    file f;

    if(HL!=null)
    for( int i = 0; i < FIL.length ; i++ ) {
      L0 = FIL[i];
      if(L0!=null)
      if( L0.charAt(L0.length() - 4) == '.' || L0.charAt(L0.length() - 5) == '.') {
        f = new file(DirPath + "/" + L0);
        f.reRead();

        i0 =  mult*i;

        HL[i0] = "==> " + L0 + " <==";
        L0 = f.readln();

        HL[i0 + 1] = L0;

        HL[i0 + 2] = f.readln();
        HL[i0 + 3] = "";

      }
    }

    HL = dirComparator.nullPurge(HL);

    // Appends rather than replaces, so repeated runs add further copies of the list.
    if( headerPath != null ) {
      f = new file(headerPath);
      f.append();
      for( int i = 0; i < HL.length ; i++ )f.println(HL[i]);
      f.close();
    }

    return( HL );

  }

  /**
   * Each message goes to the console only when printing is set, to the log when one is given, and
   * onto out once putList has created it.
   */
  public void myPrintln(String S) {

    if(printing)System.out.println(S);
    if(logFile!=null)logFile.println(S);
    if(out!=null)out.push(S);

  }

  public void myPrint(String S) {

    if(printing)System.out.print(S);
    if(logFile!=null)logFile.print(S);
    if(out!=null)out.push(S);

  }

  public static void main(String argc[]){

    HeaderListMaker PL = new HeaderListMaker();

    PL.getList("new folder", "HeaderList.txt");
    PL.putList("new folder", "tmp", "HeaderList.txt", null);

  }

}
