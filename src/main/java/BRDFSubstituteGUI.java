/**
 * Runs BRDFSubstitute on each .nmf file in the input folder, writing to the same name in the
 * output folder; a file that gets no new BRDF is copied unchanged, and each report line tells
 * which case applied.
 */
public class BRDFSubstituteGUI extends Terminator
{
  public void provideHelp()
  {
    helpCanvas.setLayoutGrid(j, 8, MAINPANELHEIGHT + 1);
    helpCanvas.setMessage
	 (menuButton[0], 0, 0, "Path to the folder containing NMF material files. They will get\n" +
		                "a new BRDF section (if available) from the 'BRDF_data' folder.");
    helpCanvas.setMessage
	 (menuButton[1], 0, 2, "Path of folder to which to output updated files");
    helpCanvas.setMessage
	 (null, 0, 5, "File name (with path) to capture the program's runtime report.");
  }

  public void performAction()
  {
    L = 0;

    BRDFSubstitute subTool = new BRDFSubstitute();
    dirComparator d = new dirComparator();

    String[] files = d.getFileList(MatInputDir.getText());

    for(int j = 0; j < files.length; j++)
      if(files[j] != null)
       if(files[j].endsWith(".nmf"))
       {                               
           String spc = new String();

           // Pad width is the input path plus the first listed name plus three, so later names
           // line up with the first.
           if(L == 0)
              L = MatInputDir.getText().length() + files[0].length() + 3;

           while(MatInputDir.getText().length()    +
                 files[j].length() +
                 spc.length()            < L) spc = spc + " ";

	   // Only use substitutions
           String err = subTool.sub(MatInputDir.getText() + "/" + files[j],
                                    MatOutputDir.getText() + "/" + files[j], false);

	   boolean result = err.equals("BRDF SUBSTITUTED");

           String label = spc + "---New-BRDF--->   ";
           if(!result)
	     label = spc + "--BRDF-Absent->   ";

	   // sub writes nothing unless it substituted, so in every other case the input is copied here
	   // unchanged.
	   if(!result)
	   {
	      file tx = new file(MatInputDir.getText() + "/" + files[j]);
              String[] y = tx.to_mem();
              tx.close();
	      
              // An invalid-version result skips the code check and keeps the absent label;
              // otherwise a third code word of "2" relabels the line as missing BRDF.
              if(!err.equals("INVALID NEF VERSION"))
              {
                if(file.word(3, y[2]).equals("2"))
                     label = spc + "-MISSING-BRDF->   ";
              }
	      
              file tx2 = new file(MatOutputDir.getText() + "/" + files[j]);	    
              tx2.to_disk(y);
              tx2.close();
	   }      

           myPrintln(MatInputDir.getText() + "/" + files[j] + label +
                         MatOutputDir.getText() + "/" + files[j]);
       }
     
       myPrintln("Substitution complete.");
  }
  
  public BRDFSubstituteGUI(int x, int y)  // constructor initializes application...
  {
     this.x = x;
     this.y = y;

     prefName = "bs_pref.txt";

     MAINWINDOWTITLE = "BRDF Substitute";
     MAINBUTTONTITLE = "Substitute BRDF (Nef 10+ format only!)";
  }
}
