/*
 * Resamples Eigen vector files onto the wavelength list stored for a matching material in the
 * database. interpolateAll walks a directory, sets the shared separator from each file's
 * extension, and passes each file's lines to interpolateNext. interpolateNext builds a LIKE
 * pattern from the file name and reads the first matching material's Wavelengths. For each of
 * those wavelengths it takes the eigen row with the same four-decimal wavelength, or interpolates
 * linearly between the two rows around it. The rebuilt rows are checked against the bounds they
 * came from, and the result is written under the same name in the output directory or the file is
 * reported invalid.
 */
import java.text.DecimalFormat;
import java.util.StringTokenizer;

class SQL_CovarianceInterpolator {
    static String  EigenSeparator = "\t";
    final static DecimalFormat df4=new DecimalFormat("0.0000");
    public static String[] interpolateNext(SQL_PasteGUI p, String fname, String[] contents, SQLConnector sql_connection) {

        // prepare to query database:
        fname=file.cutExtension(fname).replaceAll("_Eigen","");
        // The UUU, CCC, SRL and SNF markers become SQL wildcards. A name with none of them that
        // starts with four digits gets a wildcard after the digits, so "1234ABC" is searched as
        // "1234%ABC".
        fname=fname.replaceAll("UUU", "%").replaceAll("CCC", "%").replaceAll("SRL", "%").replaceAll("SNF", "%");
        if ( !fname.contains("%") &&
                (Character.isDigit(fname.charAt(0))) &&
                (Character.isDigit(fname.charAt(1))) &&
                (Character.isDigit(fname.charAt(2))) &&
                (Character.isDigit(fname.charAt(3)))
           )fname=fname.substring(0,4)+"%"+fname.substring(4);

        // query database:
        String[][] sqlres = SQLConnector.query(sql_connection,
                "select xml_data from material_data,materials "+
                "where db_item_id=entry_id and name like '"+fname.replace("\\","\\\\").replace("'","''")+"';");
        // Entry 0 of the result column is skipped as the header, so fewer than two entries means
        // no material matched. Only entry 1, the first match, is used below.
        if (sqlres[0].length<2) { p.myPrint(fname+": no matches found\n\n"); return null; }

        // get database wavelengths as String[] sw[]:
        String[] sw = XML_EntryManager.getFromEnd(sqlres[0][1],"Wavelengths").split(",");
        // The first and last comma pieces still carry the neighbouring newline-separated text
        // around the list, so only the number is kept from each.
        sw[0]=file.word(2,sw[0],"\n");
        sw[sw.length-1]=file.word(1,sw[sw.length-1],"\n");
        double[] w = new double[sw.length];
        for (int i=0;i<sw.length;i++) {
            sw[i]=sw[i].trim();
            // Rounding through df4 (for example 0.45001 to 0.4500) makes the exact == test in
            // get4decimalMatch compare both lists at four decimals.
            w[i]=new Double(df4.format(new Double(sw[i])));
        }

        // get Eigen vector wavelength bins as double[] w1[]:
        String[] sew = new String[contents.length-4];
        double[] w1= new double[sew.length];
        for (int i=0;i<sew.length;i++) {
            sew[i]=file.word(1,contents[i+4]," "+EigenSeparator);
            w1[i]=new Double(df4.format(new Double(sew[i])));
        }


        String[] temp= new String[w.length+4];
        temp[0]=contents[0];
        temp[1]=""+sw.length;
        temp[2]=contents[2];
        temp[3]=contents[3];


        for (int j=0;j<w.length;j++) {
            temp[j+4]=get4decimalMatch(w[j],w1,contents);
            // With no exact match, the row is interpolated and starts with "w_a~w_b", the two
            // eigen wavelengths it lies between.
            if (temp[j+4]==null)temp[j+4]=interpolate(sw[j],w1,contents);
            // A single wavelength outside the eigen range rejects the whole file.
            if (temp[j+4].equals("interpolation out of range")) return null;
            // Each row is prefixed with the database wavelength text, so its second token is the
            // matched wavelength or the bounds.
            temp[j+4]=sw[j]+EigenSeparator+temp[j+4];
        }

        String[] interpolated_data_and_bounds = new String[temp.length];
        // header lines are copied unchanged:
        interpolated_data_and_bounds[0]=temp[0];
        interpolated_data_and_bounds[1]=temp[1]; //length
        interpolated_data_and_bounds[2]=temp[2];
        interpolated_data_and_bounds[3]=temp[3];

        // tokenize and validate:
        int flag = 1;
        double w2 = 0.0;
        if (flag==1) {
            for (int i=4; i<interpolated_data_and_bounds.length; i++) {
                StringTokenizer st2 = new StringTokenizer(temp[i]," "+EigenSeparator);
                String bounds = "";

                // double w2 = wavelength
                String swt = st2.nextToken();
                w2 = new Double(swt);

                // double ew = eigenwavelength
                bounds = st2.nextToken();
                // The bounds token is split on "~" into its lower and upper eigen wavelengths.
                double ew1 =new Double(file.word(1,bounds,"~"));
                double ew2 =new Double(file.word(2,bounds,"~"));

                if (ew1==ew2) {
                    // An accepted row keeps its wavelength and values but drops the bounds token.
                    interpolated_data_and_bounds[i]=swt;
                    while(st2.hasMoreTokens()) interpolated_data_and_bounds[i]+=EigenSeparator+st2.nextToken();
                } else if ((w2>=ew1 && w2<=ew2) ) {
                    interpolated_data_and_bounds[i]=swt;
                    while(st2.hasMoreTokens()) interpolated_data_and_bounds[i]+=EigenSeparator+st2.nextToken();
                } else {
                    // The first row whose wavelength lies outside its bounds is printed to
                    // standard output, and flag 0 makes the method return null.
                    System.out.println(swt+"<->"+bounds);
                    flag=0;
                    break;
                }
            }
        }
        if (flag==0) return null;
        else return interpolated_data_and_bounds;
    }

