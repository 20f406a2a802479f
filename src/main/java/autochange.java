import java.util.StringTokenizer;

/**
 * <p>Title: autochange </p>
 * <p>Description: automate renaming of classes and subclasses: Group Materials </p>
 
 */


/**
 * Renaming procedures
 */
public class autochange {

  /**
   * Lines of the form "name=code", loaded once by buildLib and scanned on every lookup.
   */
  stringStack lib;
  file logFile;

  /**
   * When true, change() blanks lines 5 and 6 of non-XML files after mapping.
   */
  boolean NUKE = false;

  /**
   * With an empty library, every lookup returns its input unchanged.
   */
  public void noLib () {
    lib = new stringStack();
  }  

  // Build the library
  public stringStack buildLib() {
    // Build library if neccessary
    if ( lib == null )
        lib = new stringStack( (new file("Database_Utility_Libraries/GrpMatName_conversion_library.txt")).to_mem_c() );
    return lib;
  }
  
  /**
   * Make all substitutions null 
   *
   */
  public void set_NUKE( boolean nuke ) {
    NUKE = nuke; 
  } // set_NUKE

  /**
   * Pad with spaces to a width of 45
   * @param nm The string
   */  
    public String s50( String nm ){
       while ( nm.length() < 45 ) nm = nm + " ";
       // Pads to 45 characters; longer strings are returned as they are.
       return nm;
    } // s50()


  /**
   * The bad one to the good one
   * @param s the normal name
   * @return the reverse-cipher'd name
   */
    public String changeMatchBack( String s ) {
        // Scans every entry with no early exit, so the last match wins. A line with fewer than two
        // "="-separated tokens throws NoSuchElementException.
        while (!lib.empty() ) {
            StringTokenizer temp = new StringTokenizer( lib.pop(), "=");
            String match = temp.nextToken();
            // Compares against the code on the right and returns the name on the left.
            if ( s.equalsIgnoreCase( temp.nextToken() ) ) {
              s = match;
            }
        } // while
      // Popping empties lib; restoreAll is called after each full scan.
      lib.restoreAll();
      return s;
   } // changeMatchBack
   
  /**
   * The good one to the bad one
   * @param s the normal name
   * @return the cipher'd name
   */
    public String changeMatchForward( String s  ) {
        while (!lib.empty() ) {
            StringTokenizer temp = new StringTokenizer( lib.pop(), "=");
            if ( s.equalsIgnoreCase( temp.nextToken() ) ) {
              s = temp.nextToken();
            }
        } // while
      lib.restoreAll();
      return s;
   } // changeMatchForward

   /**
   *  Convert a name in the given direction ("forward" or back)
   * @param dir
   * @param s
   */
   public String changeMatch( String dir, String s ) {
      // Any value other than "forward", ignoring case, maps back.
      if ( dir.equalsIgnoreCase("forward") ) return changeMatchForward(s);
      return changeMatchBack( s );
   }
  

  /**
   *  Just deletes the classnames and subclassnames from every file it can find.
   * @param pthname: where the tree is to start
   */
  public void treePurge( String pthname ) {
  // Processes the top directory and then each subdirectory in place, in the forward direction,
  // without a log.
  recursedir rsD = new recursedir();
  String subdir = rsD.recurse( pthname );

  StringTokenizer st = new StringTokenizer( subdir, "\n" );

  change( pthname, pthname, "forward", null );
    while (st.hasMoreTokens() ) {
      String dir = st.nextToken();
      System.out.println( dir );
      change( dir, dir, "forward", null );
    } // while
  } // treePurge

