/*
 * Rebuilds a material data file, held as an array of lines, into a new layout: a header, a
 * generated code line, fixed version labels, property lines, a spectrum prefixed with wavelengths
 * from Database_Utility_Libraries/nefnormal.dat, and rewritten BRDF blocks. The convert overloads
 * go from a file name to the line array to the four-argument routine. Input whose fourth line
 * starts with "nef" is copied as is. The static matchPoint, set by the three-argument convert,
 * overrides the match point line and is reset to null at the end of either branch. Most of the
 * layout depends on fixed entry indices such as 14, 576 and 822.
 */
import java.io.File;
import java.text.DecimalFormat;
import java.util.StringTokenizer;

public class nef10converter
{
  static String matchPoint=null;
  /**
   * Prints a notice and returns null when the file does not exist.
   */
  public static String[] to_mem(String fileName)
  {
    file f=new file(fileName);
    if(f.exists())return f.to_mem_c();
    System.out.println("Not found file: "+fileName);
    return null;
  }
  /**
   * Writes entries from index from up to, but not including, to.
   */
  public static void write(file out,String[] s,int from,int to)
  {
    int i;
    for(i=from;i<to;i++)out.println(s[i]);
  }
  /**
   * Counts entries from 14 on that do not start with "-", stopping after counting the first one
   * shorter than three characters, so the terminating short entry is counted too. Example: "0.5
   * 0.1", "-x", "0.6 0.2", "" gives 3.
   */
  public static String countWavelengths(String[] s)
  {
    int i,L=0;
    for(i=14;i<999;i++)
      {
        if(!s[i].startsWith("-"))
          {
            L++;
            if(s[i].length()<3)break;
          }
      }
    return (L+"");
  }
  /**
   * Element 0 is " 2" if the entry mentions "measured" in any case, else " 1" if any token parses
   * to a value other than -777, else " 0". Non-numeric tokens are ignored. Element 1 is a single
   * space in every case.
   */
  public static String[] getReal(String[] b,int n)
  {
    StringTokenizer s=new StringTokenizer(b[n]);
    String[] a=new String[2];
    a[0]=" 0";
    while(s.hasMoreTokens())
      {try{if(Float.valueOf(s.nextToken()).floatValue()!=-777)a[0]=" 1";}catch(Exception p){}}
    if(b[n].toLowerCase().contains("measured"))a[0]=" 2";
    if(a[0].equals(" 0")) a[1]=" ";
    else a[1]=" ";
    return a;
  }
  /**
   * Needs at least four characters. Returns "*0" when characters 1 and 3 are both '0', "*1" when
   * character 3 is '2', otherwise "*2".
   */
  public static String getBRDFModel(String input)
  {
    if((input.charAt(1)=='0')&&(input.charAt(3)=='0'))return "*0";
    if(input.charAt(3)=='2')return "*1";
    return "*2";
  }
  /**
   * Returns "2" when the first two numbers of entry 576 are not -777, else "1" when the third and
   * fourth are not. A short or non-numeric entry leaves "0".
   */
  public static String getBRDFModel(String[] input)
  {
    String returnValue="0";
    try
    {
      StringTokenizer S=new StringTokenizer(input[576]);
      float a,b,c,d;
      a=Float.valueOf(S.nextToken()).floatValue();
      b=Float.valueOf(S.nextToken()).floatValue();
      c=Float.valueOf(S.nextToken()).floatValue();
      d=Float.valueOf(S.nextToken()).floatValue();
      if((a!=-777)&&(b!=-777))returnValue="2";
      else if((c!=-777)&&(d!=-777))returnValue="1";
    }
    catch(Exception p){};
    if(returnValue.length()>2) returnValue="X";
    return returnValue;
  }
  /**
   * Builds the code line from the first and last wavelengths, the BRDF model, entry 575 or 0, and
   * the eight getReal flags for entries 4–11. Table row i aligns with input entry i. So j, the
   * first entry not starting with "-", picks the first wavelength, and j-2+count picks the last.
   * Example: j=14 and a count of 5 use rows 14 and 17.
   */
  public static String getCode(String[] s)
  {
    if(s[3].toLowerCase().startsWith("nef"))return getNEF10Code(s);
    DecimalFormat df=new DecimalFormat("0.000");
    int i,j=14;
    String A=new String(),B=" ";
    for(j=14;j<999;j++)
    {
      if(!(s[j].startsWith("-")))break;
    }
    file wls=new file("Database_Utility_Libraries/nefnormal.dat");
    wls.reRead();
    // i tracks which input entry each table row aligns with, and the loop runs until readln
    // returns null.
    for(i=14;B!=null;i++)
      {
        B=wls.readln();
        if(i==j)A+=df.format(Float.valueOf(B).floatValue());
        if(i==j-2+Integer.valueOf(countWavelengths(s)).intValue()) A+=" "+(df.format(Float.valueOf(B).floatValue()));
      }
    wls.close();
    String M="",L;
    L=A+" "+getBRDFModel(s);
    if(!BRDF_Exists(s))M=L+" 0"; else M=L+" "+s[575];
    L=M+getReal(s,4)[0];
    L=L+getReal(s,5)[0];
    L=L+getReal(s,6)[0];
    L=L+getReal(s,7)[0];
    L=L+getReal(s,8)[0];
    L=L+getReal(s,9)[0];
    L=L+getReal(s,10)[0];
    L=L+getReal(s,11)[0];
    return L;
  }
  /**
   * The first word of entry 20 gives the spectrum length N, so entries 21 and 20+N supply the
   * first and last wavelengths. Entries 21+N and 22+N are appended next, each falling back to " 0"
   * when absent. Example: N=3 uses entries 21 and 23, then 24 and 25.
   */
  public static String getNEF10Code(String[] getcodeinput)
  {
    String A=new String();
    DecimalFormat df=new DecimalFormat("0.000");
    A+=df.format(Float.valueOf(file.word(1,getcodeinput[21])));
    A+=" ";
    A+=df.format(Float.valueOf(file.word(1,getcodeinput[20+Integer.valueOf(file.word(1,getcodeinput[20])).intValue()])));
    StringTokenizer S=new StringTokenizer(getcodeinput[2]);
    S.nextToken();
    S.nextToken();
    String tempStr=S.nextToken();
    try{A+=" "+getcodeinput[21+Integer.valueOf(file.word(1,getcodeinput[20])).intValue()];}catch(Exception p2){A+=" 0";}
    // When the third token of entry 2 is "1", a trailing appended 0 is turned into 1.
    if(tempStr.equals("1"))
      if(A.endsWith(" 0"))
        A=A.substring(0,A.length()-1)+tempStr;
    try{A+=" "+getcodeinput[22+Integer.valueOf(file.word(1,getcodeinput[20])).intValue()];}catch(Exception p2){A+=" 0";}
    A+=getReal(getcodeinput,8)[0];
    A+=getReal(getcodeinput,9)[0];
    A+=getReal(getcodeinput,10)[0];
    A+=" "+file.word(1,getcodeinput[11]);
    A+=" "+file.word(1,getcodeinput[12]);
    A+=getReal(getcodeinput,14)[0];
    A+=getReal(getcodeinput,15)[0];
    A+=getReal(getcodeinput,16)[0];
    return A;
  }