    public static double abs(double d) { if (d<0) return -d; else return d; }

    /**
     * Returns null if either array is null or their lengths differ. Otherwise it returns the
     * element-wise mean.
     */
    public static double[] avg(double[] d1,double[] d2) {
        if (d1==null) return null;
        if (d2==null) return null;
        if (d1.length!=d2.length) return null;
        double[] d = new double[d1.length];
        for (int i=0;i<d.length;i++) d[i]=(d1[i]+d2[i])/2.0;
        return d;
    }

    /**
     * Interpolates each value linearly from the endpoint nearer to w. Equal endpoints give the
     * average instead of a division by zero. Example: w1=0.4, w2=0.6, y1=1, y2=3. At w=0.55, w is
     * nearer w2, so y = 3 - (2/0.2)*0.05 = 2.5. At w=0.45, y = 3 - 10*0.15 = 1.5.
     */
    public static double[] interpolate
        (double w,double w1,double w2,double[] y1,double[] y2) {
        if (y1==null) return null;
        if (y2==null) return null;
        if (y1.length!=y2.length) return null;
        if (w2==w1) return avg(y1,y2);
        double[] y = new double[y1.length];
        for (int i=0;i<y.length;i++) {
            // return y=linear interpolate i at wavelength w
            if (abs(w-w1)>abs(w2-w)) y[i]=((y2[i]-y1[i])/(w2-w1)*(w-w1))+y1[i];
            else { double dub=((y2[i]-y1[i])/(w2-w1)*(w2-w)); y[i]=y2[i]-dub; }
        }
        return y;
    }

    public static String interpolate(String sw,double[] w1,String[] eigen) {
        // find w1 to interpolate between:
        double w=new Double(sw);
        // Scans neighbouring bins for one that holds w strictly inside. A w equal to a bin
        // wavelength is not caught here and falls through to the out-of-range text.
        for (int j=1;j<w1.length;j++) {
            if (w>w1[j-1] && w<w1[j]) {
                StringTokenizer st1 = new StringTokenizer(eigen[j-1+4], " "+EigenSeparator);
                StringTokenizer st2 = new StringTokenizer(eigen[j+4]  , " "+EigenSeparator);

                double w_a=new Double(st1.nextToken());
                double w_b=new Double(st2.nextToken());

                // Both rows must hold the same number of values, because the loop reads y2 once
                // for every value of the first row.
                double[] y1 = new double[st1.countTokens()];
                double[] y2 = new double[st2.countTokens()];
                int j2=0;
                while(st1.hasMoreTokens()) {
                    y1[j2]=new Double(st1.nextToken());
                    y2[j2]=new Double(st2.nextToken());
                    j2++;
                }

                double[] ff = interpolate(w,w_a,w_b,y1,y2);
                String ff2=w_a+"~"+w_b; // range
                for (int jj=0;jj<ff.length;jj++) ff2+=EigenSeparator+ff[jj];
                return ff2;
            }
        }
        return "interpolation out of range";
    }

    /**
     * Returns the raw eigen row of the first wavelength equal to w, or null when none is equal.
     */
    public static String get4decimalMatch(double w, double[] w1, String[] eigen) {
        for (int i=0; i<w1.length; i++) {
            if (w==w1[i]) return eigen[i+4];
        }
        return null;
    }

    public static void interpolateAll(SQL_PasteGUI p,SQLConnector sql_connection, String indir,String outdir) {
        dirComparator d = new dirComparator();
        // Lists the files whose names end in _Eigen.txt or _Eigen.csv.
        String[] dircont = d.getFileList(indir,"_Eigen.txt\n_Eigen.csv");

        if (dircont!=null)
        for (int i=0;i<dircont.length;i++) {
            if (dircont[i]!=null) {
            // EigenSeparator is static and is read by interpolateNext and its helpers, so it has
            // to be set from the extension before each file is processed.
            if (dircont[i].endsWith(".csv"))
                 EigenSeparator = ",";
            else EigenSeparator = "\t";
            p.myPrint(dircont[i]+":\t");
            String[] contents = new file(indir+"/"+dircont[i]).to_mem_c();
            String[] interpolated_array =
                interpolateNext(p,dircont[i],contents,sql_connection);
            if (interpolated_array==null) {
                p.myPrintln("\tinvalid interpolation :(");
            } else {
            p.myPrintln("\tsuccess! :)");
            // Output keeps the input file name, in the output directory.
            new file(outdir+"/"+dircont[i]).to_disk_c(interpolated_array);
            }
            }
        }
    }
}
