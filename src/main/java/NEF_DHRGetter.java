/**
 * Cuts a DHR table out of a file's lines: one header line gives the row count, and the rows that
 * follow are split on whitespace into columns.
 */
public class NEF_DHRGetter
{
public static String[][] getMaterialDHR(String[] mem)
{
int offset=21;
int dhrLength=Integer.valueOf(mem[20].trim());
return getDHRData(mem,offset,dhrLength);
}
public static String[][] getSensorDHR(String[] mem)
{
int offset=6;
int dhrLength=Integer.valueOf(mem[5].trim());
return getDHRData(mem,offset,dhrLength);
}

//get background DHR
public static String[][] getBackgroundDHR(String[] mem)
{
int offset=6;
int dhrLength=Integer.valueOf(mem[5].trim());
return getDHRData(mem,offset,dhrLength);
}

/**
 * Row i is mem[offset+i], so material data with a count of 3 reads mem[21] to mem[23].
 */
public static String[][] getDHRData(String[] mem,
int offset,int arrayLength)
{
String[][] dhrData=new String[arrayLength][];
for(int rowInData=0;rowInData<dhrData.length;rowInData++)
{
String line=mem[rowInData+offset];
dhrData[rowInData]=line.split("\\s+");
}
return dhrData;
}

}
