public class NEF_DHRParser
{

public static String getWavelengthSet(String[][] dhrData)
{
return getColumnValueSet(dhrData,0);
}

public static String getResponseSet(String[][] dhrData)
{
return getColumnValueSet(dhrData,1);
}

public static String getVarianceSet(String[][] dhrData)
{
return getColumnValueSet(dhrData,2);
}

/**
 * Joins one column into a comma-separated list with 10 values per line and no comma after the last
 * value. It also rewrites dhrData in place: "0" becomes "0.0", "1" becomes "1.0" and ".5" becomes
 * "0.5". Example: 12 rows give one line of 10 values, then a line of 2. No rows gives "".
 */
public static String getColumnValueSet(String[][] dhrData,int columnIndex)
{
//prepare data strings
String output="";
String currentRow="";

int rowCount=0;
int columnCount=0;
while(rowCount<dhrData.length)
{
//fix some missing zero problems
if(dhrData[rowCount][columnIndex].equals("0"))
{dhrData[rowCount][columnIndex]="0.0";}
if(dhrData[rowCount][columnIndex].equals("1"))
{dhrData[rowCount][columnIndex]="1.0";}
if(dhrData[rowCount][columnIndex].startsWith("."))
{dhrData[rowCount][columnIndex]="0"+dhrData[rowCount][columnIndex];}

if(rowCount==dhrData.length-1)
{currentRow+=dhrData[rowCount][columnIndex];}
else
{currentRow+=dhrData[rowCount][columnIndex]+", ";}
columnCount++;
// A line break is added after every 10th value.
if(columnCount>9)
{
columnCount=0;
output+=currentRow+"\n";
currentRow="";
}
rowCount++;
}
output+=currentRow;
return output;
}

/**
 * Needs at least one row, and column 1 of every row must parse as a double.
 */
public static double getMaximumDHR(String[][] dhrData)
{
//find maximum DHR value
double max=Double.valueOf(dhrData[0][1]);
int rowCount=0;
while(rowCount<dhrData.length)
{
double currentValue=Double.valueOf(dhrData[rowCount][1]);
if(currentValue>max)
{max=currentValue;}
rowCount++;
}
return max;
}

public static double getMinimumDHR(String[][] dhrData)
{
//find minimum DHR value
double min=Double.valueOf(dhrData[0][1]);
int rowCount=0;
while(rowCount<dhrData.length)
{
double currentValue=Double.valueOf(dhrData[rowCount][1]);
if(currentValue<min)
{min=currentValue;}
rowCount++;
}
return min;
}

/**
 * A row is bad if its variance starts with "-". A row with fewer than 3 columns has no variance to
 * write, so the set is not usable.
 */
public static boolean hasUsableVariance(String[][] dhrData)
{
//if there are more than 15 entries without a usable variance, the variance is not used.
int numBadLines=0;
int maxAllowableBadLines=15;
int rowCount=0;
while(rowCount<dhrData.length)
{
if(numBadLines>maxAllowableBadLines)
{return false;}
//has no variance
if(dhrData[rowCount].length<3)
{return false;}
//negative variance
else if(dhrData[rowCount][2].startsWith("-"))
{numBadLines++;}
else//if it has a positive variance, this passes.
{
//do nothing to the counter.
}
rowCount++;
}
return true;
}



}
