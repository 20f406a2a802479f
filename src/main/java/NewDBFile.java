import java.util.StringTokenizer;

/**
 * Copies one file from pathIn to pathOut under a new name and adjusts its contents for the file
 * type.
 */
public class NewDBFile
{
autochange AC=new autochange();
NewDBGUI GuiLink;
String classification;
String pathIn;
String pathOut;
String[] filePassList;

public String makeFile(String inputName,String outputName)
{
// .jpg files are skipped and nothing is written.
if(inputName.endsWith(".jpg")){return null;}
file temp=new file(pathIn+"/"+inputName);
String[] data=temp.to_mem_c();

//link files require mapping from old to new name
if(inputName.endsWith(".lk"))
{
// Every use of the old base name in a link file is replaced by the new one, and "JPG" becomes
// "jpg".
String oldSerialString=matUtils.cutExtension(inputName);
String newSerialString=matUtils.cutExtension(outputName);
int loop=0;
while(loop<data.length)
{
data[loop]=data[loop].replace(oldSerialString,newSerialString);
data[loop]=data[loop].replace("JPG","jpg");
loop++;
}
return finishOutput(outputName,data);
}
// .txt, .ctm and .lmd files are copied without changes. .xml goes through NewDBXML.make first.
if(inputName.endsWith(".txt"))
{return finishOutput(outputName,data);}
if(inputName.endsWith(".ctm"))
{return finishOutput(outputName,data);}
if(inputName.endsWith(".lmd"))
{return finishOutput(outputName,data);}
if(inputName.endsWith(".xml"))
{return finishOutput(outputName,NewDBXML.make(data,filePassList));}

//swap classification if required
if(!inputName.endsWith(".ban")&&!inputName.endsWith(".txt")&&!inputName.endsWith(".lmd")&&!inputName.endsWith(".jpg"))
{data[4]="DB12-3";}

//parse outputName for group material conversion if needed
if(inputName.endsWith(".ngf")||inputName.endsWith(".ngb"))
{
// Keeps the extension and converts only the base name.
String newExtension=outputName.substring(outputName.lastIndexOf("."));
outputName=AC.changeMatchBack(matUtils.cutExtension(outputName))+newExtension;
}
//datacode conversion for these files
if(inputName.endsWith(".nmf")||inputName.endsWith(".ngf"))
{
data=SA_THE_datacode.toDatacode(data);
}
if(inputName.endsWith(".nmf")||inputName.endsWith(".nfr")||inputName.endsWith(".ngf")||inputName.endsWith(".ngb")||inputName.endsWith(".bck"))
{
//name fields follow the output name
data[0]=matUtils.cutExtension(outputName);
data[1]=data[0];
}
//only the .bck file requires this
if(inputName.endsWith(".bck"))
{
// The last line of a .bck file becomes the name followed by "   100".
data[data.length-1]=data[0]+"   100";
}
//we must map the group material component and warning pairs
if(inputName.endsWith(".ngf")||inputName.endsWith(".ngb"))
{
if(inputName.endsWith(".ngf"))
{
// Each ";"-separated entry is converted on its own, and the trailing ";" is removed afterwards.
// Empty entries are dropped, so "A;;B" yields two entries.
StringTokenizer compSet=new StringTokenizer(data[5],";");
StringTokenizer warnSet=new StringTokenizer(data[6],";");
data[5]="";
while(compSet.countTokens()>0)
{data[5]+=AC.changeMatchBack(compSet.nextToken())+";";}

data[6]="";
while(warnSet.countTokens()>0)
{data[6]+=AC.changeMatchBack(warnSet.nextToken())+";";}
if(data[5].endsWith(";")){data[5]=data[5].substring(0,data[5].length()-1);}
if(data[6].endsWith(";")){data[6]=data[6].substring(0,data[6].length()-1);}
}
// Works upward from the last line while lines have at least two tokens. Only the first two tokens
// are kept, joined by a tab. The first line with fewer tokens stops the loop and is left as it is.
int index=data.length-1;
StringTokenizer st;
//for each entry from the end of the file that has more than one token
do{
st=new StringTokenizer(data[index]);
StringTokenizer st2=new StringTokenizer(data[index]);
//match name and replace... but if the entry is only one string long, don't mess with it.
if(st.countTokens()>1){
data[index]=GuiLink.matchNewSingle(st2.nextToken())+"\t"+st2.nextToken();
}
index--;
}
while(st.countTokens()>1);
//end .ngf process
}
//save to new file
file temp2=new file(pathOut+"/"+outputName);
temp2.to_disk_c(data);
return outputName;
}

private String finishOutput(String outputName,String[] data)
{
file temp2=new file(pathOut+"/"+outputName);
temp2.to_disk_c(data);
return outputName;
}

public void setPassList(String[] input){filePassList=input;}

public NewDBFile(String classification,String inputPath,String outputPath,NewDBGUI GuiLink)
{
// The name library is built only if its file exists. Otherwise noLib is used.
if(new file("Database_Utility_Libraries/GrpMatName_conversion_library.txt").exists())
{AC.buildLib();}
else
{
AC.noLib();
System.out.println("GrpMat name conversion library not loaded. Can only generate FOUO file names.");
}
this.GuiLink=GuiLink;
this.classification=classification;
this.pathIn=inputPath;
this.pathOut=outputPath;
}
}
