/*
 * Checks the first two header lines of every matching file against the file's own name. It checks
 * one folder, or that folder plus the folders recurse lists below it. headerCheck returns a
 * tab-separated list of problems and clears DIRECTORY_ERROR_FREE. directoryCheck sets that flag
 * before each folder and reads it afterwards to print the all-clear.
 */
import java.awt.Choice;
import java.util.StringTokenizer;

import javax.swing.JPanel;

public class HeaderCheckGUI extends Terminator {

  Choice choi = new Choice();
  boolean DIRECTORY_ERROR_FREE;

  public String headerCheck(String path, String name) {
    String HD = "";
    file f = new file(path+"/"+name);
    String[] SS = f.to_mem_c(5);
    String fn = matUtils.cutExtension(name);
    if(!fn.equals(file.purge(SS[0]))) HD=HD+"\tLine1 incorrect";
    if(!fn.equals(file.purge(file.word(1,SS[1],";"))))HD=HD+"\tLine2 incorrect";
    if(file.word(2,SS[1],"; ").startsWith(file.word(1,SS[1],"; ")))HD=HD+"\tDescription invalid";
    if(!HD.equals(""))DIRECTORY_ERROR_FREE = false;
    return(HD);
  }

  public void directoryCheck(String A) {
    // Reset for each folder, so the message at the end covers only this folder's files.
    DIRECTORY_ERROR_FREE = true;
    myPrintln("\nChecking headers of:\n" + A);

    stringStack SS = new stringStack(
           new dirComparator().getFileList(A, 
      ".java\n.nmf\n.ngb\n.ngf\n.bck\n.atm\n.nfr\n.sen\n.sol\n.ctm\n.xml\n.lmd\n.txt\n.lk\n.sql\n.html"));

      String HD = null, L0 = null;
      while(!SS.empty() ) {
        L0 = SS.pop();
        HD = headerCheck(A, L0);
        // Every non-empty result starts with a tab, so a length above 1 means at least one
        // problem.
        if(HD.length() > 1) myPrintln(L0 + ":" + HD);
      }

    if(DIRECTORY_ERROR_FREE)myPrintln("No errors detected.");
  }

  public void performAction() {
    String MainString = MatInputDir.getText();    
    stringStack SS;

    if(choi.getSelectedItem().startsWith("Recurse")) {

      // The start folder is put ahead of the subfolders recurse returns; each line is then checked
      // as a folder of its own.
      MainString = MainString + "\n" + new recursedir().recurse(MainString);
      MainString =file.fslash(MainString);
      myPrintln("Checking:\n" + MainString);
      SS = new stringStack().push(
            new StringTokenizer(MainString, "\n"));
      SS.reverse();
      while(!SS.empty())directoryCheck(SS.pop());

    } else  directoryCheck(MainString);
  }

  public HeaderCheckGUI(int a, int b){
    ADDITIONALOPS = new JPanel[2];

    choi.addItem("Do NOT recurse subdirectories");
    choi.addItem("Recurse subdirectories");
    ADDITIONALOPS[0] = pair.q(choi);

    //POSITION WINDOW TO DISPLAY AT LOCATION OF (a,b): 
    x = a;
    y = b;

    button1 = false;

    //AGREE TO BE A CONSOLE APPLET:
    printing = true;  

    //REPLACE DEFAULT PREFERENCES FILE NAME (optional):
    prefName = "hdc_pref.txt";


    //MAIN CONFIGURATION PARAMETERS...
       MAINWINDOWTITLE = "Header Check";        //MAIN WINDOW TITLE
       MAINBUTTONTITLE = "Check";               //MAIN BUTTON TITLE
       MAINPANELHEIGHT = 5;                     //MAIN PANEL LAYOUT HEIGHT
       MAINFRAMEHEIGHT = 195;                     //MAIN FRAME LAYOUT HEIGHT
  }
}
