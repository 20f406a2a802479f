import java.awt.Choice;
import java.util.StringTokenizer;

import javax.swing.JPanel;

public class PortionCheckGUI extends Terminator
{
   Choice choi = new Choice();
   boolean DIRECTORY_ERROR_FREE;

   /**
    * The name behind the mark must carry the mark's classification code. A name that does not
    * start with four digits is accepted.
    */
   public static boolean validPortionMark(String text)
   {
      // With no ")" in text, indexOf gives -1, so the whole text is taken as the name.
      String name = file.purge(text.substring(text.indexOf(")")+1));// the name that follows the mark.
      // "(C) 0012_CCC_A" passes because it starts with (C) and contains CCC, while "(U)
      // 0012_CCC_A" fails; the code is searched for in the whole text, mark included.
      if (name.length()>3&&Character.isDigit(name.charAt(0))&&Character.isDigit(name.charAt(1))&&
                                    Character.isDigit(name.charAt(2))&&Character.isDigit(name.charAt(3))) {
         if (text.startsWith("(S//NF)") && text.contains("SNF")) return true;
         if (text.startsWith("(S//REL FVEY)") && text.contains("SRL")) return true;
         if (text.startsWith("(C)") && text.contains("CCC")) return true;
         if (text.startsWith("(U)") && text.contains("UUU")) return true;
         return false;
      }

      return true;
   }



   /**
    * UUU alone never counts, so an unmarked line that names only UUU passes.
    */
   public static boolean containsClassified(String text)
   {
      if (text.contains("SNF")) return true;
      if (text.contains("SRL")) return true;
      if (text.contains("CCC")) return true;
      return false;
   }


   public String headerCheck(String parentDir, String child)
   {
      String errors = "";
      // Reads up to five lines; at least two are needed, since text[1] is read unconditionally.
      String[] text = new file(parentDir+"/"+child).to_mem_c(5);
      String childNoExt = matUtils.cutExtension(child);
      if (!childNoExt.equals(file.purge(text[0]))) errors+="\tLine1 incorrect";
      if (text[1].startsWith("(")) {
         if (validPortionMark(text[1])==false) errors+="\tinvalid portion mark";
         text[1] = file.word(2,text[1],")");
      } else {
         if (containsClassified(text[1]) || containsClassified(childNoExt)) errors+="\tinvalid portion mark";
      }
      if (!childNoExt.equals(file.purge(file.word(1,text[1],";")))) errors+="\tLine2 incorrect";
      if (!errors.equals("")) DIRECTORY_ERROR_FREE=false;
      return errors;
   }




   public void directoryCheck(String dir)
   {
      DIRECTORY_ERROR_FREE=true;
      myPrintln("\nChecking headers of:\n"+dir);
      dirComparator d = new dirComparator();
      stringStack st = new stringStack(d.getFileList(dir,".java\n.nmf\n.ngb\n.ngf\n.bck\n.atm\n.nfr\n.sen\n.sol\n.ctm\n.xml\n.lmd\n.txt\n.lk\n.sql\n.html"));
      while (!st.empty()) {
         String result = headerCheck(dir,st.pop());
         // Each error begins with a tab, so any error makes the length exceed 1; st.pop holds the
         // name just popped.
         if (result.length()>1) myPrintln(st.pop+":"+result);
      }
      if (DIRECTORY_ERROR_FREE) myPrintln("No errors detected.");
   }




   public void performAction()
   {
       String fromHere = MatInputDir.getText();
       // Matches only the second choice, whose text starts with Recurse.
       if (choi.getSelectedItem().startsWith("Recurse")) {
          // RECURSE DIRECTORY
          String requestedDir = fromHere+"\n";
          recursedir rd = new recursedir();
          requestedDir +=rd.recurse(fromHere);
          requestedDir = file.fslash(requestedDir);
          myPrintln("Checking:\n"+requestedDir);
          stringStack inList=new stringStack();
          StringTokenizer index = new StringTokenizer(requestedDir,"\n");
          inList.push(index);
          inList.reverse();
          while (!inList.empty()) {
              directoryCheck(inList.pop());
          }
       } else {
          // DO NOT RECURSE DIRECTORY
          directoryCheck(fromHere);
       }

   }




   public PortionCheckGUI(int x, int y)
   {
       choi.addItem("Do NOT recurse subdirectories");
       choi.addItem("Recurse subdirectories");
       ADDITIONALOPS = new JPanel[2];
       ADDITIONALOPS[0] = pair.q(choi);
       this.x=x; this.y=y;
       button1 = false;
       printing = true;
       prefName = "pmc_pref.txt";
       MAINWINDOWTITLE = "Portion Mark Check";
       MAINBUTTONTITLE = "Check";
       MAINPANELHEIGHT = 5;
       MAINFRAMEHEIGHT = 195;
   }



}
