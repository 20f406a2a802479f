/*
 * Rewrites each material_data record so its DHR spectrum covers the wavelength grid read from
 * WavelengthData.txt. For each record, extendAll strips DHTSpectrum twice, pulls the first
 * Wavelengths and Reflectances elements, and resets the DHRSpectrum minimum and maximum wavelength
 * lines. It then inserts the grid plus a reflectance list from extendReflectances after the
 * MaximumDataValue line and writes the record back. A failure on one record is printed, and the
 * loop goes on to the next.
 */
import java.util.StringTokenizer;

class SQL_DHR_Extender {


    /**
     * Checks characters only, not their order, so "+1.5E-3" and also "1-2e" pass, while "1,5", an
     * empty string and null fail.
     */
    public static boolean isNumber(String s) {
        if (s==null) return false;
        s=s.trim();
        if (s.length()<1) return false;
        char[] c = s.toCharArray();
        for(int i=0;i<c.length;i++)
            if (c[i]!='.'
             && c[i]!='0'
             && c[i]!='1'
             && c[i]!='2'
             && c[i]!='3'
             && c[i]!='4'
             && c[i]!='5'
             && c[i]!='6'
             && c[i]!='7'
             && c[i]!='8'
             && c[i]!='9'
             && c[i]!='e'
             && c[i]!='E'
             && c[i]!='-'
             && c[i]!='+'
             )
                return false;
        return true;
    }

    /**
     * Unparsable tokens become NaN, which never equals another value, so those slots never match
     * in extendReflectances.
     */
    public static double[] makeDoubleArray(String[] s) {
        double[] d = new double[s.length];
        for (int k=0;k<s.length;k++) {
        	try { 
        		d[k]=Double.valueOf(s[k]);
        	} catch (Exception e) { d[k]=Double.NaN; }
        }
        return d;
    }

    public static String[] arrayTokenizer(StringTokenizer st) {
    	// The array is sized from countTokens before any token is consumed.
    	String[] tok = new String[st.countTokens()];
        int tokCount = 0;
        while (st.hasMoreTokens()) { tok[tokCount]=st.nextToken(); tokCount++; }
        return tok;
    }


