/*
 * Fills runs of lines beginning "-777" in a text file by stepping linearly from the line before
 * each run toward the first valid line after it, then writes all lines to the output file.
 */
import java.text.DecimalFormat;
import java.util.StringTokenizer;

public class DataPointFiller {
	public String fill (String file_in, String file_out) {
		DecimalFormat df = new DecimalFormat(".000000");
		String error = "Ok.";
		file f =  new file(file_in);
		String[] s = f.to_mem();
		f.close();
		
		StringTokenizer st1, st2;
		double previous, value;
		int b=14;
		while (s[b].startsWith("-777")) b++;
		int e = s.length-2;
		while (s[e].startsWith("-777")) e--;
		
		for (int i=b; i<=e; i++) {
			if (s[i].startsWith("-777")) {
				int y_start=i;
				int y_end=i;
				while (y_end<=e && s[y_end].startsWith("-777")) y_end++;
				//fill the missing point from the previous line and the next valid line
				st1 = new StringTokenizer(s[y_start-1]);
				st2 = new StringTokenizer(s[y_end]);
				previous = Double.valueOf(st1.nextToken()).doubleValue();
				// Each pass fills one line, so later lines of a run use the newly filled one as
				// previous: from 1.0 to 4.0 across two gaps, divisor 3 gives 2.0, then divisor 2
				// gives 3.0.
				value = previous+(Double.valueOf(st2.nextToken()).doubleValue()-previous)/(y_end-y_start+1);
				s[y_start] = df.format(value)+"   -777";
				error = "Missing data was filled in.";
				}			
			}
		f = new file(file_out);
		f.to_disk(s);
		f.close();
		
		return error;
		}
	
	public static void main (String[] args) {
		DataPointFiller dpf = new DataPointFiller();
		String fs = "working_folder_FullRes/0004SRLNYL.nfr.tmp";
		System.out.println(dpf.fill(fs, fs));
		}
	}
