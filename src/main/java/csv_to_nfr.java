/*
 * Converts lab CSV measurement files in one folder into NFR text files in another. begin pops each
 * .csv name, drops blank lines with purgeBlankLines and puts rows in ascending wavelength order
 * with fixReverse. It then calls getMinMax, which rewrites the data rows in place as tab-separated
 * formatted numbers and returns the minimum and maximum reflectance. A fixed header and the
 * rewritten rows then go to the .nfr file. Messages pass through myPrintln, which also pushes them
 * onto the capture stack when setCap has supplied one.
 */
import java.text.DecimalFormat;
import java.util.StringTokenizer;

public class csv_to_nfr{
	
	public final static String separator = "\t";
	
	String classification = "UUU";
	String CSV_Dir;
	String NFR_Dir;
	int modelcode = 0;

	stringStack capture;
	public void setCap(stringStack capture){this.capture = capture;}	
	public stringStack getCap(){return capture;}
	public void myPrintln(String s){System.out.println(s); 
	if(capture!=null)capture.push(s);}  // replaces System.out.println for when capture enabled
	
	final static DecimalFormat df5 = new DecimalFormat("0.00000");		// five decimal places
	final static DecimalFormat df6 = new DecimalFormat("0.000000");		// six decimal places
	final static DecimalFormat df8 = new DecimalFormat("0.0000E00"); 	// scientific notation, five significant figures
	
	/**
	 * Side effect: each accepted data row in the array is replaced by its formatted form. MIN and
	 * MAX start at 999 and -999, so if no row is accepted the result is 999.000000 and -999.000000
	 * joined by a tab.
	 */
	public String getMinMax(String[] data){
		double MIN = 999;
		double MAX = -999;
		double lastWave = 0;
		double LW = 0;
		double LV = 0;
		
		double wavelength = 0;
		double reflectance = 0;
		double variance = -777;
		
		int start = 0;
		int end = data.length;
	
		// numbers as strings
		String ws = "";
		String rs = "";
		String vs = "";
	
		// Leading lines for which word 1 and word 99 compare equal are skipped as header; begin
		// repeats the same test to find the first data row.
		for(int LCV = 0; LCV < data.length; LCV++){
			if(file.word(1, data[LCV], " ,\t").equals(file.word(99, data[LCV], " ,\t")))
				start++;
			else break;
		}
		end = data.length;
		for(int LCV = data.length-1; LCV>0; LCV--){
			if(data[LCV].trim().length() < 1) end--;
			else break;
		}		
	
		for(int LCV = start; LCV < end; LCV++){
			
			if(data[LCV].length() > 0){
				
				// Fields are split on commas only, and a missing field becomes -777, the marker
				// for no value.
				StringTokenizer st = new StringTokenizer(data[LCV], ",");
				if(st.hasMoreTokens())
					ws = st.nextToken();
				else{
					ws = "-777";
					myPrintln("NO WAVELENGTH (line"+LCV+"): >>>"+data[LCV]+"<<<");
				}
				if(st.hasMoreTokens())
					rs = st.nextToken(); 
				else	rs = "-777"; 
				if(st.hasMoreTokens())
					vs = st.nextToken();
				else	vs = "-777";
				
				double prev_wavelength = wavelength;
				double prev_reflectance = reflectance;
				double prev_variance = variance;
				
				wavelength = Double.valueOf(ws).doubleValue();
				if(wavelength == 2e7) wavelength = 2.0;
				if(wavelength == 5e7) wavelength = 5.0;
				
				// Rows at wavelength 15.2 or above are left unformatted and do not count toward
				// MIN or MAX.
				if(wavelength < 15.2) {
					
					reflectance = Double.valueOf(rs).doubleValue();
					variance = Double.valueOf(vs).doubleValue();
					
					// A variance of 603729 is treated as missing. A present variance below
					// 0.000001, a negative one included, is raised to 0.000001.
					if(variance == 603729) variance = -777.0;
					
					if(variance != -777){
						if(variance < 0)myPrintln("NEGATIVE VARIANCE DETECTED");
						if(variance < 0.000001)variance = 0.000001;
					}
					
					// test
					if(wavelength < prev_wavelength){
						myPrintln("WAVELENGTHS OUT OF ORDER"); 
						myPrintln("previous: " + prev_wavelength);
						myPrintln("next:     " + wavelength);
					}
					if(reflectance < 0 || reflectance > 1) myPrintln("ERROR IN REFLECTANCE");
					
					if(prev_variance > -777 && variance == -777){
						myPrintln(prev_variance+"");
						myPrintln("ERROR IN VARIANCE"); 
					}
					
					// Example: "0.35,0.5,0" becomes "0.35000", "0.500000" and "1.0000E-06" joined
					// by tabs. With no variance, the last field is "-777.0".
					data[LCV] = df5.format(wavelength) + separator + df6.format(reflectance) + separator;
					if(variance > -777) data[LCV] += df8.format(variance);
					else	data[LCV] += "-777.0";
					if(reflectance < MIN) MIN = reflectance;
					if(reflectance > MAX) MAX = reflectance;
					
				}
				else myPrintln("Ignoring DHR at wavelength => 15.2");
				
			}	

		}
		
		return df6.format(MIN) + separator + df6.format(MAX);
	
	}


