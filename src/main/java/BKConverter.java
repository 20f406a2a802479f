import java.text.DecimalFormat;
import java.util.StringTokenizer;

/**
 * A class which contains all of the methods and tools to form
 * a converter from NMF/NGF files to BCK/NGB files, respectively.
 *
 */
public class BKConverter 
{
  public static final DecimalFormat df3 = new DecimalFormat("0.000");
  public static final DecimalFormat df6 = new DecimalFormat("0.000000");
  public static final DecimalFormat vf7 = new DecimalFormat("0.0000E00");
  public static final DecimalFormat bk95e = new DecimalFormat("0.00000000");
  public static final DecimalFormat bk95v = new DecimalFormat("0.00000000E0");

  /**
   * Returns true, and prints a message, for values outside 0 to 1; both ends count as valid.
   */
  public static boolean checkErr(double value)
  {
    if(value < 0)
      System.out.println("ERROR IN VALUE DETECTED!!! Value is < 0");

    if(value > 1)
      System.out.println("ERROR IN VALUE DETECTED!!! Value is > 1");

    if(value < 0 ||
        value > 1)
      return true;
    else
      return false;
  }

  /**
   * Rewrites rows ptr+1 to end-1 in place and returns the same array, leaving the count row at ptr
   * untouched. Each row becomes wavelength, 1 minus the second value, and a variance; for example
   * "0.5 0.25 0" gives "0.500   0.750000   1.0000E-06".
   */
  public static String[] BCK_FIX(String[] data, int ptr, int end)
  {
    boolean warned = false;

    for(int i = ptr + 1; i < end; i++)
    {
      StringTokenizer bd = new StringTokenizer(data[i]);

      String w = df3.format(Double.valueOf(bd.nextToken()).doubleValue());

      String d, v;

      double x = 1 - Double.valueOf(bd.nextToken()).doubleValue();

      // An inverted value outside 0 to 1 is reported but still written.
      if(checkErr(x))
        System.out.println("INVALID DHR VALUE DETECTED!!!");

      d = df6.format(x);

      // A missing third token, a -777 marker, or a variance outside 0 to 1 is written as "-777".
      if(bd.hasMoreTokens())
      {
	double y = Double.valueOf(bd.nextToken()).doubleValue();
	
	if(y != -777)
	  if(!(checkErr(y)))
	  {
            if(y == 0.0 && !warned)
	    {
               System.out.println("WARNING: zero variance was corrected.");
               warned = true;
	    }
            
            // Variances below 1e-6, zero included, are raised to 1e-6; the zero warning prints at
            // most once per call.
            if(y < 1e-6)
             y = 1e-6;

	    v = vf7.format(y);
	  }
	else
	  v = "-777";
	else
	  v = "-777";
      }
      else
	  v = "-777";

      data[i] = w + "   " + d + "   " + v;
    }

    return data;
  }

  /**
   * Makes integer text read as a decimal; for example "-777" becomes "-777.0".
   */
  public static String BK95_zeroTag(String in)
  {
    if(!in.contains("."))
      return in + ".0";
    else
      return in;
  }

  /**
   * Positive variances are rewritten in scientific form with eight decimals, while zero and
   * negative markers keep their text.
   */
  public static String BK95_varianceForm(String in)
  {
    double v2 = new Double(in).doubleValue();

    if(v2 > 0)
      return bk95v.format(new Double(in).doubleValue());
    else
      return in;
  }

  /**
   * Negative values pass through as range markers; others become 1 - v with eight decimals and an
   * "E0" suffix, so "0.25" gives "0.75000000E0".
   */
  public static String BK95_invert(String in)
  {
    double v = new Double(in).doubleValue();

    if(v < 0)                // an invalid range...
      return in;

    double w = 1.0 - v;

    return bk95e.format(w) + "E0";
  }

  /**
   * Row i maps to a wavelength on three linear pieces: from 0.3 in steps of 0.002 up to 0.8 at i =
   * 250, then steps of 0.02 reaching 5.0 at i = 460, then steps of 0.1 reaching 15.0 at i = 560.
   */
  public String convert9line(int i, String line)
  {
    double c = i * 1.0;
    double d = -1;

    double w; // wavelength

    if(c > 460)
      w = 5.0 + ((c - 460) * 0.1);
    else
    { if(c > 250)
        w = 0.8 + ((c - 250) * 0.02);
      else
        w = 0.3 + (c * 0.002);
    }

    return df3.format(w) + "   " + BK95_zeroTag(BK95_invert(file.word(1, line))) + "   " + BK95_zeroTag(BK95_varianceForm(file.word(2, line)));
  }

  public void convert9(file output, String data[])
  {
    output.println("561");
    for(int i = 0; i < 561; i++)
       output.println(convert9line(i, data[i + 14]));
  }

  public boolean convert(String input, String output)
  {
    boolean written = false;

    // Stays 0 unless the name ends in .nmf or .ngf in any case; NEF files with other names then
    // take neither branch and the method returns false.
    int bckBase = 0;
    
    String[] nmfIn = new file(input).to_mem_c();

    if(input.toLowerCase().endsWith(".nmf"))
      bckBase = 20;

    if(input.toLowerCase().endsWith(".ngf"))
      bckBase = 20;

    // Files whose nmfIn[3] lacks a "nef" start take the fixed 561-row path whatever their
    // extension.
    if(!nmfIn[3].toLowerCase().startsWith("nef")) // nef nine version...
    {
      file of = new file(output);
      of.reWrite();

      // This branch drops the first line's extension for the code, while the NEF branch swaps it
      // for .bck or .ngb.
      String code = nmfIn[0];
      if(nmfIn[0].endsWith(".nmf") || nmfIn[0].endsWith(".ngf"))
         code = nmfIn[0].substring(0, nmfIn[0].length() - 4);

      of.println(code);

      of.to_disk(nmfIn, 1, 2);

      convert9(of, nmfIn);

      if(input.toLowerCase().endsWith(".nmf"))
	{ of.println("1");
	  of.println(code + "   100"); }

      if(input.toLowerCase().endsWith(".ngf"))
	{ of.println("1");
	  of.println(code + "   100"); }

      of.close();

      written = true;
    }
    else
    if(bckBase > 0)
    {

       file of = new file(output);
       of.reWrite();

       String code = nmfIn[0];
       if(nmfIn[0].endsWith(".nmf"))
           code = nmfIn[0].substring(0, nmfIn[0].length() - 4) + ".bck";

       if(nmfIn[0].endsWith(".ngf"))
          code = nmfIn[0].substring(0, nmfIn[0].length() - 4) + ".ngb";

       of.println(code);

       of.to_disk(nmfIn, 1, 2);

       of.println(file.word(1, nmfIn[2]) + " " + file.word(2, nmfIn[2]));

       of.to_disk(nmfIn, 3, 5);

       String[] fix = BCK_FIX(nmfIn, bckBase, bckBase + 1 + Integer.valueOf(file.word(1, nmfIn[bckBase])).intValue());

       of.to_disk(fix, bckBase, bckBase + 1 + Integer.valueOf(file.word(1, fix[bckBase])).intValue());

       if(input.toLowerCase().endsWith(".nmf"))
	{ of.println("1");
	  of.println(fix[0] + "   100"); }

       if(input.toLowerCase().endsWith(".ngf"))
	{ stringStack ss = ClassUp.getComponents(fix, true).sort();
	  of.println("" + ss.length);
	  while(!ss.empty()) of.println(ss.pop()); }

       of.close();

       written = true;
    }

    return written;
  }
}
