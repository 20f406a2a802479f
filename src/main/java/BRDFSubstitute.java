/*
 * Gives NEF material files a new BRDF section from a same-named file in BRDF_Data. The constructor
 * lists that folder's .nmf files once, and sub matches the input's name against that list. On a
 * match it joins the input's header and data block with the rest of the BRDF file, rebuilds the
 * code line and writes the result to out.
 */
import java.text.DecimalFormat;

public class BRDFSubstitute
{
    String[] BRDF_Files;
    DecimalFormat df;

    public String sub(String in, String out, Boolean preloaded)
    {
        String err = "NO NEW BRDF";

	String inName[] = new String[1];
	inName[0] = matUtils.cutPath(in);
	  
	if(matUtils.matMatch(BRDF_Files, inName))
	{
	   err = "BRDF SUBSTITUTED";

	    stringStack x = new stringStack();    
            file f = new file(in);
            String d[] = f.to_mem();
            f.close();

	    if(!d[3].toLowerCase().startsWith("nef"))
               return "INVALID NEF VERSION";

	    f = new file("BRDF_Data/" + inName[0]);
	    String g[] = f.to_mem();
	    f.close();

            for(int j = 0; j < 21; j++) x.push(d[j]);	
	    for(int j = 0; j < Integer.valueOf(file.word(1, d[20])).intValue(); j++) x.push(d[j + 21]);
	    for(int j = 21 + Integer.valueOf(file.word(1, g[20])).intValue(); j < g.length; j++)
                 x.push(g[j]);

	    String[] y = x.reverse().toArray();

	    y[2] = nef10converter.getCode(y);
	    
	    f = new file(out);
	    f.to_disk(y);
	    f.close();
         }
        
         return err;
    }

    public BRDFSubstitute()
    {
        dirComparator d = new dirComparator();
        
        df = new DecimalFormat("0.000000");
        
        BRDF_Files = d.getFileList("BRDF_Data", ".nmf");
    }
}