	/**
	 * Compares the first comma-separated field of the fourth entry with that of the
	 * third-from-last entry. If the front is not smaller, entry 0 is kept and all the rest are
	 * reversed, so [h, a, b, c] becomes [h, c, b, a]. Needs at least four entries, with numbers at
	 * both positions.
	 */
	public static String[] fixReverse(String[] mem){
		String front, back;
		front = file.word(1, mem[3], ",");
		back =  file.word(1, mem[mem.length-3], ",");
		
		if(Double.valueOf(front)<Double.valueOf(back)){
			return mem;
		}
		else{
			String[] x = new String[mem.length];
			x[0] = mem[0];
			for(int LCV = 1, LOC = x.length -1; LCV < mem.length; LCV++, LOC--)
				x[LOC] = mem[LCV];
			return x;
		}
	}

	/**
	 * When no entry is null or blank, the same array comes back untouched. Otherwise a new,
	 * shorter array of trimmed non-blank entries is returned, so ["a", " ", " b"] becomes ["a",
	 * "b"].
	 */
	public static String[] purgeBlankLines(String[] mem){
		String[] x;
		int LOC = 0;
		for(int LCV = 0; LCV < mem.length; LCV++){
			if(mem[LCV]!=null){
				if(mem[LCV].trim().length() > 0){
					LOC++;
				}
			}
		}
		if(LOC<mem.length){
			
			System.out.println("WARNING: purged blank lines");
			x = new String[LOC];
			LOC = 0;
			for(int LCV = 0; LCV < mem.length; LCV++){
				if(mem[LCV]!=null){
					if(mem[LCV].trim().length() > 0){
						x[LOC] = mem[LCV].trim();
						LOC++;
					}
				}
			}
			return x;
		}
		return mem;
	}



	public void begin(){
		dirComparator dc = new dirComparator();
		String names;
		stringStack AllMatFiles = new stringStack(dc.getFileList(CSV_Dir, ".csv"));
		file infile, outfile;
		while(!AllMatFiles.empty()){
			names = AllMatFiles.pop();
			infile = new file(CSV_Dir + "/" + names);
			String[] data = purgeBlankLines(infile.to_mem());
			infile.close();
			String[] mx = fixReverse(data);
			String outfile_name = names.replace(".csv", ".nfr");
			// Names starting with four digits get the classification inserted after the digits and
			// "_DHR.csv" replaced. For example, "1234_X_DHR.csv" with "UUU" becomes
			// "1234UUU_X.nfr".
			if(Character.isDigit((outfile_name).charAt(0)) && 
					Character.isDigit((outfile_name).charAt(1)) && 
					Character.isDigit((outfile_name).charAt(2)) && 
				     Character.isDigit((outfile_name).charAt(3))){
				outfile_name = names.substring(0,4) + this.classification + names.substring(4).replace("_DHR.csv", ".nfr");
			}
			myPrintln(names + "\t-->\t" + outfile_name);
			outfile_name = FileNameHandler.uCase(outfile_name);
			outfile = new file(NFR_Dir + "/" + outfile_name);
			outfile.reWrite();
			
			outfile.println(outfile_name.replace(".nfr", ""));		// line 1
			outfile.println(outfile_name.replace(".nfr", ""));		// line 2
			// Must run before the write loop below, because it reformats the rows of mx that the
			// loop prints and that the end scan reads.
			String PASTE = getMinMax(mx);
			int start = 0;
			for(int LCV = 0; LCV < mx.length; LCV++){
				if(file.word(1, mx[LCV], " ,\t").equals(file.word(99, mx[LCV], " ,\t")))
					start++;
				else break;
			}
			int end = mx.length;
			// drop trailing blank lines and wavelengths at or beyond 15.2
			for(int LCV = mx.length-1; LCV>0; LCV--){
				if(mx[LCV].length() < 1) end--;
				else if(mx[LCV].trim().length() < 1) end--;
				else if(new Double(file.word(1, mx[LCV], " ,\t")).doubleValue() >= 15.2) end--;
				else break;
			}
			StringTokenizer stti = new StringTokenizer(mx[start]); 
			StringTokenizer stt  = new StringTokenizer(mx[end-1]); 
			// The first wavelength is cut to 6 characters and the last to at most 8. Example: "0.35000"
			// becomes "0.3500", and "14.99000" and "8.00000" stay as they are.
			String lastWave = stt.nextToken();
			outfile.println(stti.nextToken().substring(0,6)+ " " + lastWave.substring(0,Math.min(8,lastWave.length()))+" "+modelcode);	// line 3
			outfile.println("NEFDS14.1");    	// line 4
			outfile.println("DB12-3");			// line 5
			outfile.println(" ");				// line 6
			outfile.println(" ");				// line 7
			outfile.println((end-start)+"");	// line 8
			outfile.println(mx[0].replace(',', ' '));	// line 9
			outfile.println(PASTE);				// line 10
			for(int LCV = start; LCV < end; LCV++){
				outfile.println(mx[LCV]);
			}
			outfile.close();
		}
	}

	public csv_to_nfr (String csvdir, String nfrdir, String classification, int modelcode){
		this.classification = classification;
		this.modelcode = modelcode;
		this.CSV_Dir = csvdir;
		this.NFR_Dir = nfrdir;
	}

}
