/*
 * Class:        XML_senConverter 
 *
 ========================================================================
 *                            Major Data Structures 
 * none 
 ========================================================================
 *                            Major Methods
 * Great simplicity:
 *      1.   convertNextSen
 *              Open, parse all the data, write output. 
*/
class XML_senConverter {
        /**
    *  Return the effective spectral band of the file.<p>
    *
    * @param    fileName  file path information
    * @return   The band's name (e.g. Panchromatic, etc.)
    */
    protected static String getNiceBandName ( String fileName )
    {
    
    // Matching is on the name without its extension, case-insensitive, by suffix only; e.g.
    // "scene_NIR1.sen" gives "Near IR Band 1". "rededge" does not end in "red", so the order of
    // the checks does not change the result.
    fileName = file.cutExtension( fileName ).toLowerCase();
	  if ( fileName.endsWith( "pan"     ) ) return "Panchromatic Band";  
	  if ( fileName.endsWith( "blue"    ) ) return "Blue Band";
	  if ( fileName.endsWith( "coastal" ) ) return "Coastal Band";
	  if ( fileName.endsWith( "green"   ) ) return "Green Band"; 
	  if ( fileName.endsWith( "nir1"    ) ) return "Near IR Band 1";
	  if ( fileName.endsWith( "nir2"    ) ) return "Near IR Band 2";
	  if ( fileName.endsWith( "red"     ) ) return "Red Band";
	  if ( fileName.endsWith( "rededge" ) ) return "RedEdge Band";
	  if ( fileName.endsWith( "yellow"  ) ) return "Yellow Band";    
                                  // Any name that matches none of the suffixes falls back to this
                                  // label.
                                  return "Band Number 1";
}

   /**
    *  Set the proprietary status of the data.<p>
    *
    * @param    fileName  file name to inspect
    * @return   "True" for WorldView or QuickBird data, otherwise "False"
    */
    public static String isProprietary ( String fileName )
    {
       // Lowercasing makes the test case-insensitive. The text may appear anywhere in the string,
       // e.g. "WorldView2_pan.sen" gives "True". The result is the literal text written into the
       // IsProprietary attribute.
       fileName = fileName.toLowerCase();
       if ( fileName.contains( "worldview" ) )   return "True";
	   if ( fileName.contains( "quickbird" ) )   return "True";
       return "False";
    }


