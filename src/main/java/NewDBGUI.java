/*
 * Builds a filtered copy of a directory tree for one chosen classification. performAction reads
 * the matching composition list from Database_Compositions, recreates each subdirectory under the
 * output path, then calls createNew on each input/output directory pair. createNew reduces each
 * file name to a lookup key ending in .SINGLE or .GROUP and expands it into the classification
 * variants that assignClassification allows. It copies the file through NewDBFile or NewDBImage
 * only when a variant appears in passList. The cprinted flag, cleared at the start of each run,
 * keeps the classification message to one print per run.
 */
import java.awt.Checkbox;
import java.awt.Choice;
import java.io.File;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class NewDBGUI extends Terminator
{
   /**
    * Holds the composition names, one per .txt file in Database_Compositions with the extension
    * removed; performAction turns the selection back into that file's path.
    */
   Choice      newClas;
   String[]    passList;
   Checkbox    clscl;
   /**
    * Set after the first classification message of a run so that message prints once;
    * performAction clears it.
    */
   boolean     cprinted;

   public void provideHelp() {
      helpCanvas.setLayoutGrid(j, 2, MAINPANELHEIGHT+1);
      helpCanvas.setMessage(menuButton[0],0,0,"Path to the folder containing\na sanitized database.");
      helpCanvas.setMessage(menuButton[1],0,2,"Path to the folder for storing\nthe new database.");
      helpCanvas.setMessage(null,0,5,"What classification will the new database have?");
      helpCanvas.setMessage(null,0,7,"File name (with path) to capture the program's runtime report.");
   }



   public void listNew(String thisDir)
   {
      dirComparator d = new dirComparator();
      // Only files with one of these extensions are listed; unlike createNew, this list leaves out
      // .jpg.
      stringStack   sv = new stringStack(d.getFileList(thisDir, ".java\n.nmf\n.ngb\n.ngf\n.bck\n.atm\n.nfr\n.sen\n.sol\n.ctm\n.xml\n.lmd\n.txt\n.lk\n.sql\n.html"));
      System.out.println("\n");
      System.out.println("PATH:   "+thisDir);
      while (!sv.empty()) {
         myPrintln(sv.pop());
      }
   }



   /**
    * Returns an empty array whose length, 1 to 4, is the number of classification variants the
    * caller will fill. Angle brackets and whitespace act as separators, so a first line of "<3>"
    * gives the token 3 and a String[3].
    */
   public String[] assignClassification(String line)
   {
      StringTokenizer st = new StringTokenizer(line,">< \t\n\r\f");
      int classif=0;
      // A missing or non-numeric first token leaves classif at 0, which the range check below
      // turns into 1.
      try { classif =  Integer.valueOf(st.nextToken()).intValue() ; } catch (Exception e) {}
      
      if (!cprinted) {
         cprinted = true;
         if (classif>=1 && classif<=4) {
            myPrintln("Classification filtering initiated.");
         } else {
            myPrintln("Classification (first line) of selected Database Composition file is invalid.");
            myPrintln("First line must start with an integer flag with a value of 1 to 4:");
            myPrintln("<1> = UUU, <2> = CCC, <3> = SRL, <4> = SNF");
            myPrintln("Selecting UUU classification...");
         }
      }
      if (classif<1 || classif>4) classif = 1;
      return new String[classif];
   }



   /**
    * Looks for tryThis.SINGLE, and its UUU-replaced variants up to the classification's count,
    * among the purged passList lines. The first match goes through matUtils.cutExtension;
    * otherwise tryThis comes back unchanged. With classification 2 and "0012_UUU_A", the
    * candidates are "0012_UUU_A.SINGLE" and "0012_CCC_A.SINGLE".
    */
   public String matchNewSingle(String tryThis)
   {
     String[] retVal= assignClassification(passList[0]);
     if (retVal.length>0) retVal[0] = tryThis+".SINGLE";
     if (retVal.length>1) retVal[1] = tryThis.replace("UUU","CCC")+".SINGLE";
     if (retVal.length>2) retVal[2] = tryThis.replace("UUU","SRL")+".SINGLE";
     if (retVal.length>3) retVal[3] = tryThis.replace("UUU","SNF")+".SINGLE";
     // Lines are tried in file order and variants in UUU, CCC, SRL, SNF order, so the earliest
     // matching passList line wins.
     for (int i=0; i<passList.length; i++) for (int j=0; j<retVal.length; j++) {
       if (retVal[j].equals(file.purge(passList[i]))) {
         return matUtils.cutExtension(retVal[j]);
       }
     }
     return tryThis;
   }



   public void createNew(String fromHere, String toHere)
   {
         // Sized once per directory; every slot is overwritten for each file below.
         String[] contents = assignClassification(passList[0]);
         NewDBFile  newFile = new NewDBFile(newClas.getSelectedItem(), fromHere, toHere, this);
         newFile.setPassList(passList);
         NewDBImage newImage = new NewDBImage(newClas.getSelectedItem(), fromHere, toHere);
         dirComparator d = new dirComparator();
         // Unlike listNew, this list includes .jpg, so images can reach NewDBImage.
         stringStack   sv = new stringStack(d.getFileList(fromHere, ".java\n.nmf\n.ngb\n.ngf\n.bck\n.atm\n.nfr\n.sen\n.sol\n.ctm\n.xml\n.lmd\n.txt\n.lk\n.sql\n.html\n.jpg"));
         System.out.println("\n");
         System.out.println("(UUU)INPUT:   "+fromHere);
         System.out.println("("+newClas.getSelectedItem()+")OUTPUT:  "+toHere);
         while (!sv.empty()) {
            boolean found = false;
            myPrint(sv.pop());
            // fileName keeps the original name; sv.pop is rewritten below into the lookup key.
            String fileName = sv.pop;
            // ext includes the dot; for numbered images it is replaced below by the suffix from
            // the last underscore.
            String ext = sv.pop.substring(sv.pop.lastIndexOf("."));
            try {
               boolean skip = false;
               // A numbered image such as "0012_UUU_A_2.jpg" gets the key "0012_UUU_A.SINGLE" and
               // ext "_2.jpg". An underscored .jpg whose name does not end in a digit is skipped
               // by both renamings and keeps its .jpg key.
               if (fileName.endsWith(".jpg") && fileName.contains("_")) {
                  if (Pattern.matches(".+\\d+[.]jpg", fileName)) {
                        ext = sv.pop.substring(sv.pop.lastIndexOf("_"));
                        sv.pop = sv.pop.substring(0,sv.pop.lastIndexOf("_"))+".SINGLE";
                   } else {
                    skip=true;
                   }
               }
               // Only .bck files and names ending in lk must also have first four characters that
               // parse as a number above 0. When those characters do not parse, Integer.valueOf
               // throws, the catch below swallows it, and the key stays as it is.
               if (skip==false &&
                   (  sv.pop.endsWith(".nmf")
                   || sv.pop.endsWith(".nfr")
                   || sv.pop.endsWith(".jpg")
                   || sv.pop.endsWith(".lmd")
                   || sv.pop.endsWith(".txt")
                   || (sv.pop.endsWith(".bck")||sv.pop.endsWith("lk")) && Integer.valueOf(sv.pop.substring(0,4))>0
                 )) {
                 sv.pop = sv.pop.substring(0,sv.pop.lastIndexOf("."))+".SINGLE";
               }
               // .ngb and .ngf names become .GROUP keys so they can match .GROUP entries in
               // passList.
               if (skip==false && (sv.pop.endsWith(".ngb")||sv.pop.endsWith(".ngf"))) {
                  sv.pop = sv.pop.substring(0,sv.pop.lastIndexOf("."))+".GROUP";
               }
            } catch (Exception e1) {}
            if (contents.length>0) contents[0] = sv.pop;
            if (contents.length>1) contents[1] = sv.pop.replace("UUU","CCC");
            if (contents.length>2) contents[2] = sv.pop.replace("UUU","SRL");
            if (contents.length>3) contents[3] = sv.pop.replace("UUU","SNF");
            // Every passList line is purged and compared to every variant. On a match the variant
            // keeps its own classification label and .SINGLE or .GROUP is swapped back for ext, so
            // "0012_CCC_A.SINGLE" with ext "_2.jpg" is written as "0012_CCC_A_2.jpg".
            for (int i=0; i<passList.length; i++) for (int j=0; j<contents.length; j++) if (contents[j].equals(file.purge(passList[i]))) {
                  found = true;
                  String sub = contents[j].replace(".SINGLE",ext).replace(".GROUP",ext);
                  String retval = newFile.makeFile(fileName,sub);
                  // makeFile is tried first; a null from it falls back to makeImage, which copies
                  // only .jpg names and otherwise also returns null, giving FAILED.
                  if (retval==null) retval = newImage.makeImage(fileName,sub);
                  if (retval!=null) {
                     myPrintln("\t--->\t "+retval);
                  } else {
                     myPrintln("\tFAILED");
                  }
                  // Ends only the variant loop for this passList line; later passList lines are
                  // still compared.
                  j=contents.length;
            }
            if (found==false) {
               myPrintln("\tThis file is not included in the "+newClas.getSelectedItem()+".");
            }
         }
   }



   public void performAction(String sline)
   {
      // Clears the once-per-run flag so the classification message prints again for this run.
      cprinted=false;
      file bdf = new file("Database_Compositions/"+newClas.getSelectedItem()+".txt");
      // The selected choice plus .txt names the composition file that drives every match in this
      // run.
      passList = bdf.to_mem_c();
      int  gotPass = 0;
      String fromHere = file.fslash(MatInputDir.getText());
      String toHere = file.fslash(MatOutputDir.getText());
      stringStack inList=new stringStack();
      stringStack outList=new stringStack();
      try {
         // Canonical form so the prefix cut below lines up with the paths returned by recurse.
         String requestedDir = new File(fromHere).getCanonicalPath();
         recursedir rd = new recursedir();
         String sfiles = file.fslash(rd.recurse(requestedDir));
         StringTokenizer index = new StringTokenizer(sfiles,"\n");
         boolean firstOne=true;
         myPrintln("\n\nCREATING DIRECTORY STRUCTURE:");
         myPrintln("-----------------------------");
         while (index.hasMoreTokens()) {
            inList.push(index.nextToken());
            // inList.push here reads the entry just pushed. Replacing the input root prefix with
            // toHere maps each input directory to its output twin, so root/a/b becomes toHere/a/b.
            String thisOutDir = toHere+inList.push.substring(requestedDir.length());
            myPrintln(thisOutDir);
            outList.push(thisOutDir);
            File d = new File(thisOutDir);
            // mkdir creates one level only, so each parent must be listed before its children; a
            // failure is printed and the loop carries on.
            boolean failed = !d.mkdir();
            if (failed==true) {
               myPrintln("FAILED TO CREATE: "+thisOutDir);
               gotPass = 0;
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      // Both stacks are reversed together so each input directory stays paired with its output
      // directory when they are popped side by side.
      inList.reverse(); outList.reverse();
      myPrintln("\n\nFILTERING & MODIFYING FILES:");
      myPrintln("----------------------------");
      while (!inList.empty()) {
         createNew(inList.pop(),outList.pop());
      }
      if (clscl.getState()==true) {
         myPrintln("\n\nGENERATING CLASS & SUBCLASS:");
         myPrintln("----------------------------");
         NewDBClassSubclass classSubclass = new NewDBClassSubclass();
         // The filtering loop popped outList empty, so it is restored before generate reads the
         // output directories.
         outList.restoreAll();
         classSubclass.generate(outList);
      }
      myPrintln("\nCompleted.");
   }



   /**
    * typeIt is spliced directly into both labels, so any separator before "input" or "output" must
    * come from typeIt itself.
    */
   public NewDBGUI(int x, int y, String typeIt)
   {
      this.x=x; this.y=y;
      InLabel = " Sanitized "+typeIt+"input directory:";
      OutLabel = " New "+typeIt+"output directory:";
      printing = true;
      prefName = "db_pref.txt";
      MAINWINDOWTITLE = "New Database Creator";
      MAINBUTTONTITLE = "Create New Database";
      MAINPANELHEIGHT = 9;
      MAINFRAMEHEIGHT = 325;
      newClas = new Choice();
      // Each .txt file in Database_Compositions becomes a choice with .txt removed; performAction
      // adds the extension back to open the file.
      stringStack st = new stringStack(new dirComparator().getFileList("Database_Compositions", ".txt"));
      while (!st.empty()) {
         newClas.add(st.pop().replace(".txt",""));
      }
      clscl = new Checkbox(" Generate class & subclass data", false);
      CUSTOMPANEL = new JPanel[2];
      CUSTOMPANEL[1] = pair.l(newClas, clscl);
      CUSTOMPANEL[0] = pair.l(new JLabel(" New database classification:"), new JLabel(" "));
   }



}
