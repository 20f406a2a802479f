/*
 * Runs the whole material update in one pass. CalcSolar runs first on the input folder, writing
 * into working_folder_CalcSolar. Every row of the thermal and em listings in the SingleOrGroup +
 * "_Collective_Properties" folder is then matched against the NMF file names. The listing's bulk
 * values and variance line are written into each matching file in the working folder, optionally
 * through the NEF 10 converter. Each file is then passed to BRDFSubstitute, or copied to the
 * output folder with a rebuilt NEF code, and the run reports files with no bulk data and listing
 * rows that matched nothing. SingleOrGroup must be set first through SetSingleOrGroup or
 * SetSingle, and with inMem true CalcSolar is skipped and the file list comes from source.
 */
import java.awt.Choice;
import java.awt.TextField;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AllCalc extends Terminator 
{

   /**
    * Attaches help text to the input-folder and output-folder buttons and to a free row for the
    * report file; the row arguments 0, 2 and 5 place them on the help canvas grid.
    */
   public void provideHelp()
   {
     helpCanvas.setLayoutGrid(j, 8, MAINPANELHEIGHT + 1);
     helpCanvas.setMessage
       (menuButton[0], 0, 0, "Path to NMF files folder. They will be converted to NEF 10\n" + 
                              "format, assigned new CalcSolar values, new bulk properties\n" +
                              "and new BRDF and given a NEF 10 data code.");
     helpCanvas.setMessage
       (menuButton[1], 0, 2, "Path of folder to which to output updated files. If they are\n" +
                              "in NEF 9 format, there is an option to _not_ convert to NEF 10,\n" +
                              "with only bulk properties and CalcSolar being updated.");
     helpCanvas.setMessage
       (null, 0, 5, "File name (with path) to capture the program's runtime report.");
   }


// VARIABLES USED BY THE APPLICATION-------------------------------------------------------------

   JFrame f;
   /**
    * Prefix of the folder the listings are read from, as SingleOrGroup + "_Collective_Properties";
    * SetSingle makes it "Material".
    */
   String SingleOrGroup;
   /**
    * Folder an NMF file is read from until its first update; when still null at run time it
    * becomes working_folder_CalcSolar, where CalcSolar writes.
    */
   String source;
   BRDFSubstitute brdfSub;
   /**
    * NEF version picker: "NEF 10" sends updated lines through nef10converter, and any other choice
    * writes them as they are.
    */
   Choice nefc;
   /**
    * Report column width, reset to 0 each run and then fixed from the first file name.
    */
   int L = 0;

   /**
    * Replaces the inherited output-folder field, so performAction writes wherever this field
    * points.
    */
   public void SetOutputDir(TextField tx)
   {
     MatOutputDir = tx;
   }

   public void SetSingleOrGroup(String s)
   {
     SingleOrGroup = s;
   }

   public void SetSource(String s)
   {
     source = s;
   }
   
   public void SetNefc(Choice c)
   {
     nefc = c;
   }
        
   
// CONTROLS PROGRESSIVE PROCESS OF PERFORMING EACH COMPONENT CALCULATION--------------------------

   public void performAction()
   {
     
      // Standard run: log() decides whether a report file is kept, and CalcSolar is run on the
      // input folder.
      performAllCalc(MatInputDir, MatOutputDir, null, false);


   }

   public void performAllCalc(TextField InputDir, TextField OutputDir, file logFile, boolean inMem)
   {
 
       // A new BRDFSubstitute lists BRDF_Data when it is built, so each run sees the folder's
       // current contents.
       brdfSub = new BRDFSubstitute();
       L = 0;
       // In-memory mode takes the caller's log file and, if no picker was set, makes one whose
       // only choice keeps the input format.
       if(inMem == true) {
                this.logFile = logFile;
                if(nefc == null) {
                    nefc = new Choice();
                    nefc.addItem("Same as input");
                }
       }
       else if(!log()) this.logFile = null;

// First, run CalcSolar on input directory
      
       if(!inMem) myPrintln("Performing Calc Solar...");

       // CalcSolar is given the input folder, the working folder name and the log; it is run here
       // only outside in-memory mode.
       CalcSolarGUI cg = new CalcSolarGUI(0, 0);
       cg.setAutoRunParameters(InputDir, new TextField("working_folder_CalcSolar"), this.logFile);
       if(!inMem)
       {
         cg.performAction();
       }
      
       if(this.logFile != null)
         this.logFile.close();

       myPrintln(" ");
       myPrintln(" ");
      
// Then, read the analyzed values, and apply to the output files

       if(source == null) source = "working_folder_CalcSolar";

       dirComparator d = new dirComparator();
      
       String nmfFiles[];

       // Outside in-memory mode the names come from CalcSolar's IO stack, restored before
       // conversion to an array; in-memory mode lists the .nmf files of source.
       if(!inMem) {
               stringStack ioStack = cg.getIOStack();
               ioStack.restoreAll();
               nmfFiles = ioStack.toArray();
       }
       else 
               nmfFiles = d.getFileList(source, ".nmf");

       // modified[k] records that file k got at least one listing; it decides which folder the
       // file is read from and whether the report calls it unmodified.
       boolean[] modified = new boolean[nmfFiles.length];
       for(int i = 0; i < nmfFiles.length; i++) modified[i] = false;
      
       // work straight off the output from previous program run

       String thermalListings[] = d.getFileList(SingleOrGroup + "_Collective_Properties", "_thermal.txt");
       String emListings[] = d.getFileList(SingleOrGroup + "_Collective_Properties", "_em.txt");

       // Thermal listings fill the first slots and em listings follow; the update step tells their
       // kind by name suffix, not by position.
       String[] listings = new String[thermalListings.length + emListings.length];
       for (int i = 0; i < thermalListings.length; i++) listings[i] = thermalListings[i];
       for( int i = 0; i < emListings.length; i++) listings[i + thermalListings.length] = emListings[i];
      

       boolean[] touched = new boolean[listings.length];
       // Rows 0 to 2 of a listing are taken as bulk values and rows 3 and 4 are joined into the
       // variance line by the update step below.
       String[][] matdata = new String[listings.length][];
       // One flag per listing row, set when the row matches a file; rows still false are reported
       // as unmatched at the end.
       boolean[][] matFileIntegrity = new boolean[listings.length][];

       for(int i = 0; i < listings.length; i++)
       {
          touched[i] = false;
          file f = new file(SingleOrGroup + "_Collective_Properties/" + listings[i]);
          matdata[i] = f.to_mem();
          matFileIntegrity[i] = new boolean[matdata[i].length];
          
	  for(int j = 0; j < matdata[i].length; j++)
	  {
             matdata[i][j] = matUtils.purge(matdata[i][j]);
             matFileIntegrity[i][j] = false;
          }
          f.close();
       } 

       if(this.logFile != null) this.logFile.append();

       for(int i = 0; i < listings.length; i++)
       {
          myPrintln("Modifying with: " + listings[i] + ":");

          for(int j = 0; j < matdata[i].length; j++) 
          {
    	    // Rows past index 4 that begin with four digits are file entries; for example a row
    	    // "1042 ..." at index 6 qualifies, while rows 0 to 4 and rows of three characters or
    	    // fewer never do.
    	    if(j > 4)
            {
             if(matdata[i][j].length() > 3)
             if(Character.isDigit(matdata[i][j].charAt(0)) && Character.isDigit(matdata[i][j].charAt(1)) &&
              Character.isDigit(matdata[i][j].charAt(2)) && Character.isDigit(matdata[i][j].charAt(3)))
	     {
                // Every NMF name is tested, so one row can update several files and one file can
                // be updated by several rows.
                for(int k = 0; k < nmfFiles.length; k++)
                    if(matUtils.matEquals(nmfFiles[k], matdata[i][j]))
                    {
                       myPrintln("Updating: " + nmfFiles[k]);
                       
                       matFileIntegrity[i][j] = true;
                       
                       // A file updated before is read back from the working folder.
                       file f = new file((modified[k] ? "working_folder_CalcSolar" : source) + "/" + nmfFiles[k]);
                       String[] y2 = f.to_mem();
                       f.close();
                       // Set only after the read, so the first match reads from source and later
                       // matches read the copy already updated.
                       modified[k] = true;
                       
                       // start parsing nmf file
                       
                       int off = 0;
                       // Only the slot for this listing's kind is filled; the other stays null
                       // when passed to the converter.
                       String variances[] = { null, null };

                       
                       if(listings[i].endsWith("thermal.txt"))
                       {
                          
                          // Start with what changes!
                          
                          if(y2[3].toLowerCase().startsWith("nef")) off = 4;
                          
                          if(off > 0)
                             y2[off + 3] = matdata[i][3] + "   " + matdata[i][4];
                          
                          variances[0] = matdata[i][3] + "   " + matdata[i][4];
                          
                          // Fill in bulk data...
                          y2[off + 4] = matdata[i][0];
                          y2[off + 5] = matdata[i][1];
                          y2[off + 6] = matdata[i][2];
                       }
                       else
                       {
                          // Start with what changes!
                          
                          if(y2[3].toLowerCase().startsWith("nef")) off = 5;
                          
                          if(off > 0)
                             y2[off + 8] = matdata[i][3] + "   " + matdata[i][4];
                          
                          variances[1] = matdata[i][3] + "   " + matdata[i][4];
                          
                          // Fill in bulk data...
                          y2[off + 9] = matdata[i][0];
                          y2[off + 10] = matdata[i][1];
                          y2[off + 11] = matdata[i][2];
                       }
                       
		       // Results go back into the working folder. A file matched by both a thermal and
		       // an em listing gets the second update on top of the first.
		       if(nefc.getSelectedItem().equalsIgnoreCase("NEF 10")) {
			       // The converter gets the updated lines, the working-folder destination and the
			       // variance pair.
			       nef10converter.convert(y2, "working_folder_CalcSolar/" + nmfFiles[k], variances); 
		       }
		       else {		       
			       file fT = new file("working_folder_CalcSolar/" + nmfFiles[k]);
			       fT.to_disk(y2);
			       fT.close();
		       }
                }
             }         
    	 }
       }
       myPrintln(" ");
       myPrintln(" ");
      }
      myPrintln(" ");
      myPrintln(" ");
      myPrintln("Generating new database:");
      myPrintln("------------------------");
      
      for(int k = 0; k < nmfFiles.length; k++)
      {
         // Open up each file and concatenate the updated bulk data!!!
         String j = new String();

         // L is the first name's length plus three, and later names are padded in place to that
         // width; for example a first name of 11 characters gives L = 14.
         if(L == 0) L = nmfFiles[k].length() + 3;

         while(nmfFiles[k].length() < L) nmfFiles[k] = nmfFiles[k] + " ";

         // Every label starts with the bulk tag, and unmodified files get a second tag after it;
         // BRDF results below may replace the whole label.
         j = j + "---Bulk-Update-->   ";
         if(modified[k] == false)
            j = j + "---Unmodified--->   ";

         // Files no listing updated are still where they were read from.
         String z = (modified[k] ? "working_folder_CalcSolar" : source) + "/" + nmfFiles[k];
         
         String z3 = OutputDir.getText() + "/" + nmfFiles[k];
         
         // sub writes to z3 only when it returns "BRDF SUBSTITUTED"; its other results are "NO NEW
         // BRDF" and "INVALID NEF VERSION", the latter for a matched file without a NEF header.
         String err = brdfSub.sub(z, z3, true);
         
         // label used again for files that are not in NEF format
         String jOld = j;
         
         // An invalid version keeps the bulk label, while a substitution or an absent BRDF
         // replaces it.
         if(!err.equals("INVALID NEF VERSION"))
               if(err.equals("BRDF SUBSTITUTED"))
                 j = "---New-BRDF--->   ";
               else if(err.equals("NO NEW BRDF"))
	         j = "--BRDF-Absent->   ";

         // When sub wrote nothing, the file is copied to the output here; NEF files first get
         // their code line rebuilt, and a third code word of "2" relabels the line as missing
         // BRDF.
         if(!err.equals("BRDF SUBSTITUTED"))
         {
            // NEF 10 conversion
	    file tx = new file(z);
            String[] y = tx.to_mem();
            tx.close();
            
            if(y[3].toLowerCase().startsWith("nef"))
            {
               y[2] = nef10converter.getCode(y);

	       if(file.word(3, y[2]).equals("2"))
                   j = "-MISSING-BRDF->   ";
            }
            else
               j = jOld;
            
            file tx2 = new file(OutputDir.getText() + "/" + nmfFiles[k]);	    
            tx2.to_disk(y);
            tx2.close();
         }

          myPrintln("working_folder_CalcSolar/" + nmfFiles[k] + j + file.fslash(OutputDir.getText()) + "/" + nmfFiles[k]);
      }     
      // Files that no listing matched are listed again after the report.
      for(int k = 0; k < nmfFiles.length; k++)
         if(modified[k] == false)
            myPrintln("NO BULK PROPERTIES FOR: " + nmfFiles[k]);

      // Repeats the row test of the update pass, so only file-entry rows that matched no file are
      // reported.
      for(int i = 0; i < listings.length; i++)
         for(int j = 0; j < matFileIntegrity[i].length; j++)
            if(j > 4)
            if(matdata[i][j].length() > 3)
            if(Character.isDigit(matdata[i][j].charAt(0))
            && Character.isDigit(matdata[i][j].charAt(1))
            && Character.isDigit(matdata[i][j].charAt(2))
            && Character.isDigit(matdata[i][j].charAt(3)))
               if(matFileIntegrity[i][j] == false)
                  myPrintln("UNMATCHED BULK PROPERTY LISTING: " + listings[i] + ": " + matdata[i][j]);
             
      if(this.logFile != null)
      this.logFile.close();
   }

   public void SetSingle()
   {
     SingleOrGroup = "Material";
   }

   /**
    * Sets the preference file and titles, and builds the two-option NEF picker, which is shown
    * with its label in the second extra options panel.
    */
   public AllCalc(int x, int y)
   {
      this.x = x;
      this.y = y;
 
      prefName = "al_pref.txt";
      
      MAINWINDOWTITLE = "All Calc";
      MAINBUTTONTITLE = "Perform all calculations";
      
      nefc = new Choice();
      nefc.addItem("Same as input");
      nefc.addItem("NEF 10");

      ADDITIONALOPS = new JPanel[2];
      ADDITIONALOPS[1] = pair.p(new JLabel("Output NEF Version: "), nefc);
   }
  
}
