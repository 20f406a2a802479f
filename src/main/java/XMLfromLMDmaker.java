/** Make <LabInformation> XML blocks for a MetaDataXML file from the
 * contents of an LMD file.
 */
public class XMLfromLMDmaker {
   
    /**
     * Each "Tag Value= " placeholder in these templates is filled by replacing "<Tag Value=" with
     * "<Tag Value=\"text\"". The result reads Value="text" />. DataAvailable and the fixed values
     * are not placeholders. Every placeholder must be filled before a template goes into the
     * output.
     */
    public static final String  DHR =
//      <DHRLabInformation>
      "      <DHRLabInformation>\n" +

//        <DataAvailable Value="true" />
      "        <DataAvailable Value=\"true\" />\n" +
      
//        <DataType Value="DHR_UV_VIS_NIR" />
      "        <DataType Value= />\n" +

      "        <Laboratory Value= />\n" +

//        <DateMeasured Value="1994-06-15" />
      "        <DateMeasured Value= />\n" +
      
//        <Instrument Value="Lambda900" />
      "        <Instrument Value= />\n" +
      
//        <MinimumWavelength Value="0.34" />
      "        <MinimumWavelength Value= />\n" +
      
//        <MaximumWavelength Value="2.5" />
      "        <MaximumWavelength Value= />\n" +
            
//      </DHRLabInformation>
      "      </DHRLabInformation>\n" ;
      
/** BRDF template
 * 
 */
    public static final String BRDF =  
//    <BRDFLabInformation>
      "      <BRDFLabInformation>\n" +
      
//        <DataAvailable Value="true" />
      "        <DataAvailable Value=\"true\" />\n" +
      
//        <DataType Value="BRDF" />
      "        <DataType Value=\"BRDF\" />\n" +
      
      "        <Laboratory Value= />\n" +
      
//        <DateMeasured Value="1994-04-19" />
      "        <DateMeasured Value= />\n" +
       
//        <Instrument Value="GSFC_MAGIC" />
      "        <Instrument Value= />\n" +
      
//        <Laser Value="" />
      "        <Laser Value= />\n" +
      
//        <Frequency Value="" />
      "        <Frequency Value= />\n" +
      
//      </BRDFLabInformation>
      "      </BRDFLabInformation>\n"; 

/** Bulk thermal template
 */
     public static final String bulkThermal =
     
//    <ThermalLabInformation>
      "      <ThermalLabInformation>\n" +
      
//      <DataAvailable Value="true" />
      "        <DataAvailable Value=\"true\" />\n" +
      
//      <DataType Value="SPECIFIC_HEAT" />
      "        <DataType Value= />\n" +
      
      "        <Laboratory Value= />\n" +
      
//      <DateMeasured Value="1994-07-26" />
      "        <DateMeasured Value= />\n" +
      
//      <Instrument Value="" />
      "        <Instrument Value= />\n" +
      
//      <MinimumTemperature Value="253.15" />
      "        <MinimumTemperature Value=\"253.15\" />\n" +
      
//      <MaximumTemperature Value="353.15" />
      "        <MaximumTemperature Value=\"353.15\" />\n" +

//    </ThermalLabInformation>
      "      </ThermalLabInformation>\n";

/** Bulk electrical template
 */
     public static final String bulkEM =
//    <ElectricalLabInformation>
      "      <ElectricalLabInformation>\n" +
      
//       <DataAvailable Value="true" />
      "        <DataAvailable Value=\"true\" />\n" +
      
//       <DataType Value="ELECTRICAL_PERMITIVITY" />
      "        <DataType Value= />\n" +   // differs w BRDF etc LMD
      