    public static String extendReflectances(String desiredreflectances,String Wavelengths,String w2) {
        // " Length" becomes "_Length" so that an attribute stays one token when splitting on
        // spaces. It is turned back at the end.
        Wavelengths = Wavelengths.replaceAll(" Length","_Length");
        desiredreflectances = desiredreflectances.replaceAll(" Length","_Length");
        w2 = w2.replaceAll(" Length","_Length");
        StringTokenizer r_st  = new StringTokenizer(desiredreflectances,"\t\n ,");
        StringTokenizer w_st  = new StringTokenizer(Wavelengths,"\t\n ,");
        StringTokenizer w_st2 = new StringTokenizer(w2,"\t\n ,");
        // The grid text is tokenized twice. One copy is parsed into numbers (dw), and the other
        // (r2) is the output template, with the same token order and indices.
        StringTokenizer r_st2 = new StringTokenizer(w2,"\t\n ,");

        String[] r  = arrayTokenizer( r_st);
        String[] w  = arrayTokenizer( w_st);
        String[] w2s = arrayTokenizer(w_st2);
        String[] r2 = arrayTokenizer(r_st2);
        double[] w_d = makeDoubleArray(w);
        double[] dw  = makeDoubleArray(w2s);

        String r_at_1 = "-777.0";
        for (int i=0;i<r.length;i++) {
            if (isNumber(r[i]) && w_d[i] > 0.419) {
                r_at_1=r[i];
                break;
            }
        }
        // pad with 0
        r_at_1 = "0.0";
        // Every token longer than one character that is not a tag is first set to the pad value
        // "0.0".
        for (int i=0;i<r2.length;i++) if (r2[i].trim().length()>1 && !r2[i].startsWith("<")) r2[i]=r_at_1;
        // get a reflectance for every wavelength
        for (int i=0;i<r2.length;i++) {
            if (r2[i].trim().length()>1) {
                // Tag tokens naming Wavelengths are renamed to Reflectances, so the grid's markup
                // becomes the reflectance markup.
                if (r2[i].contains("Wavelengths")) r2[i]=r2[i].replaceAll("Wavelengths","Reflectances");
                else {
                    r2[i]=r_at_1;
                    for (int j=0;j<w.length;j++) {
                        // Exact double equality. The last matching source wavelength wins, and
                        // matches below 0.42 keep the pad. Example: a grid point 0.5 present in
                        // the source takes its reflectance, and a grid point absent from it stays
                        // "0.0".
                        if (w_d[j]==dw[i]) {
                            r2[i]=r[j];
                            if ( w_d[j] < 0.42) r2[i]=r_at_1;
                        }
                    }

                }

            }
        }
        w2=w2.replaceAll(" Length","_Length");
        String r3 = "";
        for (int i=0;i<r2.length;i++) {
            r2[i]=r2[i].replace(',',' ');
            r2[i]=r2[i].trim();
            // Tokens ending in ">" close a line, and every other token gets a trailing ", ".
            if (r2[i].endsWith(">"))  r2[i]+='\n';
            else {
                if (!r2[i].endsWith(",")) r2[i]+=',';
                if (!r2[i].endsWith(" ")) r2[i]+=' ';
            }
            r3+=r2[i];
        }
        // Restores " Length", drops the comma before it, and starts each following tag on a new
        // line. The next line collapses empty list items.
        r3=((r3.replaceAll("_Length"," Length")).replaceAll(", Length"," Length")).replaceAll(", <","\n<");
        r3=r3.replaceAll(", ,",", ");
        return r3;
    }
    public static void extendAll(SQL_PasteGUI p,SQLConnector sql_connection, String supplementFileDir) {
        String[] Wavelength = new file(supplementFileDir+"/WavelengthData.txt").to_mem_c();
        String r3 = "";
        for (int i=0;i<Wavelength.length;i++) {
            // The grid text is used both as the template for extendReflectances and as literal
            // text inserted into each record.
            r3=r3+Wavelength[i]+"\n";
        }

        // select all material_data:
        String[][] all = SQLConnector.query(sql_connection,"select db_item_id from material_data;");
        if (all==null) return;
        if (all[0]==null) return;

        // for each material_data selected:
        for (int i=1;i<all[0].length;i++) {
            try {
            String dataid = all[0][i];
            p.myPrint(dataid+"\t");

            // Entry 1 of the result column is the xml_data of this id, entry 0 being the header.
            String desiredqueryresult = SQLConnector.query(sql_connection,"select xml_data from material_data where db_item_id="+dataid+";")[0][1];
            String xml_data = XML_EntryManager.deleteFromFront(
            XML_EntryManager.deleteFromFront(
            desiredqueryresult,
            "DHTSpectrum")
            ,"DHTSpectrum");
            String desiredwavelength = XML_EntryManager.getFromFront(xml_data,"Wavelengths");
            xml_data = XML_EntryManager.deleteFromFront(xml_data,"Wavelengths");
            String desiredreflectances = XML_EntryManager.getFromFront(xml_data,"Reflectances");
            xml_data = XML_EntryManager.deleteFromFront(xml_data,"Reflectances");
            // The tag searches start at the DHRSpectrum element, and String.indexOf treats a start
            // of -1 as 0.
            int indexDHRs = xml_data.indexOf("<DHRSpectrum");
            int minWavIndex = xml_data.indexOf("<MinimumWavelength Value=",indexDHRs);
            int maxWavIndex = xml_data.indexOf("<MaximumWavelength Value=",indexDHRs);
            int maxValIndex = xml_data.indexOf("<MaximumDataValue Value=",indexDHRs);
            // These default lines are used when the DHRSpectrum has no minimum or maximum
            // wavelength tag.
            String minWavLine="<MinimumWavelength Value=\"3.0E-1\"/>";
            String maxWavLine="<MaximumWavelength Value=\"1.5E1\"/>";
            String maxValLine=xml_data.substring(maxValIndex,maxValIndex+100);
            // Up to 100 characters are taken, and then only the first line, to get the whole
            // existing tag line for replacement.
            if (minWavIndex>0)minWavLine=xml_data.substring(minWavIndex,minWavIndex+100);
            if (maxWavIndex>0)maxWavLine=xml_data.substring(maxWavIndex,maxWavIndex+100);

            if (minWavIndex>0)minWavLine=minWavLine.split("\\n")[0];
            if (maxWavIndex>0)maxWavLine=maxWavLine.split("\\n")[0];
            maxValLine = maxValLine.split("\\n")[0];
            String newDHRs = extendReflectances(desiredreflectances,desiredwavelength,r3);

            if (minWavIndex>0)xml_data = xml_data.replaceFirst(minWavLine,"<MinimumWavelength Value=\"3.0E-1\"/>");
            if (maxWavIndex>0)xml_data = xml_data.replaceFirst(maxWavLine,"<MaximumWavelength Value=\"1.5E1\"/>");
            // The grid and the new reflectance list go directly after the MaximumDataValue line.
            xml_data = xml_data.replaceFirst(maxValLine,maxValLine+"\n"+r3+"\n"+newDHRs);
            // Backslashes and single quotes are doubled to embed the XML in the SQL string
            // literal.
            xml_data = xml_data.replace("\\","\\\\").replaceAll("'","''");
            String javawedgesql="";
            javawedgesql+="update material_data set ";
                javawedgesql+="xml_data = '"+xml_data+"'";
                javawedgesql+=" where db_item_id="+dataid+";";
            p.myPrint(SQLConnector.command(sql_connection,javawedgesql)+"\n");
            } catch (Exception e) { p.myPrint("fail :-(\n"); e.printStackTrace(); }
        }

    }


}
