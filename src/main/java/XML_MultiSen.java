/**
 * Merges per-band XML sensor files into one multi-spectral sensor file per sensor prefix. makeAll
 * lists the .xml files in indir, reduces the prefixes to one entry per sensor, and calls make for
 * each. make gathers every file named "<sensor>_<band>", rewrites its band name and number, tracks
 * the overall wavelength range and copies the spectral response blocks into outdir/<sensor>.xml.
 * The static indir, outdir and GUI fields must be set before makeAll runs; main uses the defaults.
 */
class XML_MultiSen{

	public static String indir = "input";
	public static String outdir = "output";

	public static XML_MultiSenGUI GUI = null;

	public static void make(String sens, String[] input){
		// The range starts at 15 and 0, so a file only lowers min below 15 or raises max above 0;
		// with no matching files these two values are written as they are.
		double min = 15;
		double max = 0;
		int bc = 0;
		stringStack ss = new stringStack();
		String bandnames = "";
		for(int i = 0; i < input.length; i ++){
			if(input[i].startsWith(sens + "_")){
				// For "Generic_midir.xml" with sens "Generic", the band is what cutExtension
				// leaves of "midir.xml".
				String band = file.cutExtension(input[i].substring(sens.length() + 1));
				bandnames += ", " + band;
				// Only the first band leaves a leading ", " to strip: "" becomes ", b1" and then
				// "b1", and later bands give "b1, b2".
				if(bandnames.startsWith(", ")){
					bandnames = bandnames.substring(2);
				}
				bc ++;
				boolean getit = false;
				String[] s = new file(indir + "/" + input[i]).to_mem_c();
				for(int ii = 0; ii < s.length; ii ++){

					// getit is set before the push and cleared after it, so both the opening and
					// closing SpectralResponseFunction lines are copied. The BandName and
					// BandNumber rewrites above run before the push, so the copied lines hold the
					// new values.
					if(s[ii].trim().equals("<SpectralResponseFunction>")){
						getit = true;
					}
					if(s[ii].trim().startsWith("<BandName Value")){
						s[ii] = "<BandName Value=\"" + band + "\"/>";
					}
					if(s[ii].trim().startsWith("<BandNumber Value")){
						s[ii] = getBandNumberTag(bc);
					}
					if(s[ii].trim().startsWith("<MinimumWavelength Value")){
						double minval = getLabelVal(s[ii]);
						if(minval < min){
							min = minval;
						}
					}
					if(s[ii].trim().startsWith("<MaximumWavelength Value")){
						double maxval = getLabelVal(s[ii]);
						if(maxval > max){
							max = maxval;
						}
					}

					if(getit){
						ss.push(s[ii]);
					}
					if(s[ii].trim().equals("</SpectralResponseFunction>")){
						getit = false;
					}
				}
			}
		}

		file out = new file(outdir + "/" + sens + ".xml");
		out.reWrite();
		out.writeln("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		out.writeln("<NEFData>");
		out.writeln("  <SENSOR>");
		out.writeln("    <Information>");
		out.writeln("      <Name Value=\"" + sens + "\" />");
		out.writeln("      <Description Value=\"" + sens + "\" />");
		out.writeln("      <MinimumWavelength Value= \"" + min + "\"/>");
		out.writeln("      <MaximumWavelength Value= \"" + max + "\"/>");
		out.writeln("      <BandNames Length=\"" + bc + "\">" + bandnames);
		out.writeln("            </BandNames>");
		out.writeln("      <BandNumbers Length=\"" + bc + "\">" + listNums(bc));
		out.writeln("            </BandNumbers>");
		out.writeln("    </Information>");
		ss.reverse();
		while(!ss.empty()){
			out.writeln(ss.pop());
		}
		out.writeln("    </SENSOR>");
		out.writeln("</NEFData>");
		out.close();
		return;
	}
	public static double getLabelVal(String s){
		// Double.valueOf throws NumberFormatException if the token file.word returns is not a
		// number, and that ends make for the whole sensor.
		return Double.valueOf(file.word(2,s,"\""));
	}
	public static String getBandNameTag(int i){
		return "<BandName Value=\"Band Number " + i + "\"/>";
	}
	public static String getBandNumberTag(int i){
		return "<BandNumber Value=\"" + i + "\"/>";
	}
	public static String listBandNames(int s){
		String o = "";
		for(int i = 1; i < s; i ++){
			o += "Band Number " + i + ", ";
		}
		o += "Band Number " + s;
		return o;
	}
	/**
	 * Builds the numbers from 1 to s, e.g. 3 gives "1, 2, 3"; for 0 the loop is skipped and the
	 * result is "0".
	 */
	public static String listNums(int s){
		String o = "";
		for(int i = 1; i < s; i ++){
			o += i + ", ";
		}
		o += s;
		return o;
	}
	public static void makeAll(){
		if(GUI != null)
			GUI.myPrintln("\nMaking multi-spectral sensors:");

		String[] xmls = (new dirComparator()).getFileList(indir,".xml");
		String[] name = new String[xmls.length];
		for(int i = 0; i < name.length; i ++){
			name[i] = file.word(1,xmls[i],"_");
		}
		for(int i = 0; i < name.length; i ++){
			for(int ii = 0; ii < name.length; ii ++){
				// A name is blanked when any other entry still holds the same name, so only the
				// last copy survives. For [A,A,A,B], index 0 and then index 1 are blanked, and
				// index 2 is kept because the earlier copies are already "".
				if(ii != i){
					if(name[i].equals(name[ii])){
						name[i] = "";
					}
				}
			}
		}
		for(int i = 0; i < name.length; i ++){
			if(name[i].length() > 0){
				make(name[i],xmls);
			}
			if(GUI != null){
				if(name[i].length() > 0){
					// The band count is one plus the run of blanked entries directly before i,
					// e.g. 3 for A in [A,A,A,B]. It matches make's count only when a sensor's
					// files sit next to each other in the list.
					int count = 1;
					int ctr = i-1;
					while(ctr >= 0 && name[ctr].length() < 1){
						count ++;
						ctr --;
					}
					GUI.myPrintln("\t" + name[i] + "    \t" + count + " bands");
				}
			}
		}
	}
	public static void main(String[] start){

		makeAll();

		return;

	}
}
