import java.text.DecimalFormat;

/**
 * Rebuilds DHR rows: rows with x above 0.8 are kept, the rest take y and z interpolated from NMF
 * rows.
 */
public class DHR_Corrector {
	
	public static final String fnfr = "data/1375PNT_DHR.csv";
	public static final String fnmf_ao = "data/1375UUUPNT.nmf";
	public static final String fnmf_mm = "data/1375pnt_DHR_NEF.csv";
	/**
	 * Keeps one digit before the point and six after it, e.g. 1.23456789 formats as 1.234568E00
	 * and clean returns 1.234568.
	 */
	static final DecimalFormat df = new DecimalFormat("0.000000E00");
	
	//round a number to six digits after the decimal point of its mantissa (scientific notation)
	public static double clean (double x) {
		return new Double(df.format(x));
		}
	
	//find indesies for neighboring elements to given value in X array (x will be between x[left] and x[rigth])
	public static int[] getBoundingIndecies (double target, XYZData[] datas) {
		if (target < datas[0].x) return null;
		if (target > datas[datas.length-1].x) return null; 
		if (target == datas[0].x) return new int[] {0,0};  //exact match found
		for (int i=1; i<datas.length; i++) {
			if (target == datas[i].x) return new int[] {i,i}; //exact match found
			else if (target >datas[i-1].x && target<datas[i].x) return new int[] {i-1,i};  //matching bounding pair found, can get out now
			}
		// Reached only when no pair brackets target, as with unsorted x or a NaN target.
		return null; //can't get bounding indecies
		}	
	
	/**
	 * True only if the first x at or above 0.8 comes before index 4000. For example, x[3999] = 0.8
	 * gives true. Also false when no x reaches 0.8.
	 */
	public static boolean isInterpolationNeeded (XYZData[] datas) {  
		int i=0;
		while (i<datas.length) {
			if (datas[i].x<0.8) i++;  //look for the first value at or above 0.8
			else if (i < 4000) return true; //x value is at or above 0.8 before index 4000
			else break; //x is at or above 0.8 and i is at least 4000
			}
		return false; 
		}
	
	public static double abs (double v) {  //absolute value
		if (v<0) return -v;
		else return v;
		}
	
	//linear interpolation assumed for now
	public static double interpolate (double x, double x0, double x1, double y0, double y1) {
		if (y1==y0) return y0;  //the simplest case: y0=y1
		if (x1==x0) return y1/2+y0/2; // don't know anything about the line except that it crosses x=x0|x1 at y0 and y1 simultaneously, going to guess the point is in the middle
		//now decide of the end point is on the left or right side of the line
		double y=-1;
		// Both branches lie on the same line. For x0=1, x1=3, y0=10, y1=20 and x=2.5, either gives
		// 17.5.
		if (abs(x-x0)>abs(x1-x)) {  //x is closer to x1 
			y=(y1-y0)/(x1-x0)*(x-x0)+y0;
			}
		else {  //x is closer to x0
			y=y1-(y1-y0)/(x1-x0)*(x1-x);
			}
		return y;
		}
	
	/**
	 * Parses only the lines before the first null or blank line. Words 1 to 3, split on space,
	 * comma or tab, become x, y and z. A non-numeric word throws NumberFormatException.
	 */
	protected static XYZData[] getValues(String[] data) {
		int cnt = 0; 
		while (cnt < data.length && data[cnt]!=null && data[cnt].trim().length()>=1) cnt++;
		XYZData[] values = new XYZData[cnt];
		for (int i=0; i<values.length; i++) {
			values[i] = new XYZData();
			values[i].x = new Double (file.word(1, data[i], " ,\t"));
			values[i].y = new Double (file.word(2, data[i], " ,\t"));
			values[i].z = new Double (file.word(3, data[i], " ,\t"));
			}
		return values;
		}
	
	/**
	 * Both arrays hold data lines, not file names. Rows print as x, y and z separated by three
	 * spaces.
	 */
	public static String[] correct (String[] fn_dhr, String[] fn_nmf, Terminator term) {
		XYZData[] dhrold = getValues(fn_dhr);
		XYZData[] nmfnew = getValues(fn_nmf);
		XYZData[] cd = correct (dhrold, nmfnew, term);
		String[] cdout = new String[cd.length];
		for (int i=0; i<cdout.length; i++) {
			cdout[i] = cd[i].x + "   " + cd[i].y + "   " + cd[i].z;
			}
		return cdout;
		}
	
	/**
	 * Rows with x exactly 0.8 are interpolated, because only x above 0.8 is copied.
	 */
	protected static XYZData[] correct (XYZData[] dhrold, XYZData[] nmfnew, Terminator term) {  //returns the same object if no correction is needed
		if (! isInterpolationNeeded(nmfnew)) {
			term.myPrintln("	not needed");
			return dhrold;
			}
		
		int srcount = 0;  //how many interpolations if any have happened
		int extact = 0;  //how many interpolations needed an exact match
		
		XYZData[] out = new XYZData[dhrold.length];  //to be filled in
		for (int i=0; i<dhrold.length; i++) {
			out[i] = new XYZData();
			out[i].x = dhrold[i].x;
			if (out[i].x > 0.8) {
				out[i].y = dhrold[i].y;
				out[i].z = dhrold[i].z;
				}
			else {  //interpolation is needed
				int[] bi = getBoundingIndecies(out[i].x, nmfnew);
				// A row with no bracketing pair keeps whatever y and z a new XYZData holds.
				if (bi == null) System.out.println("CAN'T GET BOUNDING INDECIES for wavelength: "+out[i].x);
				else {
					out[i].y = interpolate (out[i].x, nmfnew[bi[0]].x, nmfnew[bi[1]].x, nmfnew[bi[0]].y, nmfnew[bi[1]].y);
					out[i].z = interpolate (out[i].x, nmfnew[bi[0]].x, nmfnew[bi[1]].x, nmfnew[bi[0]].z, nmfnew[bi[1]].z);
					srcount++;
					// Equal indices make y0 equal y1, so interpolate returns that point's y and
					// the check below holds, NaN aside.
					if (bi[0] == bi[1]) {
						if (out[i].y == nmfnew[bi[0]].y) {
							extact++;
							}
						}
					}
				}
			}
		if (srcount > 0) {
			if (extact == srcount) term.myPrintln("	Exact NMF/NFR match: "+ extact+" wavelengths.");
			else if (extact > 0) term.myPrintln("	Partial NMF/NFR match: "+ extact+"/"+srcount);
			else term.myPrintln("	Interpolated with no exact matches");
			}
		return out;
		}
	
	/**
	 * Unlike getValues, this parses every line read and does not stop at a blank one.
	 */
	protected XYZData[] getData (String fn) {
		XYZData[] output;
		System.out.println("Loading: "+fn);
		file f;
		f = new file(fn);
		String[] data = f.to_mem_c();
		output = new XYZData[data.length];
		for (int i=0; i<output.length; i++) {
			output[i] = new XYZData();
			String x = file.word(1, data[i], " ,\t");
			String y = file.word(2, data[i], " ,\t");
			String z = file.word(3, data[i], " ,\t");
			output[i].x = (new Double(x)).doubleValue();
			output[i].y = (new Double(y)).doubleValue();
			output[i].z = (new Double(z)).doubleValue();
			}
		return output;
		}
	}