  /**
   * Writes eight entries from n, each with an extra "\t0.0" column, then a row of nine zeros.
   */
  public static void printModMatrix(file out,String[] in,int n)
  {
    int i;
    for(i=n;i<n+8;i++) out.println(in[i]+"\t0.0");
    out.println("0.0\t0.0\t0.0\t0.0\t0.0\t0.0\t0.0\t0.0\t0.0");
  }

  /**
   * Reorders whitespace tokens into third, fourth, first and fifth, separated by tabs. Fewer than
   * five tokens print "null" in the gaps, and more than ten throw.
   */
  public static String NKSigma(String input)
  {
    String[] output=new String[10];
    StringTokenizer tok=new StringTokenizer(input);
    int count=0;
    while(tok.hasMoreTokens())
    {
      output[count]=tok.nextToken();
      count++;
    }
    return output[2]+"\t"+output[3]+"\t"+output[0]+"\t"+output[4];
  }

  /**
   * Rewrites five BRDF blocks, each with a base b at 576, 636, 696, 756 or 816. Entries b to b+5
   * are replaced by one joined line (b+5, b, reordered b+1) and a fixed filler. "46" is written
   * before b+6, and b+6 to b+51 are copied. b+52 to b+59 go through printModMatrix, and copying
   * resumes at the next block's b+2. A "0" follows the fifth matrix.
   */
  public static void matrixModWrite(file out,String[] in,int from,int to)
  {
    int i;
    for(i=from;i<to;i++)
      {
        if(i==576)i+=2;
        if(i==636)i+=2;
        if(i==696)i+=2;
        if(i==756)i+=2;
        if(i==816)i+=2;
        if(i==578) out.println(in[581]+"\t"+in[576]+"\t"+NKSigma(in[577]));
        if(i==638) out.println(in[641]+"\t"+in[636]+"\t"+NKSigma(in[637]));
        if(i==698) out.println(in[701]+"\t"+in[696]+"\t"+NKSigma(in[697]));
        if(i==758) out.println(in[761]+"\t"+in[756]+"\t"+NKSigma(in[757]));
        if(i==818) out.println(in[821]+"\t"+in[816]+"\t"+NKSigma(in[817]));
        if(i==578)
        {
          out.println("0.1\t0.2\t0.3\t0.4\n0\t0\t0\t0\t0\t0\t0\t0\t0\t0\t0\t0\t");
          i+=4;
        }
        if(i==638)
        {
          out.println("0.1\t0.2\t0.3\t0.4\n0\t0\t0\t0\t0\t0\t0\t0\t0\t0\t0\t0\t");
          i+=4;
        }
        if(i==698)
        {
          out.println("0.1\t0.2\t0.3\t0.4\n0\t0\t0\t0\t0\t0\t0\t0\t0\t0\t0\t0\t");
          i+=4;
        }
        if(i==758)
        {
          out.println("0.1\t0.2\t0.3\t0.4\n0\t0\t0\t0\t0\t0\t0\t0\t0\t0\t0\t0\t");
          i+=4;
        }
        if(i==818)
        {
          out.println("0.1\t0.2\t0.3\t0.4\n0\t0\t0\t0\t0\t0\t0\t0\t0\t0\t0\t0\t");
          i+=4;
        }
        if(i==582) out.println("46");
        if(i==642) out.println("46");
        if(i==702) out.println("46");
        if(i==762) out.println("46");
        if(i==822) out.println("46");
        if(i==628) {printModMatrix(out,in,i);i=637;}
        else if(i==688) {printModMatrix(out,in,i);i=697;}
        else if(i==748) {printModMatrix(out,in,i);i=757;}
        else if(i==808) {printModMatrix(out,in,i);i=817;}
        else if(i==868) {printModMatrix(out,in,i);i=877;out.println("0");}
        else out.println(in[i]);
      }
  }

