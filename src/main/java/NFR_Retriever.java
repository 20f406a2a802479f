/**
 * Appends a DHRSpectrum XML block to the stack, built from the .nfr file with the same base name
 * in the given folder; if that file is absent, nothing is pushed.
 */
class NFR_Retriever
{
public static void pushNFR
(stringStack thisParse,String dirName,String fileName)
{

String baseName=file.cutExtension(fileName);
String nfrPath=dirName+"/"+baseName+".nfr";
file lfile=new file(nfrPath);
if(!lfile.exists())
{
return;
}
String[] nfrData=lfile.to_mem_c();
int nfrSize=Integer.valueOf(nfrData[7].trim());

String[][] nfrRows=new String[nfrData.length-10][];
int loop=0;
while(loop<nfrRows.length)
{
nfrRows[loop]=nfrData[loop+10].split("\\s+");
loop++;
}

//process spectral match points tag
nfrData[8]=nfrData[8]+" -777";
String p1=file.word(1,nfrData[8]);
String p2=file.word(2,nfrData[8]);
String p3=file.word(3,nfrData[8]);

//build XML
thisParse.push("      <DHRSpectrum>");
thisParse.push("         <DHRDataType Value=\"FULLRESOLUTION\" />");
thisParse.push("         <SpectralMatchPoints Length=\"3\">"+p1+", "+p2+", "+p3+"</SpectralMatchPoints>");
thisParse.push("         <MinimumWavelength Value="+q(file.word(1,nfrData[10]))+" />");
thisParse.push("         <MaximumWavelength Value="+q(file.word(1,nfrData[nfrSize+9]))+" />");
thisParse.push("         <MinimumDataValue Value="+q(file.word(1,nfrData[9]))+" />");
thisParse.push("         <MaximumDataValue Value="+q(file.word(2,nfrData[9]))+" />");
thisParse.push("         <Wavelengths Length="+q(""+nfrSize)+">");
thisParse.push(NEF_DHRParser.getWavelengthSet(nfrRows));
thisParse.push("         </Wavelengths>");
thisParse.push("         <Reflectances Length="+q(""+nfrSize)+">");
thisParse.push(NEF_DHRParser.getResponseSet(nfrRows));
thisParse.push("         </Reflectances>");
if(NEF_DHRParser.hasUsableVariance(nfrRows))
{
thisParse.push("         <Variances Length="+q(""+nfrSize)+">");
thisParse.push(NEF_DHRParser.getVarianceSet(nfrRows));
thisParse.push("         </Variances>");
}
thisParse.push("      </DHRSpectrum>");
}
public static String q(String qThis)
{
// Trims the value, then wraps it in double quotes, so " 400 " becomes "400" with its quotes.
return "\""+qThis.trim()+"\"";
}
}
