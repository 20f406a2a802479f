/*
 * Converts one material text file at a time into a list of XML lines. convertNextMat loads the
 * file into the shared static array mem and reads fixed line positions from it: name, description,
 * a header line of wavelength limits and flags, bulk coefficients, the DHR spectrum and, when a
 * model flag says MBM, a run of BRDF records. Each XML line is pushed onto a stringStack, which is
 * reversed and returned as an array. Small helpers format single values and coefficient lists.
 * convertAll walks a folder and writes each result; for .ngf files it reads mem again afterwards,
 * so that step must follow the convertNextMat call for the same file.
 */
import java.text.DecimalFormat;
import java.util.StringTokenizer;

class XML_matConverter
{
/**
 * Scientific notation with one integer digit and five fraction digits, used for covariance
 * entries; for example 0.00123 is written as 1.23000E-3.
 */
static final DecimalFormat df5 = new DecimalFormat("0.00000E0");

/**
 * Lines of the material most recently loaded by convertNextMat; each conversion overwrites it, and
 * convertAll reads it after the call returns.
 */
static String[] mem;

/**
 * Builds the full XML for one material and sets status[0] to Ok at the end. Fixed mem positions
 * used: 0 name, 1 description, 2 a header whose words hold wavelength limits, BRDF model flag,
 * BRDF count and bulk measurement flags, 5 and 6 taxonomy, 8 and 9 coefficient rows, 10 to 12
 * density, absorptivity and emissivity, 14 to 16 electrical and magnetic rows, 19 match points, 20
 * the DHR point count.
 */
public static String[] convertNextMat(String[] status, String workingFolder, String nfrFolder, String specFolder, String matName)
  {
   // Trimming matters because the name is used both in the file path and for the weathered flag
   // below.
   matName = matName.trim();
   mem = new file(workingFolder+"/"+matName).to_mem_c();

   // The DHR table is extracted once and reused for the min and max values and for the wavelength,
   // response and variance sets further down.
   String[][] DHR = NEF_DHRGetter.getMaterialDHR(mem);

   String MinDHR = NEF_DHRParser.getMinimumDHR(DHR)+"";
   String MaxDHR = NEF_DHRParser.getMaximumDHR(DHR)+"";


              // Every line is pushed in document order; the stack is reversed only when the array
              // is returned.
              stringStack xML = new stringStack();
              xML.push("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
              xML.push("<NEFData>");
              xML.push("   <MATERIAL>");
              xML.push("      <Information>");

              xML.push("         <Name Value="+q(mem[0])+" />"); /** NAME **/

              xML.push("         <Description Value="+q(mem[1])+" />"); /** DESCRIPTION **/

              xML.push("         <Created Value="+q(GetDateTime.getNiceDate())+" />"); /** CREATED **/

              xML.push("         <NumberBRDF Value="+q(file.word(4,mem[2]))+" />"); /** NUMBRDF **/

              // Word 3 of the header is the BRDF model flag; it also decides the Lambertian block
              // below, while pushBRDF checks a separate flag after the DHR block.
              xML.push("         <BRDFModel Value="+q(getBRDFModel(file.word(3,mem[2])))+" />");



              xML.push("         <MinimumWavelength Value="+q(file.word(1,mem[2]))+" />"); /** MINLAMBDA **/

              xML.push("         <MaximumWavelength Value="+q(file.word(2,mem[2]))+" />"); /** MAXLAMBDA **/

              // mem[11] and mem[12] each hold a value followed by its variance, so word 1 is the
              // value and word 2 the variance; the same four values are repeated under
              // BulkParameters.
              xML.push("         <SolarAbsorbtivity Value="+q(file.word(1,mem[11]))+" />"); /** ALPHA **/

              xML.push("         <TotHemiEmissivity Value="+q(file.word(1,mem[12]))+" />"); /** TOTHEMIEMISSIVITY **/

              xML.push("         <SolarAbsVariance Value="+q(file.word(2,mem[11]))+" />"); /** ALPHAVAR **/

              xML.push("         <TotHemiEmis_variance Value="+q(file.word(2,mem[12]))+" />"); /** TOTHEMIVAR **/

              // True when the eleventh character of the trimmed name is W; a name shorter than
              // eleven characters makes charAt throw StringIndexOutOfBoundsException and stops the
              // conversion.
              xML.push("         <WeatheredFlag Value="+q((matName.charAt(10)=='W')+"")+" />");

            LK_Retriever.pushLK(xML, matName);

              xML.push("      </Information>");

              xML.push("      <MaterialData>");

              // Only flag 1 gets a Lambertian parameter block here; the MBM case is written by
              // pushBRDF.
              if (file.word(3,mem[2]).equals("1"))
              {
                xML.push("	  <BRDFParameters>");
                xML.push("		<BRDFModel Value=\"LAMBERTIAN\"/>");
                xML.push("	  </BRDFParameters>");
              }

              xML.push("          <Taxonomy>");

              xML.push("            <ClassName Value="+q(mem[5])+" />");

              xML.push("            <GroupName Value="+q(mem[6])+" />");

              xML.push("          </Taxonomy>");

              xML.push("          <BulkParameters>");

              xML.push("             <BulkMeasurementType Value="+ q("UNKNOWN") +" />");

              // Words 5 to 7 and 10 to 12 of the header are measurement flags mapped by qbf; words
              // 8 and 9 are not read, and the solar and hemispherical types are always DERIVED.
              xML.push("             <TCMeasurementType Value="+ qbf(file.word(5,mem[2])) +" />");

              xML.push("             <SHMeasurementType Value="+ qbf(file.word(6,mem[2])) +" />");

              xML.push("             <MassDensMeasurementType Value="+ qbf(file.word(7,mem[2])) +" />");

              xML.push("             <SolarAbsMeasurementType Value="+ q("DERIVED") +" />");

              xML.push("             <TotalHemiMeasurementType Value="+ q("DERIVED") +" />");

              xML.push("             <ElecPermMeasurementType Value="+ qbf(file.word(10,mem[2])) +" />");

              xML.push("             <ElecCondMeasurementType Value="+ qbf(file.word(11,mem[2])) +" />");

              xML.push("             <MagPermMeasurementType Value="+ qbf(file.word(12,mem[2])) +" />");


              // dotOh only rewrites the placeholder -777 to -777.0; any other density text passes
              // through unchanged.
              xML.push("            <MassDensity Value="+ q(dotOh(file.word(1,mem[10]).trim())) +" />");  /** RHO **/

              xML.push("            <SolarAbsorbtivity Value="+q(file.word(1,mem[11]))+" />");  /** ALPHA **/

              xML.push("            <TotHemiEmissivity Value="+q(file.word(1,mem[12]))+" />");  /** TOTHEMI **/

              xML.push("            <SolarAbsVariance Value="+q(file.word(2,mem[11]))+" />");   /** ALPHAVAR **/

              xML.push("            <TotHemiEmis_variance Value="+q(file.word(2,mem[12]))+" />");   /** TOTHEMIVAR **/

              // The temperature and frequency ranges are fixed text, not read from the material
              // file.
              xML.push("            <TemperatureRange Minimum="+q("253.15")+" Maximum="+q("353.15")+" />");

              // Coefficient rows carry five values then five variances; list5to9 pads missing
              // variances so a five-number row still yields five variance entries.
              xML.push("            <ThermalConductivity Coefficients="+q(list0to4(mem[8]))+" Variance="+q(list5to9(mem[8]))+" />");   /** KCOEFF **/

              xML.push("            <SpecificHeat Coefficients="+q(list0to4(mem[9]))+" Variance="+q(list5to9(mem[9]))+" />");   /** CPCOEFF **/


              xML.push("            <FrequencyRange Minimum="+q("1")+" Maximum="+q("18")+" />");   /** FREQ **/


              // These rows may contain the word Measured, which list0to9 removes from the values
              // and turns into an extra Pedigree attribute.
              xML.push("            <ElectricalConductivity Coefficients="+q(list0to9(mem[14]))+" />"); /** EC **/


              xML.push("            <ElectricalPermitivity Coefficients="+q(list0to9(mem[15]))+" />"); /** EP **/


              xML.push("            <MagneticPermeability Coefficients="+q(list0to9(mem[16]))+" />"); /** MP **/


              xML.push("          </BulkParameters>");

              // BRDF section
              pushBRDF(xML, mem);

              xML.push("      <DHRSpectrum>");

              xML.push("         <DHRDataType Value=\"NOMINAL\" />");


              /** a placeholder is appended so that a third spectral match point always exists **/
              mem[19]=mem[19]+" -777";

              // With only two match points the appended -777 becomes the third; with three or more
              // the placeholder is never read and only the first three are written.
              xML.push("         <SpectralMatchPoints Length=\"3\">"+file.word(1,mem[19])+", "+file.word(2,mem[19])+", "+file.word(3,mem[19])+"</SpectralMatchPoints>"); // SPECTRALMATCHPTS

              xML.push("         <MinimumWavelength Value="+q(file.word(1,mem[2]))+" />"); /** MINLAMBDA **/

              xML.push("         <MaximumWavelength Value="+q(file.word(2,mem[2]))+" />"); /** MAXLAMBDA **/

              xML.push("         <MinimumDataValue Value=\""+MinDHR+"\" />"); /** MIN **/

              xML.push("         <MaximumDataValue Value=\""+MaxDHR+"\" />"); /** MAX **/

              // The same count from mem[20] is the Length of all three lists and also locates the
              // BRDF flag in pushBRDF.
              xML.push("         <Wavelengths Length="+q(mem[20])+">"); /** NUMCOORDS **/

                xML.push(NEF_DHRParser.getWavelengthSet(DHR)); /** WAVELENGTHS **/

              xML.push("         </Wavelengths>");

              xML.push("         <Reflectances Length="+q(mem[20])+">"); /** NUMCOORDS **/

                xML.push(NEF_DHRParser.getResponseSet(DHR)); /** MEANS OR RESPONSES **/

              xML.push("         </Reflectances>");

              if (NEF_DHRParser.hasUsableVariance(DHR)) // the variance section is only written when the variance set is usable
              {
                           xML.push("         <Variances Length="+q(mem[20])+">"); /** NUMCOORDS **/

                              xML.push(NEF_DHRParser.getVarianceSet(DHR)); /** VARIANCES **/

                           xML.push("         </Variances>");
               }

              xML.push("      </DHRSpectrum>");


              NFR_Retriever.pushNFR(xML, nfrFolder, matName);

              SpectralDescRetriever.pushSpectralAnalysis(xML, specFolder, matName);

              SpectralDescRetriever.pushSampleDescription(xML, specFolder, matName);


              LMD_Retriever.pushLMD(xML, "LMD", matName);



            xML.push("      </MaterialData>");
            xML.push("   </MATERIAL>");
            xML.push("</NEFData>");



    // Reached only when nothing above threw; an exception leaves status untouched and, in convertAll,
    // ends the whole loop.
    status[0] = "Ok";
// convertAll edits entries of this array by index, so adding or removing a push before the
// Description line or after the last retriever shifts those positions.
return xML.reverse().toArray();
  }


  // Writes the MBM BRDF parameters when the model flag after the DHR block is 2.
  public static void pushBRDF(stringStack xML, String[] mem, stringStack xMLP)
  {
   // The model flag sits right after the DHR rows: with mem[20] = 100 the DHR occupies mem[21] to
   // mem[120] and the flag is mem[121].
   int next = new Integer(mem[20].trim()).intValue()+21;
   if (!mem[next].trim().equals("2")) return;

   // With the flag at mem[121], the first record starts at mem[123]; mem[122] is the fallback
   // count read below.
   next+=2;

   xML.push("      <BRDFParameters>");
   xML.push("        <BRDFModel Value=\"MBM\" />");

   /** the BRDF count may be missing in either location; falls back to 5 **/

   int NumBRDF = 5;
   // Word 4 of the header is tried first, then the line just before the first record; if neither
   // parses, five records are read.
   try
   {
   NumBRDF = new Integer(file.word(4,mem[2]));
   }
   catch (Exception e)
   {
   try
   {
   NumBRDF = new Integer(mem[next-1].trim());
   }
   catch (Exception e2)
   {}
   }

    // Each call returns the index just past the record it wrote, so records must lie back to back.
    for (int i=0; i< NumBRDF; i++)
    {
    next = pushNextBRDF(xML, mem, next, xMLP);
    }

   xML.push("      </BRDFParameters>");

  }

/**
 * Writes one MBM record starting at mem[next] and returns the start of the next, 59 lines later: a
 * parameter line, an R0 and lobe width line, the MErr line, one skipped line, 46 ThetaN and Xi
 * rows, and 9 covariance rows. When xMLP holds more than two entries, three popped from it go
 * right after the opening tag.
 */
public static int pushNextBRDF(stringStack xML, String[] mem, int next, stringStack xMLP)
  {
   xML.push("        <MBM_Model>");
  if (xMLP!=null && xMLP.countTokens()>2)
  {
  xML.push(xMLP.pop());xML.push(xMLP.pop());xML.push(xMLP.pop());
  }
   xML.push("          <Lambda Value="+q(file.word(1,mem[next]))+" />"); /** LAMBDA **/

   xML.push("          <N Value="+q(file.word(2,mem[next]))+" />"); /** N **/

   xML.push("          <K Value="+q(file.word(3,mem[next]))+" />"); /** K **/

   xML.push("          <RhoX1 Value="+q(file.word(4,mem[next]))+" />"); /** RHOX1 **/

   xML.push("          <RhoX2 Value="+q(file.word(5,mem[next]))+" />"); /** RHOX2 **/

   xML.push("          <RhoV Value="+q(file.word(6,mem[next]))+" />"); /** RHOV **/

   xML.push("          <Tau Value="+q(file.word(7,mem[next]))+" />"); /** TAU **/

   xML.push("          <Omega Value="+q(file.word(8,mem[next]))+" />"); /** OMEGA **/

   xML.push("          <Q Value="+q(file.word(9,mem[next]))+" />"); /** Q **/

   xML.push("          <XiScale Value="+q(file.word(10,mem[next]))+" />"); /** XISCALE **/

   // RSC is optional; it is written only when the parameter line has more than ten
   // whitespace-separated tokens.
   if ( new StringTokenizer(mem[next]).countTokens() > 10)
   xML.push("          <RSC Value="+q(file.word(11,mem[next]))+" />"); /** RSC **/


    next++;
   xML.push("          <R0 Value="+q(file.word(1,mem[next]))+" />"); /** R0 **/

   xML.push("          <LobeWidth Value="+q(file.word(2,mem[next]))+" />"); /** LOBEWIDTH **/
    next++;

   xML.push("          "+horizontalArray(mem, "MErr", 12, next)); /** MERR **/


   // Moving two past the MErr line skips the line after it, so the ThetaN rows start four lines
   // after the record start.
   next+=2;

   // ThetaN and Xi read columns 1 and 2 of the same 46 rows.
   xML.push("          "+verticalArray1(mem, "ThetaN", 46, next)); /** THETAN **/
   xML.push("          "+verticalArray2(mem, "Xi", 46, next)); /** XI **/

   next+=46;


   // The opening tag is joined to the first row and the closing tag to the last, so the matrix
   // spans exactly nine pushed lines.
   for (int i=0; i< 9; i++)
   {
   String holder = formatCovMatrixString(mem[next+i]);
     if (i==0)
      xML.push("          <Covariance Width=\"9\" Height=\"9\">"+holder);
     else if (i==8)
      xML.push(holder+"</Covariance>");
     else
      xML.push(holder);
   }

   xML.push("        </MBM_Model>");
   next+=9;

    return next;
  }






  // Writes the MBM BRDF parameters when the model flag after the DHR block is 2.
  public static void pushBRDF(stringStack xML, String[] mem)
  {
   // Same flag position and record count rules as the three-argument overload; this is the one
   // convertNextMat calls.
   int next = new Integer(mem[20].trim()).intValue()+21;
   if (!mem[next].trim().equals("2")) return;

   next+=2;

   xML.push("      <BRDFParameters>");
   xML.push("        <BRDFModel Value=\"MBM\" />");

   /** the BRDF count may be missing in either location; falls back to 5 **/

   int NumBRDF = 5;
   try
   {
   NumBRDF = new Integer(file.word(4,mem[2]));
   }
   catch (Exception e)
   {
   try
   {
   NumBRDF = new Integer(mem[next-1].trim());
   }
   catch (Exception e2)
   {}
   }

    for (int i=0; i< NumBRDF; i++)
    {
    next = pushNextBRDF(xML, mem, next);
    }

   xML.push("      </BRDFParameters>");

  }

/**
 * Same 59-line record layout as the four-argument overload, without inserting lines from a second
 * stack.
 */
public static int pushNextBRDF(stringStack xML, String[] mem, int next)
  {
   xML.push("        <MBM_Model>");

   xML.push("          <Lambda Value="+q(file.word(1,mem[next]))+" />"); /** LAMBDA **/

   xML.push("          <N Value="+q(file.word(2,mem[next]))+" />"); /** N **/

   xML.push("          <K Value="+q(file.word(3,mem[next]))+" />"); /** K **/

   xML.push("          <RhoX1 Value="+q(file.word(4,mem[next]))+" />"); /** RHOX1 **/

   xML.push("          <RhoX2 Value="+q(file.word(5,mem[next]))+" />"); /** RHOX2 **/

   xML.push("          <RhoV Value="+q(file.word(6,mem[next]))+" />"); /** RHOV **/

   xML.push("          <Tau Value="+q(file.word(7,mem[next]))+" />"); /** TAU **/

   xML.push("          <Omega Value="+q(file.word(8,mem[next]))+" />"); /** OMEGA **/

   xML.push("          <Q Value="+q(file.word(9,mem[next]))+" />"); /** Q **/

   xML.push("          <XiScale Value="+q(file.word(10,mem[next]))+" />"); /** XISCALE **/

   if ( new StringTokenizer(mem[next]).countTokens() > 10)
   xML.push("          <RSC Value="+q(file.word(11,mem[next]))+" />"); /** RSC **/


    next++;
   xML.push("          <R0 Value="+q(file.word(1,mem[next]))+" />"); /** R0 **/

   xML.push("          <LobeWidth Value="+q(file.word(2,mem[next]))+" />"); /** LOBEWIDTH **/
    next++;

   xML.push("          "+horizontalArray(mem, "MErr", 12, next)); /** MERR **/


   next+=2;

   xML.push("          "+verticalArray1(mem, "ThetaN", 46, next)); /** THETAN **/
   xML.push("          "+verticalArray2(mem, "Xi", 46, next)); /** XI **/

   next+=46;


   for (int i=0; i< 9; i++)
   {
   String holder = formatCovMatrixString(mem[next+i]);
     if (i==0)
      xML.push("          <Covariance Width=\"9\" Height=\"9\">"+holder);
     else if (i==8)
      xML.push(holder+"</Covariance>");
     else
      xML.push(holder);
   }

   xML.push("        </MBM_Model>");
   next+=9;

    return next;
  }

  /**
   * Turns one covariance row into a comma list: an exact 0 becomes 0.0 and anything else goes
   * through df5, so 0 0.00123 becomes 0.0, 1.23000E-3. The row must not begin with whitespace,
   * since split would give an empty first token that Double cannot parse.
   */
  public static String formatCovMatrixString(String row)
  {
  String ret = "";
  String[] list = row.split("\\s+");

  for (int i=0; i< list.length; i++)
  {
  if (list[i].equals("0"))
  ret+="0.0, ";
  else
  ret+=df5.format(new Double(list[i]).doubleValue())+", ";
  }


  // Drops the comma and space left after the last value.
  return ret.substring(0,ret.length()-2);
  }


  /**
   * Reads words 1 to NumElementsToGet of one line, adds .0 to values without a decimal point, and
   * starts a new line with a tab once the current piece exceeds 68 characters.
   */
  public static String horizontalArray(String[] mem, String elementName, int NumElementsToGet, int startCoord)
  {
    String first  = "<"+elementName+" Length=\""+NumElementsToGet+"\">";
    String second = "";


    for (int i=1; i< NumElementsToGet+1; i++)
    {
     String temp =file.word(i,mem[startCoord]);
     if (!temp.contains(".")) temp+=".0";

    if (second.length()>68)
    {
    first+=second+"\n\t";
    second="";
    }
    second+=temp+", ";

    }

   // Trimming removes the final space and the substring cuts the last comma, so values 1 and 2.5
   // with NumElementsToGet 2 end as 1.0, 2.5 followed by the closing tag.
   return (first+second).trim().substring(0,(first+second).trim().length()-1)+"</"+elementName+">";
  }


  /**
   * Takes word 1 from each of NumElementsToGet consecutive lines from startCoord; the length check
   * follows the append, so a piece is flushed once it passes 69 characters.
   */
  public static String verticalArray1(String[] mem, String elementName, int NumElementsToGet, int startCoord)
  {
    String first  = "<"+elementName+" Length=\""+NumElementsToGet+"\">";
    String second = "";


    for (int i=0; i< NumElementsToGet; i++)
    {
     String temp =file.word(1,mem[startCoord+i]);
     if (!temp.contains(".")) temp+=".0";

    second+=temp+", ";
    if (second.length()>69)
    {
    first+=second+"\n\t";
    second="";
    }

    }

   // If the last value caused a wrap, trim also strips the trailing newline and tab before the
   // final comma is cut.
   return (first+second).trim().substring(0,(first+second).trim().length()-1)+"</"+elementName+">";
  }


  /**
   * Identical to verticalArray1 except that it reads word 2 of each line.
   */
  public static String verticalArray2(String[] mem, String elementName, int NumElementsToGet, int startCoord)
  {
    String first  = "<"+elementName+" Length=\""+NumElementsToGet+"\">";
    String second = "";


    for (int i=0; i< NumElementsToGet; i++)
    {
     String temp =file.word(2,mem[startCoord+i]);
     if (!temp.contains(".")) temp+=".0";

    second+=temp+", ";
    if (second.length()>69)
    {
    first+=second+"\n\t";
    second="";
    }

    }

   return (first+second).trim().substring(0,(first+second).trim().length()-1)+"</"+elementName+">";
  }





  /**
   * Only the exact text -777 changes, so other integers such as 5 stay without a decimal point.
   */
  public static String dotOh(String man)
  {
 if (man.equals("-777")) return "-777.0";
  else return man;
  }


public static String list0to4(String list)
{
return dotOh(file.word(1,list))+", "+dotOh(file.word(2,list))+", "+dotOh(file.word(3,list))+", "+dotOh(file.word(4,list))+", "+dotOh(file.word(5,list));
}

public static String list0to9(String list)
{
// When the row contains Measured, this suffix closes the Coefficients value and opens a Pedigree
// attribute, so q later produces Coefficients="1, 2, ..." Pedigree="Measured".
String pedigree = null;
 if (list.contains("Measured")) pedigree ="\" Pedigree=\"Measured";
// Every Measured is removed before words are counted, so it never occupies one of the ten
// positions.
String list2 = list.replaceAll("Measured","");

return dotOh(file.word(1,list2))+", "+dotOh(file.word(2,list2))+", "+dotOh(file.word(3,list2))+", "+dotOh(file.word(4,list2))+", "+dotOh(file.word(5,list2))+", "+dotOh(file.word(6,list2))+", "+dotOh(file.word(7,list2))+", "+dotOh(file.word(8,list2))+", "+dotOh(file.word(9,list2))+", "+dotOh(file.word(10,list2))+(pedigree!=null?pedigree:"");
}

public static String list5to9(String list)
{
list = list.replaceAll("Measured","");
// The padding guarantees words 6 to 10 exist: a five-coefficient row gets five -777.0 variances,
// while a full ten-value row uses its own and ignores the padding.
list+=" -777.0 -777.0 -777.0 -777.0 -777.0";
return dotOh(file.word(6,list))+", "+dotOh(file.word(7,list))+", "+dotOh(file.word(8,list))+", "+dotOh(file.word(9,list))+", "+dotOh(file.word(10,list));
}

/**
 * Maps flags 0, 1 and 2 to NONE, DERIVED and MEASURED; any other text, including an empty word,
 * becomes UNKNOWN.
 */
public static String getBulkFlag(String s)
{ s = s.trim();
  if (s.equals("0")) return "NONE";
  else if (s.equals("1")) return "DERIVED";
  else if (s.equals("2")) return "MEASURED";
  else
  {
  return "UNKNOWN";
  }
}

  /**
   * Same pattern for the BRDF model flag: 0 NONE, 1 LAMBERTIAN, 2 MBM, otherwise UNKNOWN.
   */
  public static String getBRDFModel(String s)
  {
    s = s.trim();
    if (s.equals("0")) return "NONE";
    else if (s.equals("1")) return "LAMBERTIAN";
    else if (s.equals("2")) return "MBM";
    else
    {
      return "UNKNOWN";
    }
  }

public static String qbf(String s)
{
return q( getBulkFlag(s.trim()) );
}

/**
 * Trims and wraps the text in double quotes for use as an attribute value; characters inside are
 * written unchanged.
 */
public static String q(String s)
{
return "\""+s.trim()+"\"";
}


  /**
   * Converts each listed .nmf and .ngf file in workingFolder and writes it to outputFolder under
   * the same base name with .xml, printing the name before and the status after; names ending in
   * neither extension are passed over.
   */
  public static void convertAll(NEF_to_XML_GUI gui, String workingFolder, String nfrFolder, String specFolder, String outputFolder)
  {
    String[] matList = new dirComparator().getFileList(workingFolder, ".nmf\n.ngf");

    for (int i=0; i< matList.length; i++)
    {
     if (matList[i].endsWith(".nmf"))
     {
     // A fresh one-element holder per file lets convertNextMat, and for .ngf the retrievers,
     // report through status[0].
     String[] status = new String[1];

     gui.myPrint("Converting: "+matList[i]+"\t");

     String[] content = convertNextMat(status, workingFolder, nfrFolder, specFolder, matList[i]);

     String outputXMLfileName = file.cutExtension(matList[i])+".xml";

     file f = new file(outputFolder+"/"+outputXMLfileName);
     f.to_disk_c(content);

     gui.myPrintln(status[0]);
     }

     else if (matList[i].endsWith(".ngf"))
     {
      String[] status = new String[1];

     gui.myPrint("Converting: "+matList[i]+"\t");

     String[] content = convertNextMat(status, workingFolder, nfrFolder, specFolder, matList[i]);

     // These retrievers read the static mem filled by the convertNextMat call just above, so no
     // other conversion may run in between.
     String COMP_block = CompositionRetriever.getComposition(status, mem);
            // In push order index 5 is the sixth pushed line, the Description line, so the
            // composition block follows it.
            content[5] += "\n         "+COMP_block;

     String SPEC_block = SpectralCovarianceRetriever.getSpectralCovariance(status, mem);
            // In push order the last three entries are the closing MaterialData, MATERIAL and
            // NEFData tags, so the covariance block is added to the entry just before them.
            content[content.length-4] += "\n"+SPEC_block;

     String outputXMLfileName = file.cutExtension(matList[i])+".xml";

     file f = new file(outputFolder+"/"+outputXMLfileName);
     f.to_disk_c(content);

     gui.myPrintln(status[0]);
     }
    }

  }

}
