/*
 * Trims nominal eigenvector files to the wavelengths of the matching material's DHR data in the
 * database. trimAll lists the _Eigen_NEF .txt and .csv files in the input directory, sets the
 * shared EigenSeparator from each extension and passes each file's lines to trimNext. trimNext
 * keeps one eigen row per database wavelength, matched at four decimals, and drops the wavelength
 * columns. A null result skips the file; otherwise the rows are written under the same name to the
 * output directory.
 */
import java.text.DecimalFormat;
import java.util.StringTokenizer;

class SQL_NominalCovarianceTrimmer{
    /**
     * Column separator shared by trimNext and its tokenizers; trimAll sets it per file, comma for
     * .csv and tab otherwise, so it must be set before trimNext runs.
     */
    static String EigenSeparator = "\t";
    static final DecimalFormat 
    	df4 = new DecimalFormat("0.0000");
    static String[] nefNormal = null;

    public static String[] trimNext(SQL_PasteGUI invoker,
            String fileListEntry,
            String[] eigens,
            SQLConnector connector
            ) {
    	// Each of UUU, CCC, SRL and SNF becomes the SQL LIKE wildcard %, so for example a name
    	// ABC_UUU becomes the pattern ABC_%.
    	String materialID = file.cutExtension(fileListEntry).replaceAll("_Eigen_NEF", "");
        materialID = materialID.replaceAll("UUU", "%");
        materialID = materialID.replaceAll("CCC", "%");
        materialID = materialID.replaceAll("SRL", "%");
        materialID = materialID.replaceAll("SNF", "%");
        String query = "select xml_data from material_data,materials "
                + "where db_item_id=entry_id and name like '"
                + sqlString(materialID) + "';";
        String[][] wholeDatabaseEntry = SQLConnector.query(connector,
        		query);
        // As elsewhere here, the first value sits at index 1, so a length below 2 means no row
        // matched; with several matches only the first is used.
        if (wholeDatabaseEntry[0].length < 2) {
            invoker.myPrint(materialID + ": no matches found\n\n");
            return null;
        }
        String[] wavelengthSplit = XML_EntryManager.getFromFront(
        		wholeDatabaseEntry[0][1],
                "Wavelengths"
                ).split(",");
        
        // The first and last comma pieces still carry the surrounding element text on other lines,
        // so file.word with a newline separator keeps only the number.
        wavelengthSplit[0] = file.word(2, 
                wavelengthSplit[0],
                "\n"
                );
    	wavelengthSplit[wavelengthSplit.length-1] = file.word(1, 
                wavelengthSplit[wavelengthSplit.length-1],
                "\n"
                );
    	
    	// Returning null here makes trimAll report an invalid trim and write no file.
    	if (wavelengthSplit.length == CalcSolar.NUMSWAVE) {
            invoker.myPrint("\tNO TRIM NEEDED: Nominal DHR length is 561\n");
            return null;
    	}
    	
        String[] eigenWavelengthsString;
        double[] wavelength = new double[wavelengthSplit.length];

        for (int i = 0; i < wavelengthSplit.length; i++) {
        	wavelengthSplit[i] = wavelengthSplit[i].trim();
        	// Rounding through df4 and parsing back gives both lists the same four-decimal values,
        	// so the exact == in get4decimalMatch can find matches.
        	wavelength[i] = new Double(df4.format(
        			new Double(wavelengthSplit[i])));
        }
        // The first four lines of an eigen file are a header; the rest must be exactly NUMSWAVE
        // wavelength rows.
        eigenWavelengthsString = new String[eigens.length - 4];
        if (eigenWavelengthsString.length != CalcSolar.NUMSWAVE) {
            invoker.myPrintln("nominal eigens do NOT have 561 wavelengths :(");
            return null;
        }
        double[] eigenWavelength = new double[eigenWavelengthsString.length];
        boolean eigenWavelengthUsed = true;
        for (int i = 0; i < eigenWavelengthsString.length; i++) {
        	eigenWavelengthsString[i] = file.word(1, 
        			eigens[i + 4],             			
        			" "+EigenSeparator);
        	eigenWavelength[i] = new Double(df4.format(
        			new Double(eigenWavelengthsString[i])
        					));
            if (eigenWavelength[i] != new Double(
            		getNEFWavelength(i))) {
            	eigenWavelengthUsed = false;
                break;
            }
        }
        // If any eigen wavelength differs from nefnormal.dat, all of them are replaced by that
        // file's values, taking the rows to be in its order.
        if(!eigenWavelengthUsed){
        	for(int i=0; i<eigenWavelengthsString.length; i++){
        		eigenWavelengthsString[i] = getNEFWavelength(i);
        		eigenWavelength[i] = new Double(getNEFWavelength(i));
        	}
        }
        String [] returnable = new String[wavelength.length+4];
        returnable[0] = eigens[0];
        returnable[1] = wavelengthSplit.length+"";
        returnable[2] = eigens[2];
        returnable[3] = eigens[3];
        for (int i = 0; i < wavelength.length; i++) {
            returnable[i+4] =
            	get4decimalMatch(wavelength[i],
            			eigenWavelength, 
            			eigens
            			);
        	// One database wavelength with no eigen row fails the whole file.
        	if (returnable[i+4] == null) return null;
        	returnable[i+4] = wavelengthSplit[i]
        			+EigenSeparator
            		+returnable[i+4];
        }

        String [] improved = new String[returnable.length];
        improved[0] = returnable[0];
        improved[1] = returnable[1];
        improved[2] = returnable[2];
        improved[3] = returnable[3];
        // Each row is rebuilt from its third token on, dropping the database wavelength and the
        // eigen row's own wavelength, leaving only the vector values.
        for (int row = 4; row < returnable.length; row++) {        	
            StringTokenizer tokens = new StringTokenizer(returnable[row],
                    " "+EigenSeparator);
            String category = tokens.nextToken();
            double wl = new Double(category);
            category = tokens.nextToken();
            double wl2 = new Double(category);
            improved[row] = "";
            while (tokens.hasMoreTokens()) {
                improved[row] += tokens.nextToken() + EigenSeparator;
            }
            improved[row] = improved[row].trim();
        }
        return improved;
    }
    
