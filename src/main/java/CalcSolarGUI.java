import java.awt.TextField;
import java.util.StringTokenizer;

/**
 * Runs CalcSolar over every .nmf file in the input folder and writes each result to the output
 * folder.
 */
public class CalcSolarGUI extends Terminator
{
	stringStack iostack;

	public stringStack getIOStack ()
	{return iostack;}// returns a stack where in is on top of out.

	public void setAutoRunParameters
	(TextField inputFolder, TextField outputFolder, file reportFile)
	{
		MatInputDir=inputFolder;MatOutputDir=outputFolder;this.logFile=reportFile;
	}

	/**
	 * Line 20 holds the row count and rows start at line 21. Each row needs at least three tokens
	 * or nextToken throws.
	 */
	public int countBlankVariances (String[] s)// gets the number of missing variance values
	{
		int count=0;

		for (int k=0; k < Integer.valueOf (file.purge (s [20])); k++)
		{
			StringTokenizer stok=new StringTokenizer (s [k+21]);// the data rows start at line 21.

			stok.nextToken ();// purge the first column.
			stok.nextToken ();// purge the second column.

			if (Double.valueOf (file.purge (stok.nextToken ()))<-776)// the third column holds the variance; -777 marks a blank one.
				count++;
		}

		return count;
	}


	public void performAction() //shuttles through the file storage.
	{
		CalcSolar cs=new CalcSolar("Database_Utility_Libraries/solar.dat");

		String nefdsInputFolder=MatInputDir.getText();

		String nefdsOutputFolder=MatOutputDir.getText();

		dirComparator dc=new dirComparator();

		String[] nmfFiles=dc.getFileList(nefdsInputFolder, ".nmf");

		iostack=new stringStack(nmfFiles);
		while (!iostack.empty())
		{
			System.out.print(iostack.pop()+"\t");//the file name, used for input and output.

			String fullFilePath = nefdsInputFolder+"/"+iostack.pop;
			file lfile=new file(fullFilePath);
			String[] mem = lfile.to_mem_c();

			int blankVariances = countBlankVariances(mem);

			// Passing null makes load() work on a clone of mem.
			cs.load (null, mem);

			double[] temp = cs.compute();
			System.out.println("Blank Variances: " + blankVariances + " of "+file.purge(mem[20])+"");
			// With more than 25 blank variances, both variances are set to -777, which write()
			// records as -777 for version 10 files.
			if (blankVariances > 25) { temp[2] = -777; temp[3] = -777; }
			cs.write(temp, nefdsOutputFolder+"/"+iostack.pop);
		}
	}

	public void provideHelp() //explains the domain of each field.
	{
		helpCanvas.setLayoutGrid (j, 2, MAINPANELHEIGHT+1);

		helpCanvas.setMessage (menuButton [0], 0, 0, "Path to the folder containing NMF material files.");

		helpCanvas.setMessage (menuButton [1], 0, 2, "Path for storing modified files.");

		helpCanvas.setMessage (null, 0, 5, "File name (with path) to capture the program's runtime report.");
	}

	public CalcSolarGUI
	(int x, int y)
	{
		this.x=x;

		this.y=y;

		printing=true;

		prefName="cs_pref.txt";//this field identifies the preferences file being maintained by a particular class.

		MAINWINDOWTITLE="CalcSolar";

		MAINBUTTONTITLE="Perform CalcSolar Update";

		MAINPANELHEIGHT=7;

		MAINFRAMEHEIGHT=260;

		InLabel=" Materials input directory:";

		OutLabel=" Materials output directory:";
	}
}