  /**
   * Write the file of renamed items to the path.
   * @param path       input directory
   * @param outPath    output directory
   * @param dir        "forward": code-ize, otherwise uncode-ize
   * @param lgF        log file, may be null
   */
   public void change( String path, String outPath, 
                                       String dir, file lgF ) {
    logFile = lgF;

    // Build library if neccessary
    buildLib();

    // Get the list of files
    dirComparator d = new dirComparator();
    // The accepted extensions, separated by newlines.
    String extensions = ".nmf\n.ngf\n.nfr\n.txt\n.xml";

    stringStack fns = new stringStack( d.getFileList( path, extensions ) );

    // Run the list of files
    while ( ! fns.empty() ) {

      // Open up the file to scan
      file file1 = new file( path + "/" + fns.pop() );
      // mem is written out below in full, changed or not.
      String[] mem = file1.to_mem();
      file1.close();

      // Create the replacement text
      String ext = fns.pop.substring( fns.pop.lastIndexOf( '.' ) );
      // The base name without its extension is what gets mapped to the new file name.
      String baseName = fns.pop.substring( 0, fns.pop.lastIndexOf( '.' ) );
      String newname = changeMatch( dir, baseName);

      // Change the quoted values in the XML lines
      if ( ext.equals(".xml") )  {
          // Lines from index 3 on have their first quoted value mapped; the rest of the line is kept.
          // A line with fewer than two quotes throws, and the empty catch leaves that line as it was.
          for ( int z = 3; z < mem.length; z++ ) {
            try {
                String[] q = mem[ z ].split( "\"", 3 );
                mem[ z ] = q[ 0 ] + "\"" + changeMatch( dir, q[ 1 ] ) + "\"" + q[ 2 ];
            } catch ( Exception e ) {;}
          } // z
      }

      else try {
            // Change the classnames within the files 
            mem[ 0 ]     = newname;
            // Non-XML files get their new name on lines 0 and 1, and each ";"-separated entry on
            // lines 5 and 6 is mapped. A file too short for these lines stops at the first missing
            // line and is still written.
            mem[ 1 ]     = newname;

            StringTokenizer st = new StringTokenizer( mem[ 5 ], ";" );

            // Rebuilt entry by entry; each entry gets a trailing ";", and the last one is removed
            // below.
            mem[ 5 ] = "";
            while (st.hasMoreTokens() ) mem[ 5 ] = mem[ 5 ] + changeMatch( dir, st.nextToken() ) + ";";

            st = new StringTokenizer( mem[ 6 ], ";" );

            mem[ 6 ] = "";
            while (st.hasMoreTokens() ) mem[ 6 ] = mem[ 6 ] + changeMatch( dir, st.nextToken() ) + ";";

            // Remove trailing ";"
            if ( mem[ 5 ].endsWith( ";" ) ) mem[ 5 ] = mem[ 5 ].substring( 0, mem[ 5 ].length() - 1 );
            if ( mem[ 6 ].endsWith( ";" ) ) mem[ 6 ] = mem[ 6 ].substring( 0, mem[ 6 ].length() - 1 );

            // Remove CSN names
            if ( NUKE ) mem[ 5 ] = " ";
            // A single space replaces both lists.
            if ( NUKE ) mem[ 6 ] = " ";

      } catch ( Exception ee ) { ; }

      // The mapped base name keeps the original extension.
      String nWN = outPath + "/" + newname + ext;
      myPrintln( s50(fns.pop) + "  ====>  " + nWN );
      // Renaming in place: remove the file under its old name
      if ( ( path.equals(outPath) ) && !(newname+ext).equals(fns.pop) ) {
                 // Only an in-place rename that changes the name deletes the old file; otherwise
                 // the write below replaces or adds the file.
                 System.out.println("Deleting: " + fns.pop );
                 file1.delete();
      }

      // Move to disk
      file desf = new file( nWN );
      desf.to_disk( mem );
      desf.close();
    } // while


  } // change
  
 
  /**
   * Blanks the class lists in every file under args[0]. Running with no argument throws
   * ArrayIndexOutOfBoundsException.
   */
  public static void main( String[] args ) {

    autochange c = new autochange();
    c.set_NUKE( true );
    c.treePurge( args[ 0 ] );

  
} // main

  /**
   * logFile is set by change(); when null, output goes only to the console.
   */
  public void myPrintln( String s ) {
    System.out.println( s );
    if ( logFile != null ) logFile.println( s );
  }

  public void myPrint( String s ) {
     System.out.print( s );
     if ( logFile != null )   logFile.print( s );
  }
  
} // class