    private static String sqlString(String s) {
        if (s == null) return null;
        return s.replace("\\", "\\\\").replace("'", "''");
    }

    public static String getNEFWavelength(int index){
        if(nefNormal==null){
        	nefNormal = new file("Database_Utility_Libraries/nefnormal.dat").to_mem_c();
        }
    	return nefNormal[index].trim();
    }
    
    /**
     * Returns the whole eigen row for the first exact wavelength match, its index shifted past the
     * four header lines.
     */
    public static String get4decimalMatch(double wavelength, double [] eigenWavelength, String [] eigens){
    	for(int i=0; i<eigenWavelength.length; i++){
    		if(wavelength==eigenWavelength[i]){
    			return eigens[i+4];
    		}
    	}
    	return null;
    }

    public static void trimAll(SQL_PasteGUI invoker,
            SQLConnector connector,
            String vectorInputDir,
            String vectorOutputDir) {
    	
	        String [] fileList =  new dirComparator().getFileList(vectorInputDir, 
    		        "_Eigen_NEF.txt\n"+
    		        "_Eigen_NEF.csv");
        if (fileList != null) {
            for (int i = 0; i < fileList.length; i++) {
            	if(fileList[i]!=null){
            		if(fileList[i].endsWith(".csv")){
                    	EigenSeparator = ",";
            		}else
            			EigenSeparator = "\t";
            		invoker.myPrint(""+fileList[i]+":\t");
                    String eigenFile[] = new file(vectorInputDir + "/"
                            + fileList[i]).to_mem_c();
                    String[] outFile = trimNext(invoker,
                            fileList[i],
                            eigenFile,
                            connector);
                    if (outFile == null) {
                        invoker.myPrintln("\tinvalid trim :(");
                        continue;
                    }
                    invoker.myPrintln("\tsuccess! :)");
                    new file(vectorOutputDir + "/"
                                    + fileList[i]).to_disk_c(outFile);
            	}
            }
        }
    }
}
