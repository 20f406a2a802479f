/**
 * Runs BKConverter on each .nmf and .ngf file in the input folder, writing a .bck or .ngb file
 * with the same base name to the output folder and printing one aligned report line per file.
 */
public class BKConverterGUI extends Terminator
 {
   public void provideHelp()
     {
       helpCanvas.setLayoutGrid(j, 8, MAINPANELHEIGHT + 1); 
       helpCanvas.setMessage
	 (menuButton[0], 0, 0, "Path to the folder containing NMF material files");
       helpCanvas.setMessage
	 (menuButton[1], 0, 2, "Path of folder to which to output BCK backgrounds");
       helpCanvas.setMessage
	 (null, 0, 5, "File name (with path) to capture the program's runtime report.");
     }

    public void performAction()
      {
        BKConverter dut = new BKConverter();

        L = 0;

        dirComparator d = new dirComparator();

	// Null entries and names without .nmf or .ngf are skipped.
	String[] files = d.getFileList(MatInputDir.getText());

	for(int j = 0; j < files.length; j++)
	if(files[j] != null)
	if(files[j].endsWith(".nmf") || files[j].endsWith(".ngf"))
	{
                String outF = null;

                if(files[j].endsWith(".nmf"))
                  outF = files[j].substring(0, files[j].length() - 4) + ".bck";

                if(files[j].endsWith(".ngf"))
		  outF = files[j].substring(0, files[j].length() - 4) + ".ngb";

		String spc = new String();

                // Pad width is the input path plus the first listed name plus three; for example
                // path "mats" and first name "a.nmf" give 12, so "bb.nmf" gets two spaces.
                if(L == 0)
                 L = MatInputDir.getText().length() + files[0].length() + 3;

                while(MatInputDir.getText().length()    +
                      files[j].length() +
                      spc.length()            < L) spc = spc + " ";

		boolean converted = dut.convert(MatInputDir.getText() + "/" + files[j],
                                          MatOutputDir.getText() + "/" + outF);

                String report = spc + "---BCK-Converted-->   ";

                if(!converted)
                  report = spc + "Attempt to convert to a background failed.  ";

                // BCK lines show the input and output paths, while NGB lines show only the output
                // path after a status prefix.
                if(outF.endsWith(".bck"))
		  {
                    myPrint(file.fslash(MatInputDir.getText()) + "/" + files[j] +
                            report);
                        
                    if(converted)
                      myPrint(file.fslash(MatOutputDir.getText()) + "/" + outF);
		  }
                else
		{
		    if(converted)
                     myPrint("Background created: ");
		    else
                     myPrint("Failed to create background: ");

                    myPrint(file.fslash(MatOutputDir.getText()) + "/" + outF);
		}
		myPrintln(" ");
	    }

        myPrintln("Conversion procedure finished.");
      }

    public BKConverterGUI(int x, int y)
      {
	this.x = x;
	this.y = y;

        prefName = "bk_pref.txt";

        MAINWINDOWTITLE = "Convert Materials to Backgrounds";
        MAINBUTTONTITLE = "Convert to Background (Nef 10+ format only!)";
      }
  }
