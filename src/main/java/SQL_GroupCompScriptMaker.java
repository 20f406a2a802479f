import java.text.DecimalFormat;
import java.util.StringTokenizer;

class SQL_GroupCompScriptMaker
{
private static String escapeLiteral(String s)
{
return s.replace("\\", "\\\\").replace("'", "''");
}

static boolean nonSplit (String fileName)
{
if 
     (fileName.startsWith("0428")) return true; // ALUMINUM I
else if (fileName.startsWith("0492")) return true; // COPPER I
else if (fileName.startsWith("0525")) return true; // IRON I
else if (fileName.startsWith("0526")) return true; // IRON (100%)
else if (fileName.startsWith("0668")) return true; // NICKEL I
else if (fileName.startsWith("0669")) return true; // NICKEL (100%)
else if (fileName.startsWith("0947")) return true; // SILICON-SILVER ALLOY
else if (fileName.startsWith("1019")) return true; // SILVER I
else if (fileName.startsWith("1289")) return true; // TRIGLY 
else if (fileName.startsWith("1290")) return true; // TRIGLY TGS
else if (fileName.startsWith("1291")) return true; // TRIGLY DLATGS
else if (fileName.startsWith("1292")) return true; // (TRIGLS)Alanine Glycylsarcosine (7:1:4) 

// from the second batch (of GrpMat materials)
else if (fileName.startsWith("0493")) return true; // Cu-easy to cut
else if (fileName.startsWith("0536")) return true; // Fe-easy to cut
else if (fileName.startsWith("0773")) return true; // Au-easy to cut
else if (fileName.startsWith("0904")) return true; // Si-easy to cut
else return false;
}

static String [] calcWeights (String [] name)
{

// count the number of compared material indexes...
// if these are to be forced SOLO, just add 1 more to the group count
// if both of 2 entries are not SOLO, share a group count
String [] index = new String [name.length];
for (int i=0; i<name.length; i++) index[i]=name[i].substring(0, 4);

// count the number of groups
// non-split materials get their own group
int groupCount=0;
for (int i=0; i<index.length; i++)
 {
  if (i==0 || !index[i-1].equals(index[i]) || nonSplit(name[i])) groupCount++;
 }

double wt = 1.0/groupCount; // give the same priority to ALL of the materials
double [] weight = new double [name.length];

for (int i=0; i<index.length; i++)
 {
 if (i!=0 && index[i-1].equals(index[i]) && !nonSplit(name[i])) continue; // skip any but the first booted index
 weight[i]=wt;	
 }	   
      
// those with doubles get half (or the remainder after being divided by 4, 5, 6, etc...
int div = 0;
for (int i=0; i<weight.length; i++)
 {
 if (weight[i]==0) 
  {
  div++;
  if (i==(weight.length-1))
  	{
	div++;
	double SubWt = wt/div;
	for (int k=i; k>0; k--)
	 {
	 if (weight[k]==0) weight[k]=SubWt;
	 }
	div=0;
  	}
 
  }
 else // weight!=0 and we may be at the end of a series of zero weights in a row
  {
  if (div>0) 
   {
   div++;
   double SubWt = wt/div;
   for (int k=i; k>0; k--)
    {
    if (weight[k]==0) weight[k]=SubWt;
    }
   div=0;
   }
  }
 } // end of for (int i=0; i<weight.length; i++)

// in case the weights are not in ascending order, put them in ascending order 
for (int i=1; i<weight.length; i++) if (weight[i-1]>weight[i]) weight[i-1]=weight[i];

DecimalFormat f = new DecimalFormat ("0.000000");

String [] wtStr = new String [weight.length];
for (int i=0; i<weight.length; i++)
 {
 wtStr[i]=f.format(weight[i]);
 }

return wtStr;
}

static void appendOne (SQL_GroupCompGUI g, String matDir, String fileName, file outFile)
{
String f_group = null;
String [] data = (new file(matDir+"/"+fileName)).to_mem_c();

stringStack s = new stringStack();
for (int i=0; i<data.length; i++) s.push(new StringTokenizer(data[i], "\n\r\t ,"));
s.sort();

int nComp = 0;
while (!s.empty()) {if (s.pop().trim().length()>3) nComp++;}
String head = "\n#\tFILE: "+fileName+"\tCOMPS: "+nComp;
g.myPrintln (head); outFile.println (head);

s.restoreAll();

int fillCounter = 0;
String [] c = new String [nComp]; 
while (!s.empty()) {if (s.pop().trim().length()>3) c[fillCounter++]=s.pop.trim();}

String [] weights = calcWeights(c);
f_group = escapeLiteral(fileName.substring(1).replace("_GrpMat.txt", ""));

String compStr = "update materials set model_data='<ModelData>\\n<Composition "+
		 "Length=\""+c.length+"\"> ' where name='"+f_group+"';"; 
g.myPrintln(compStr); outFile.println (compStr);

String statement = "";
for (int k=0; k<c.length; k++)
 {
 // append the name of the component indexed material to the model data
 if (c[k].startsWith("1136")) c[k]=c[k]+"SOL";
 if (c[k].startsWith("1140")) c[k]=c[k]+"SOL";
 if (c[k].startsWith("1141")) c[k]=c[k]+"SOL";

 c[k] = c[k].substring(0, 4)+"%"+c[k].substring(4);
 statement = "set @cname=(select name from materials where name like '"+escapeLiteral(c[k])+"' order by name limit 1);";
 g.myPrintln(statement); outFile.println(statement);

 statement = "(select concat(model_data,@cname,',\t ','"+weights[k]+"','; '))";
 if (k==(c.length-1)) 
  statement = "(select concat(model_data,@cname,',\t ','"+weights[k]+"'))";
 statement = "update materials set model_data= "+statement+" where name='"+f_group+"';";
 g.myPrintln(statement); outFile.println(statement);
 }

compStr = "update materials set model_data= concat(model_data,' </Composition>\\n</ModelData>') where name='"+f_group+"';";
g.myPrintln(compStr); outFile.println (compStr);
}

public static void makeAll (SQL_GroupCompGUI g, String matDir, String outFileName)
{
file outFile = new file(outFileName);
outFile.reWrite();

stringStack files = new stringStack(new dirComparator().getFileList(matDir, "GrpMat.txt"));

while (!files.empty()) appendOne (g, matDir, files.pop(), outFile);

outFile.close();
}



}