  public static boolean convert(String forceML, String input, String output)
  {
    // The override lasts for this one conversion.
    matchPoint=forceML;
    return convert(input,output);
  }
  public static boolean convert(String i, String o)
  {
    return convert(to_mem(i),o);
  }
  public static boolean convert(String[] input,String output)
  {
    return convert(input,output,null);
  }
  /**
   * NEF input is copied unchanged except line 19 and returns false. Otherwise the file is rebuilt
   * and true returned. variances supplies two optional lines that default to "-777   -777".
   */
  public static boolean convert(String[] input,String output,String[] variances)
  {
    HeaderListMaker makeHeader=new HeaderListMaker();
    int i;
    file wp=new file(output);
    wp.reWrite();
    // For NEF input only the match point entry 19 is replaced, and the method reports false.
    if(input[3].toLowerCase().startsWith("nef"))
    {
      if(matchPoint!=null) input[19]=matchPoint;
      write(wp,input,0,input.length);
      wp.close();
      matchPoint=null;
      return false;
    }
    // A missing or short variances array becomes two nulls, so both variance lines fall back to
    // the default.
    if(variances==null||variances.length<2){variances =new String[2];variances[0]=null;variances[1]=null;}
    wp.println(input[0]);
    wp.println(makeHeader.HeaderPurge(input[1]));
    wp.println(getCode(input));
    wp.println("NEFDS14.1");
    wp.println("DB12-3");
    if(input[2].length()>1) wp.println(input[2]);
    else wp.println(" ");
    if(input[3].length()>1) wp.println(input[3]);
    else wp.println(" ");
    if(variances[0]==null) wp.println("-777   -777");
    else wp.println(variances[0]);
    wp.println(input[4]+"   "+getReal(input,4)[1]);
    wp.println(input[5]+"   "+getReal(input,5)[1]);
    wp.println(input[6]+"   "+getReal(input,6)[1]);
    write(wp,input,7,9);
    if(variances[1]==null) wp.println("-777   -777");
    else wp.println(variances[1]);
    wp.println(input[9]+"   "+getReal(input,9)[1]);
    wp.println(input[10]+"   "+getReal(input,10)[1]);
    wp.println(input[11]+"   "+getReal(input,11)[1]);
    write(wp,input,12,14);
    // The match point line defaults to 2.24.
    if(matchPoint==null)wp.println("2.24"); else wp.println(matchPoint);
    // The written spectrum length drops the terminating short entry counted by countWavelengths.
    wp.println((Integer.valueOf(countWavelengths(input)).intValue()-1)+" ");
    file wls=new file("Database_Utility_Libraries/nefnormal.dat");
    wls.reRead();
    DecimalFormat df=new DecimalFormat("0.000");
    // Each spectrum entry consumes one table row. Entries starting with "-" are not written, which
    // keeps the wavelengths aligned with entry positions. The loop leaves i at the terminating
    // entry, where matrixModWrite starts.
    for(i=14;i<999;i++)
      {
        if(input[i]==null)break;
        if (input[i].length()<3)break;
        String prefix=df.format(Float.valueOf(wls.readln()).floatValue())+"   ";
        if(!(input[i].startsWith("-")))
          {
            wp.println(prefix+input[i]);
          }
      }
      wp.println(getBRDFModel(input));
      // Without any complete BRDF block, three "0" lines take the blocks' place.
      if(BRDF_Exists(input)) matrixModWrite(wp,input,i,input.length); else {wp.println("0");wp.println("0");wp.println("0");}
      wp.close();
      matchPoint=null;
      return true;
  }
  /**
   * True when no entry from from to to-1 starts with "-777"; an empty range gives true.
   */
  public static boolean not777(String[] s,int from,int to)
  {
    int i;
    boolean j=true;
    for(i=from;i<to;i++){if(s[i].startsWith("-777")){j=false;};}
    return j;
  }
  /**
   * Checks five 45-entry windows, from the last down, that fit inside the array. It is true once
   * any window has no "-777" entry.
   */
  public static boolean BRDF_Exists(String[] input)
  {
    boolean a=false;
    if(input.length>866)if(!a)a=not777(input,822,867);
    if(input.length>806)if(!a)a=not777(input,762,807);
    if(input.length>746)if(!a)a=not777(input,702,747);
    if(input.length>686)if(!a)a=not777(input,642,687);
    if(input.length>626)if(!a)a=not777(input,582,627);
    return a;
  }
  /**
   * Keeps only ".nmf" names in the current directory, prints the list, then converts entries from
   * index 700 on into the out folder.
   */
  public static void main(String[] args)
  {
  int i,count;
  String[] list=new String[999];
  String root=new String(".");
  File f=new File(root);
  list=f.list();
  count=list.length;
  for(i=0;i<count;i++){if(!list[i].endsWith(".nmf"))list[i]=null;}
  for(i=0;i<count;i++)System.out.println(list[i]);
  for(i=700;i<count;i++)
  if(list[i]!=null)
 {
     convert(list[i],"out/"+list[i]+".out");
     System.out.println(list[i]);
 }
  }


}