      "        <Laboratory Value= />\n" +
      
//       <DateMeasured Value="1997-05-07" />
      "        <DateMeasured Value= />\n" +
      
//       <Instrument Value="" />
      "        <Instrument Value= />\n" +

//       <MinimumFrequency Value="1"/>
      "        <MinimumFrequency Value=\"1\"/>\n" +
      
//       <MaximumFrequency Value="18"/>
      "        <MaximumFrequency Value=\"18\"/>\n" +
      
//    </ElectricalLabInformation>
      "      </ElectricalLabInformation>\n";
/** Pop tokens until the next "true" or "false" token;
 *  the trimmed token is left in S.pop.
 * @param S
 */
public static void untilNextBoolean( stringStack S )
{
  // Pops and trims tokens until one equals "true" or "false", ignoring case. That token is left in
  // S.pop, and the next pop reads the token after it.
  while ( ! S.empty() ) {
      S.pop = S.pop().trim();
      if ( S.pop.equalsIgnoreCase( "false" ) ) return; // token found
      if ( S.pop.equalsIgnoreCase( "true"  ) ) return; // token found
     }
   // On exhaustion S.pop holds the last token popped. The caller draws a block only when that
   // token is "true".
   return; // ran out of tokens. It is possible for there to be none.
} // untilNextBoolean()

/**
 * 
 * @param s     String array containing a LMD file
*/ 
public static String makeXMLfromLMD( String[] s) {
    
  // The four sections are found in a fixed order: DHR, BRDF, thermal, electrical. Each one
  // searches forward for the next boolean, so the LMD file must list them in that order. If every
  // flag is false, the result is "".
  stringStack S = new stringStack( s );
  String oStr = "" ;
  
// DHR block
  untilNextBoolean( S );
  
//  if there is a Boolean, we have DHR	
  if ( S.pop.equalsIgnoreCase( "true" ) ) {
//  a "false" there means there are no DHR materials 

  String DHR_tmpl_uv  = DHR ;          
  // One DHR flag yields two blocks from the same template, UV/VIS/NIR and MWIR/LWIR.
  String DHR_tmpl_ir  = DHR ;
      
//  we're in business - a valid DHR block
//  Set the data type
  DHR_tmpl_uv  = DHR_tmpl_uv.replace( "<DataType Value=", 
                              "<DataType Value=\""
                                + "DHR_UV_VIS_NIR" + "\"");
  // Fills the data type; each template holds only one DataType placeholder.
  DHR_tmpl_ir = DHR_tmpl_ir.replace( "<DataType Value=", 
                              "<DataType Value=\""
                                + "DHR_MWIR_LWIR"   + "\"");

//    lab name UV 
        S.pop();
        // After the flag, two tokens are skipped, then the UV lab line is read. One more token is
        // skipped, then the IR lab line is read.
        S.pop();
        // Lab lines use ";" fields: 1 lab, 2 date, 3 instrument, 4 minimum wavelength, 5 maximum
        // wavelength, e.g. "Lab;1994-06-15;Lambda900;0.34;2.5".
        String drLab = S.pop();  // Lab
//    lab name IR
        S.pop();
        // This line may repeat the UV lab's values.
        String irLab = S.pop();
        
//    Laboratory ( identity combination is allowable)
        DHR_tmpl_uv = DHR_tmpl_uv.replace( "<Laboratory Value=", 
                               "<Laboratory Value=\""
                          + file.wordt( 1, drLab, ";" ) + "\"");
        // From here on, the UV and IR templates are filled from the same field numbers of their
        // own lab lines.
        DHR_tmpl_ir = DHR_tmpl_ir.replace( "<Laboratory Value=", 
                               "<Laboratory Value=\""    
                          + file.wordt( 1, irLab, ";" ) + "\"");
//    Date Measured
        DHR_tmpl_uv = DHR_tmpl_uv.replace( "<DateMeasured Value=", 
                               "<DateMeasured Value=\""
                          + file.wordt( 2, drLab, ";" ) + "\"");
        DHR_tmpl_ir = DHR_tmpl_ir.replace( "<DateMeasured Value=", 
                               "<DateMeasured Value=\""    
                          + file.wordt( 2, irLab, ";" ) + "\"");      
//    Instrument
        DHR_tmpl_uv = DHR_tmpl_uv.replace( "<Instrument Value=", 
                               "<Instrument Value=\""
                          + file.wordt( 3, drLab, ";" ) + "\"");
        DHR_tmpl_ir = DHR_tmpl_ir.replace( "<Instrument Value=", 
                               "<Instrument Value=\""    
                          + file.wordt( 3, irLab, ";" ) + "\"");
//    minimum wavelength
        DHR_tmpl_uv = DHR_tmpl_uv.replace( "<MinimumWavelength Value=", 
                               "<MinimumWavelength Value=\""
                          + file.wordt( 4, drLab, ";" ) + "\"");
        DHR_tmpl_ir = DHR_tmpl_ir.replace( "<MinimumWavelength Value=", 
                               "<MinimumWavelength Value=\""    
                          + file.wordt( 4, irLab, ";" ) + "\"");
//    maximum wavelength
        DHR_tmpl_uv = DHR_tmpl_uv.replace( "<MaximumWavelength Value=", 
                               "<MaximumWavelength Value=\""
                          + file.wordt( 5, drLab, ";" ) + "\"");
        DHR_tmpl_ir = DHR_tmpl_ir.replace( "<MaximumWavelength Value=", 
                               "<MaximumWavelength Value=\""    
                          + file.wordt( 5, irLab, ";" ) + "\"");
 
//  add DHR template to output String
    oStr = oStr + DHR_tmpl_uv + DHR_tmpl_ir ;

  } // draw DHR blocks
  
  
// BRDF block   
  untilNextBoolean( S );
  
//  if there is a Boolean, we have BRDF	
  if ( S.pop.equalsIgnoreCase( "true" ) ) {
//  a "false" there means there are no BRDF materials 
      
  S.pop(); //  <BRDF Labs>
//  a BRDF block has 5 interior blocks
  int nBRDF = 5;  
  // Exactly five lab lines are always read after the skipped header. All five blocks are appended
  // even when their fields are blank.
  String[] brdf_tmpl   = new String[ nBRDF ]; 

//  we're in business - a valid BRDF block with at least one material 
  for (int n = 0; n < brdf_tmpl.length; n++) {
               
//  LAB Name
  String q = S.pop();         
  // BRDF fields are 1 lab, 2 date, 3 instrument, 4 laser, 5 frequency.
  brdf_tmpl[ n ] = BRDF;
  
  
//    Laboratory
        brdf_tmpl[ n ] = brdf_tmpl[ n ].replace( "<Laboratory Value=", 
                               "<Laboratory Value=\"" + file.wordt( 1, q, ";" ) + "\"");
//    Date measured
        brdf_tmpl[ n ] = brdf_tmpl[ n ].replace( "<DateMeasured Value=", 
                               "<DateMeasured Value=\"" +
                                file.wordt( 2, q, ";" ) + "\"");
//    Instrument
        brdf_tmpl[ n ] = brdf_tmpl[ n ].replace( "<Instrument Value=", 
                               "<Instrument Value=\"" + file.wordt( 3, q, ";" ) + "\"");
//    Laser
        brdf_tmpl[ n ] = brdf_tmpl[ n ].replace( "<Laser Value=", 
                               "<Laser Value=\"" + file.wordt( 4, q, ";" ) + "\"");
//    Frequency
        brdf_tmpl[ n ] = brdf_tmpl[ n ].replace( "<Frequency Value=", 
                               "<Frequency Value=\"" + file.wordt( 5, q, ";" ) + "\"");
//  add brdf template to output String
    oStr = oStr + brdf_tmpl[ n ] ;
 
  }
  } // draw BRDF blocks
  
// BULK THERMAL block   
  untilNextBoolean( S );
  
//  if there is a Boolean, we have thermal data	
  if ( S.pop.equalsIgnoreCase( "true" ) ) {
//  a "false" there means there are no Thermal materials 
      
  S.pop(); //  <Thermal Labs>
  
//  a thermal block has 2 interior blocks
  String[] bulk_tmpl   = new String[ 2 ]; 

//  we're in business - a valid thermal block with at least one material 
  for (int n = 0; n < bulk_tmpl.length; n++) {
               
        // Each of the two thermal entries is preceded by one skipped token. Entry 0 is specific
        // heat and entry 1 is thermal conductivity.
        S.pop();
//  LAB Name
        String q = S.pop();         
        // Fields are 1 lab, 2 date, 3 instrument. The block is appended only when field 3 is
        // longer than one character.
        bulk_tmpl[ n ] = bulkThermal;
  
  
//    Laboratory 
        bulk_tmpl[ n ] = bulk_tmpl[ n ].replace( "<Laboratory Value=", 
                               "<Laboratory Value=\"" + file.wordt( 1, q, ";" ) + "\"");
//    Date measured
        bulk_tmpl[ n ] = bulk_tmpl[ n ].replace( "<DateMeasured Value=", 
                               "<DateMeasured Value=\"" + file.wordt( 2, q, ";" ) + "\"");
//    Instrument
        bulk_tmpl[ n ] = bulk_tmpl[ n ].replace( "<Instrument Value=", 
                               "<Instrument Value=\"" + file.wordt( 3, q, ";" ) + "\"");
//    Data Type and data set
        if ( n == 0 )  // thermal CP
            bulk_tmpl[ n ] = bulk_tmpl[ n ].replace( "<DataType Value=", 
                               "<DataType Value=\"SPECIFIC_HEAT\"");
        else           //  thermal conductivity
            bulk_tmpl[ n ] = bulk_tmpl[ n ].replace( "<DataType Value=", 
                               "<DataType Value=\"THERMAL_CONDUCTIVITY\"");


//  Don't add blank blocks
        if ( file.wordt( 3, q, ";" ).length() > 1 ) 
//  add bulk template to output String
            oStr = oStr + bulk_tmpl[ n ] ;
  }
  } // draw Bulk Thermal blocks
  

// BULK Electrical block   
  untilNextBoolean( S );
  
//  if nontrivial boolean, we have electrical data	
  if ( S.pop.equalsIgnoreCase( "true" ) ) {
//  a "false" there means there are no Small Electrical materials 
      
  S.pop(); //  <Electrical Labs>
  
//  an electrical block has 3 interior blocks
  String[] bulk_tmpl2   = new String[ 3 ]; 

//  we're in business - a valid Electrical block with at least one material 
  for (int n = 0; n < bulk_tmpl2.length; n++) {
               
        // Each of the three electrical entries is preceded by one skipped token. The entries are
        // conductivity, permittivity and permeability, in that order.
        S.pop();
//  LAB Name
        String q = S.pop();       
        // Fields are 1 lab, 2 date, 3 instrument. The block is appended only when field 3 is
        // longer than one character.
        bulk_tmpl2[ n ] = bulkEM;
  
  
//    Laboratory 
        bulk_tmpl2[ n ] =   bulk_tmpl2[ n ].replace( "<Laboratory Value=", 
                               "<Laboratory Value=\"" + file.wordt( 1, q, ";" ) + "\"");
//    Date measured
        bulk_tmpl2[ n ] = bulk_tmpl2[ n ].replace( "<DateMeasured Value=", 
                               "<DateMeasured Value=\"" + file.wordt( 2, q, ";" ) + "\"");
//    Instrument
       bulk_tmpl2[ n ] =  bulk_tmpl2[ n ].replace( "<Instrument Value=", 
                               "<Instrument Value=\"" + file.wordt( 3, q, ";" ) + "\"");
//    Data Type and data set
       if      ( n == 0 )  // electrical conductivity
            bulk_tmpl2[ n ] = bulk_tmpl2[ n ].replace( "<DataType Value=", 
                               "<DataType Value=\"ELECTRICAL_CONDUCTIVITY\"");
       else if ( n == 1 )  //  electrical permittivity
            bulk_tmpl2[ n ] = bulk_tmpl2[ n ].replace( "<DataType Value=", 
                               "<DataType Value=\"ELECTRICAL_PERMITTIVITY\"");
       else   //n == 2                        //  magnetic permeabiity
            bulk_tmpl2[ n ] = bulk_tmpl2[ n ].replace( "<DataType Value=", 
                               "<DataType Value=\"MAGNETIC_PERMEABILITY\"");

// don't write blank blocks
       if ( file.wordt( 3, q, ";" ).length() > 1 ) 
//  add bulk template to output String
            oStr = oStr + bulk_tmpl2[ n ] ;
  }
  } // draw Bulk Electrical blocks
  

  // Holds the filled blocks in section order.
  return oStr;

  } // draw XML

 
} // class
