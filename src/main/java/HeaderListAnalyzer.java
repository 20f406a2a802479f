/*
 * Works on header list files, where a line containing '==>' names a file and the next two lines
 * hold that file's header. findBlank reports entries whose two header lines are equal.
 * compareLists reports names that only one list holds and, for names both hold, the header lines
 * that differ. All output goes through the GUI object passed in.
 */
import java.awt.TextField;

public class HeaderListAnalyzer {

  public static void findBlank(TextField TF, HeaderListAnalyzerGUI G, String NODE) {

    String L0, path = TF.getText().trim();
    // An empty path field skips the search without any message.
    if( path.length() < 1 )return;
    G.myPrintln( "****** Searching '" + NODE + "' ******" );

    file f = new file(path);
    String[] SS = f.to_mem_c();
    // Stops two short of the end so SS[i+1] and SS[i+2] exist; a name in the last two lines is not
    // checked.
    for( int i = 0; i < SS.length - 2 ; i++ ) {
      L0 = SS[i];
      // Blank means both header lines are equal after trimming, such as two empty lines.
      if( L0.contains("==>") && SS[i+1].trim().equals(SS[i+2].trim()) ) {
        G.myPrintln( "Blank in '" + NODE + "': " + SS[i+1] );
      }
    }
    G.myPrintln( "****** Search complete ******" ); 
  }

  public static void findBlank(TextField TF1, TextField TF2, HeaderListAnalyzerGUI G) {
    findBlank(TF1, G, "A");
    findBlank(TF2, G, "B");
  }

  public static stringStack getPopulation(String[] SS) {

    stringStack fIL = new stringStack();
    String L0;

    for( int i = 0; i < SS.length ; i++ ) {
      L0 = SS[i];
      if( L0.contains("==>") ) {
        fIL.push( L0.trim() );
      }
    }
    return(fIL.reverse());
  }

  public static String[] getHeader(String nameKey, String[] SS) {

    String L0;
    for( int i = 0; i < SS.length - 2 ; i++ ) {
      L0 = SS[i];
      if( L0.trim().equals(nameKey) ) {
        String[] header = new String[3];
        header[0] = SS[i].trim();
        header[1] = SS[i+1].trim();
        header[2] = SS[i+2].trim();        
        return(header);
      }
    }
    // A name without a full header here yields empty lines, so it shows as modified against a list
    // where it has one.
    return( new String[]{ nameKey, "", "" } );
  }

  public static void compareHeader(String nameKey, String[] SSA, String[] SSB, HeaderListAnalyzerGUI G) {

    String[] Ha = getHeader(nameKey, SSA);
    String[] Hb = getHeader(nameKey, SSB);
    // Starts at 1 because index 0 is the name line, which matches in both lists by construction.
    for( int i = 1; i < 3 ; i++ ) if( !Ha[i].equals(Hb[i]) ) {
      G.myPrintln( "'A': " + Ha[i] );
      G.myPrintln( "'B': " + Hb[i] );
    }

  }

  public static void compareLists(TextField TF1, TextField TF2, HeaderListAnalyzerGUI G) {

    String path1, path2;
    path1 = TF1.getText().trim();
    if( path1.length() < 1 )return;
    path2 = TF2.getText().trim();
    if( path2.length() < 1 )return;

    dirComparator DC = new dirComparator();
    file f = new file(path1);
    String[] SS1 = f.to_mem_c();
    f = new file(path2);
    String[] SS2 = f.to_mem_c();

    String[] ILT1 = getPopulation(SS1).toArray();
    String[] ILT2 = getPopulation(SS2).toArray();
    // Only names present in both lists have their headers compared.
    String[] AND = DC.AND(ILT1, ILT2);

    G.myPrintln("Not found in 'A':");
    G.myPrint( DC.minus(ILT2, ILT1) );
    G.myPrintln(" ");
    G.myPrintln("Not found in 'B':");
    G.myPrint( DC.minus(ILT1, ILT2) );
    G.myPrintln(" ");

    G.myPrintln("Modified headers:");
    for( int i = 0; i < AND.length ; i++ ) {
      compareHeader( AND[i], SS1, SS2, G );
    }

    G.myPrintln("Search complete...");
  }

}