 /**
  * Holds the lines of the file most recently read by convertNextSen. Each call replaces it, and
  * the field is shared by every caller of the class.
  */
 static String[] mem;

/**
 *  Open, parse, write output DHRs all in one.<p>
 *
 *  Return the outPut buffer to the caller.<p>
 *
 * @param       s[]  string array for passing back error messages
 * @param   dirPath  path to query
 * @param      name  file name to convert
 * @return          string buffer object
 */
public static String[] convertNextSen( String[] s, String dirPath, String name) 
{

   // Trimming keeps stray blanks out of the path opened below and out of bandBase.
   name = name.trim(); // chop blanks at the ends of the name

   // Lines are used by position: 0 is the name, 1 the description, 2 the wavelength range as words
   // 1 and 2, and 5 the wavelength count.
   mem = ( new file ( dirPath + "/" + name) ).to_mem_c();
   
                             
   // The same dhr table feeds the min/max values and both number sets written below.
   String[][] dhr = NEF_DHRGetter.getSensorDHR( mem );
   
   // Concatenating with "" turns the returned value into its text form for the attribute.
   String mn = NEF_DHRParser.getMinimumDHR( dhr ) + "";
   String mx = NEF_DHRParser.getMaximumDHR( dhr ) + "";
 
  // The file name without its extension becomes the band name in both BandNames and BandName.
  String bandBase = file.cutExtension( name );                                  

  // Lines are pushed in output order. The stack is reversed before toArray() at the return.
  stringStack outPut = new stringStack();
                // <?xml version="1.0" encoding="UTF-8"?>
                   outPut.push( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" );
                            // <NEFData> 
                   outPut.push( "<NEFData>" );
                       // <SENSOR>
                   outPut.push( "   <SENSOR>" );
                           // <Information > 
                   outPut.push( "      <Information>" );
                          // <Name Value="MSS" />
                   outPut.push( "         <Name Value="        + q( mem[ 0 ] ) + " />" );
                  // <Description Value="Input Response Data from XML file," />
                   outPut.push( "         <Description Value=" + q( mem[ 1 ] ) + " />");
                          // <Created Value="..." />
                   outPut.push( "         <Created Value="     + 
                                                q( GetDateTime.getNiceDate() ) + " />");
                        // <MinimumWavelength Value="2.5" />
                   outPut.push( "         <MinimumWavelength Value=" + 
                                                 q( file.word( 1, mem[ 2 ] ) ) + "/>" );
                        // <MaximumWavelength Value="2.5" />
                   outPut.push( "         <MaximumWavelength Value=" + 
                                                 q( file.word( 2, mem[ 2 ] ) ) + "/>" );
                   // These values are quoted directly rather than through q(), so they are not
                   // trimmed.
                   outPut.push( "         <MinimumDataValue Value=\""+ mn + "\"/>" );
                   outPut.push( "         <MaximumDataValue Value=\""+ mx + "\"/>" );
                   
                         // <BandNames Length="12">
                   outPut.push( "         <BandNames Length=\"1\"> "+ bandBase );

                   // The band name sits on the opening-tag line. Length is fixed at 1 because one
                   // file gives one band.
                   outPut.push( "         </BandNames>" );
                         // <BandNumbers Length="12">
                   outPut.push( "         <BandNumbers Length=\"1\">" + "\n1" );
                   // The "\n1" above puts the single band number on its own line inside the
                   // element.
                   outPut.push( "         </BandNumbers>" );
                         // <IsProprietary Value="False" />
                   outPut.push( "         <IsProprietary Value=\"" + isProprietary( name )+"\"/>" );
                         // </Information>
                   outPut.push( "      </Information>" );
                 // <SpectralResponseFunction>
                   outPut.push( "      <SpectralResponseFunction>" );
                // <BandName Value="red-edge" /> 
		           outPut.push( "         <BandName Value=\""+ bandBase +"\"/>" );

                 // <BandNumber Value="13"/>
                   outPut.push( "         <BandNumber Value=\"1\"/>" );

                  // <MinimumWavelength Value="2.5" />
                   outPut.push( "         <MinimumWavelength Value=" +
                                                 q( file.word( 1, mem[ 2 ] ) ) + "/>" );
                  // <MaximumWavelength Value="2.5" />
                   outPut.push( "         <MaximumWavelength Value=" +
                                                 q( file.word( 2, mem[ 2 ] ) ) + "/>" );
                   // The same minimum and maximum are written in both Information and
                   // SpectralResponseFunction.
                   outPut.push( "         <MinimumDataValue Value=\""+ mn + "\"/>" );
                   outPut.push( "         <MaximumDataValue Value=\""+ mx + "\"/>" );
                   
                  
                 // <Wavelengths Length="1">    Length = (num wavelengths)
                   outPut.push( "         <Wavelengths Length=" + 
                                                      q( mem[ 5 ] ) + ">" );
                 
                 // 3.07 3.08 3.09 3.10 3.11 3.12 3.13 3.14 3.15 3.16 3.17
                   outPut.push( NEF_DHRParser.getWavelengthSet( dhr ) );
                  
                 // </Wavelengths>
                   outPut.push( "         </Wavelengths>" );
                  
                // <SpectralResponse Length="1">     Length = (num wavelengths)
                   outPut.push( "         <SpectralResponse Length=" + 
						 q( mem[ 5 ] ) + ">" );
                
                // 0.087 0.111 0.171 0.237 0.313 0.385 0.437 0.485 0.475 0.425 0.372
                   outPut.push( NEF_DHRParser.getResponseSet( dhr ) );
                  
                // </SpectralResponse>
                   outPut.push( "         </SpectralResponse>" );
                // </SpectralResponseFunction>
                   outPut.push( "      </SpectralResponseFunction>" );
                        // </SENSOR>
                   outPut.push( "   </SENSOR>" );
                            // </NEFData>
                   outPut.push( "</NEFData>" );

   // s[0] is set only after every line has been built. If anything above throws, s[0] keeps the
   // caller's value.
   s[ 0 ]   = "Ok";

   // Returns the XML lines; the caller writes them to disk unchanged.
   return outPut.reverse().toArray();

} // ***** convertNextSen

    /**
    *  Convert just one directory of SEN files. 
    */
  public static void convertAll( NEF_to_XML_GUI c,
           String thdPath, String outPut ) {
   
      // Converts every .sen file in thdPath and writes one .xml per file into the outPut
      // directory.
      dirComparator comp = new dirComparator();
 
     String[] files = comp.getFileList( thdPath, ".sen" );
                 
      for ( int j = 0; j < files.length; j++ ) {
      // Also skips names whose suffix differs in case from ".sen".
      if ( !files [ j ].endsWith( ".sen"  ) ) continue; 
      // A fresh status slot for each file, so one file's "Ok" is never shown for the next.
      String[] s = new String[ 1 ];
      // The file name and its status are printed on one line: myPrint here, myPrintln after the
      // write.
      c.myPrint( "Converting: " + files[ j ] + "\t");
           String[] sR = convertNextSen( s, thdPath, files[ j ] );

           // "a.sen" is written as "<outPut>/a.xml".
           String fname = file.cutExtension( files [ j ] );
           (new file( outPut + "/" + fname + ".xml" ) ).to_disk_c( sR );

          
          // Prints the status convertNextSen left in s[0].
          c.myPrintln( s[ 0 ] );
          }
    return;
    } // convertAll()

    
  /**
   * Trims, then wraps the value in double quotes: " 0.4 " becomes "\"0.4\"". A null s throws
   * NullPointerException from trim().
   */
  public static String q( String s) {
     s = "\"" + s.trim() + "\"";
     return s;
  } // double-quote

} // class
