/*
 * Runs a window in one of two modes, chosen by the start command. In save mode it collects header
 * entries from a directory, or a whole tree, through HeaderListMaker.getList and writes them to a
 * list file. In load mode it feeds a list file to HeaderListMaker.putList to write new headers
 * into an output directory or a mirrored tree. The constructor stores the command first, because
 * correct() reads it to switch titles, labels and the preference file name to load mode. loadPref
 * and terminate read and write the same three-line preference file, and performAction dispatches
 * on the button name.
 */
import java.awt.Choice;
import java.awt.TextField;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JPanel;

public class HeaderListMakerGUI extends Terminator {

 /**
  * Path of the header list file; it is created in both modes so that loadPref can fill it, though
  * only load mode shows it.
  */
 TextField FName;
 /**
  * Start command; any value beginning with "cmd=Load" selects load mode in correct, provideHelp,
  * the constructor and performAction's labels.
  */
 String Init_cmd;
 /**
  * Recursion choice; performAction only tests whether the selected item starts with "Recurse".
  */
 Choice choi;

 /**
  * Returns a new stack, named like the input, holding only the lines that begin with "Error" or
  * "Warning"; restoreAll is called on the drained input before returning.
  */
 public stringStack removeNonError(stringStack t_ss){
   stringStack ef = new stringStack(t_ss.getName());
   String s;
   while(!t_ss.empty()) {
    s = t_ss.pop();
    if(s.startsWith("Error")) {
     ef.push(s);
    }
    else if(s.startsWith("Warning")){
     ef.push(s);
    }
   }
   t_ss.restoreAll();
   return ef;
 }


 /**
  * Copies the input into a new stack, skipping any string already copied; each popped string is
  * checked against every entry of the result, so the cost grows with the square of the size. For
  * input a, b, a the result holds a and b.
  */
 public stringStack removeDuplicates(stringStack t_ss){
  stringStack ds = new stringStack(t_ss.getName());
  String s, dsc;
  boolean duplicate = false;
  while(!t_ss.empty()) {
   s = t_ss.pop();
   duplicate = false;
   while(!ds.empty()) {
    dsc = ds.pop();
    if(dsc.equals(s)) {
     duplicate = true;
    }
   }
   // The inner scan drains the result stack, so it is restored before the push and before the next
   // string is checked.
   ds.restoreAll();
   if(duplicate == false)
    ds.push(s);
  }
  t_ss.restoreAll();
  return ds;
 }


 /**
  * Prints three reports. The first is the Error and Warning lines of the total output, without
  * repeats. The second is the file names taken from the valid output. The third is the names for
  * which no "Error: Found excess" line ends with that name.
  */
 public void printOutputResults(stringStack t_total, stringStack t_valid){
  System.out.print("total output length: ");
  System.out.println(t_total.length);
  System.out.print("valid output length: ");
  System.out.println(t_valid.length);
  String s;
  stringStack eliminator = null;
  stringStack ml = new stringStack(t_total.getName());
  ml = removeDuplicates(removeNonError(t_total));
  System.out.print("cleaned output length: ");
  System.out.println(ml.length);
  while(!ml.empty()) {
   s = ml.pop();
   System.out.println("Clean: >>>"+s+"<<<");
  }
  ml.restoreAll();

  eliminator = new stringStack();
  while(!t_valid.empty()) {
   s = t_valid.pop();
   // Lines starting "Assigned:" or containing "End" are left out; the others are slash-normalised
   // by file.fslash and then trimmed by matUtils.cutPath.
   if(!s.startsWith("Assigned:") && !s.contains("End")){
    eliminator.push(matUtils.cutPath(file.fslash(s)));
   }
  }
  System.out.print("eliminator length: ");
  System.out.println(eliminator.length);
  while(!eliminator.empty()) {
   s = eliminator.pop();
   System.out.println("Eliminator: >>>"+s+"<<<");
  }
  eliminator.restoreAll();

  stringStack non_elim = new stringStack();
  String fn, ml_item;
  boolean excess_found = false;
  while(!eliminator.empty()) {
   fn = eliminator.pop();
   // ml is restored for each name, because the inner loop drains it and may stop early at a match.
   ml.restoreAll();
   excess_found = false;
   while(!ml.empty()) {
    ml_item = ml.pop();
    if(ml_item.startsWith("Error: Found excess") && ml_item.endsWith(fn)) {
     excess_found = true;
     break;
    }
   }
   // A name is kept only when no excess message ends with it; e.g. "a.nmf" is reported unless some
   // line reads "Error: Found excess ... a.nmf".
   if(!excess_found)
    non_elim.push(fn);
  }
  System.out.print("non-eliminated length: ");
  System.out.println(non_elim.length);
  while(!non_elim.empty()) {
   fn = non_elim.pop();
   System.out.println("Not found in error messages: "+fn);
  }
 }


 // If the user presses the browse button...
 public boolean browse(String t_label) {
  // Places the browser 250 pixels left of window j, or at its right edge when that would start
  // left of -15; e.g. a window at x=200 gives -50, so the browser opens at 200 plus the window
  // width.
  boolean validCall = false;
  int bx = j.getX() - 250;
  int by = j.getY();
  if(bx < -15) 
   bx = j.getX() + j.getWidth();
  Browser browser = new Browser(bx, by);
  // Labels are matched with contains, so leading spaces on button labels do not matter; the result
  // is true only when one of the three fields was bound to the browser and shown.
  if(t_label.contains("Input directory:")) {
   browser.setDisplayedPath(MatInputDir);
   validCall = true;
  }
  else if(t_label.contains("Output directory:") || t_label.contains("Output file:")) {
   browser.setDisplayedPath(MatOutputDir);
   validCall = true;
  }
  else if(t_label.contains("Header list file:")) {
   browser.setDisplayedPath(FName);
   validCall = true;
  }
  if(validCall) {
   browser.display();
  }
  return validCall;
 }


 /**
  * Runs save mode or load mode according to the button name; the log file, if set, is closed at
  * the end whichever branch ran.
  */
 public void performAction(String t_button_name){
  dirComparator dc = new dirComparator();
  HeaderListMaker hm = new HeaderListMaker();
  if(t_button_name.startsWith("cmd=Save List")) {
	  try {
	   // In save mode the output field names the list file, and it is rewritten before any entry
	   // is added.
	   file lfile = new file(MatOutputDir.getText());
	   if(lfile.isWriteable()) {
	    lfile.reWrite();
	    if(choi.getSelectedItem().startsWith("Recurse")) {
	     File dir = new File(MatInputDir.getText());
	     recursedir r = new recursedir();
	     // The recursion gives newline-separated paths below the canonical input directory; the
	     // root is put in front so it is searched too, and each path's entries are both echoed and
	     // written to the list file.
	     String rdir = r.recurse(dir.getCanonicalPath());
	     String du = dir.getCanonicalPath() + "\n" +  rdir;
	     StringTokenizer st = new StringTokenizer(du, "\n");
	     String s, headerList[];
	     while(st.hasMoreTokens()) {
	      s = st.nextToken();
	      headerList = hm.getList(s, null);
	      for(int i = 0 ; i < headerList.length ; i++) {
	       myPrintln(headerList[i]);
	       lfile.println(headerList[i]);
	      }
	     }
	    }
	    else {
	     // Without recursion, getList is given both the input and the output path, and the entries
	     // are echoed to the report.
	     String headerList[] = hm.getList(MatInputDir.getText(), MatOutputDir.getText());
	     for(int i = 0 ; i < headerList.length ; i++) {
	      myPrintln(headerList[i]);
	     }
	    }
	    lfile.close();
	   }
	   else {
	    System.out.println("Can not create: " + MatOutputDir.getText());
	   }
	  }
	  catch(Exception e) {
	   System.out.println("Invalid input directory!");
	   e.printStackTrace();
	  }
	}
 	  else if(t_button_name.startsWith("cmd=Load List")) {
    // In load mode FName holds the list file; output collects every non-null result, and rout
    // collects only the success reports.
    file lfile = new file(FName.getText());
    stringStack output = new stringStack("Cumulative total output");
    stringStack rout = new stringStack("Reports of successful operations");
    String results[], s, rs;
    try {
     if(lfile.exists() == false) {
      myPrintln("ERROR: Header list file not found!");
     }
     else {
      if(choi.getSelectedItem().startsWith("Recurse")) {
       File dir = new File(MatInputDir.getText());
       recursedir r = new recursedir();
       // otherdir is the canonical root; its length is cut from each traversed path to get the
       // relative part, e.g. root /a and path /a/b/c give /b/c, which is appended to the output
       // directory.
       String otherdir = dir.getCanonicalPath();
       String rdir = r.recurse(otherdir);
       stringStack database = new stringStack();
       String du = file.fslash(dir.getCanonicalPath() + "\n" +  rdir);
       hm.setPrintStrings("Loading new headers for: ",null);
       hm.setPermissions(false,false,true);
       StringTokenizer st = new StringTokenizer(du, "\n");
       while(st.hasMoreTokens()) {
        s = st.nextToken();
        // Every data file with one of these extensions is added to database, which is later
        // compared with the names taken from the list file.
        stringStack temp = new stringStack(dc.getFileList(s, ".java\n.nmf\n.ngb\n.ngf\n.bck\n.atm\n.nfr\n.sen\n.sol\n.ctm\n.xml\n.html"));
	while(!temp.empty()){
	 database.push(temp.pop());
	}
        String relativeString = s.substring(otherdir.length());
        myPrintln("Traversing: " + s);
	String flat_dir = file.fslash(MatOutputDir.getText()) + "/" + s.substring(s.lastIndexOf("/") + 1);
	String output_dir = file.fslash(MatOutputDir.getText() + relativeString);
	myPrintln("Output to:  "+output_dir);
	File outdir = new File(output_dir);
	// mkdir creates only the last level of output_dir, and it does nothing if that directory
	// already exists.
	outdir.mkdir();
	results = hm.putList(s, output_dir, 
			     FName.getText(), logFile);
	for(int i = 0 ; i < results.length ; i++) {
	 rs = results[i];
	 if(rs != null) {
	  output.push(rs);
	  // Reports of two characters or fewer, and Error or Warning lines, go only into the
	  // cumulative output; the others are echoed as successes.
	  if((rs.length() > 2) && !rs.startsWith("Error") && !rs.startsWith("Warning")) {
	   rout.push(rs);
	   myPrintln(rs);
	  }
	 }
	}
       }
       String [] db = database.toArray();
       String [] list = lfile.to_mem();
       String token;
       // Keep only the file name following a '>' marker on each list line
       for(int i = 0 ; i < list.length ; i++) {
 	StringTokenizer tk;
        // A line whose first token has no '>' becomes null, and so does a blank or one-token line,
        // because nextToken then throws.
        try {
	 tk = new StringTokenizer(list[i]);
	 token = tk.nextToken();
	 if(token.contains(">")) {
	  list[i] = tk.nextToken();
        }
	else {
	 list[i] = null;
	}
        }
	catch(Exception e) {
	 list[i] = null;
	}
       }
       stringStack ssListFileList = new stringStack(list);
       String[] flist = ssListFileList.toArray();
       // Show the files in the list but not in the database...
       myPrintln("\nListed files not found in database:");
       // minus gives the entries of the first array that are not in the second; null entries are
       // skipped when the result is printed.
       String[] ldiff = dc.minus(flist, db);
       if(ldiff.length < 1)
	myPrintln("N/A");
       else 
	for(int i = 0 ; i < ldiff.length ; i++) {
	 if(ldiff[i]!=null)
	   myPrintln(ldiff[i]);
	}

       // Show the files in the database but not in the list...
       myPrintln("\nDatabase files not on the list:");
       String[] ddiff = dc.minus(db, flist);
       if(ddiff.length < 1) 
	  myPrintln("N/A");
       else
        for(int i = 0 ; i < ddiff.length ; i++)
	 if(ddiff[i]!=null)
	   myPrintln(ddiff[i]);
       myPrintln("\nHeader substitution completed.");
      }
      else {
       hm.setPrintStrings("Loading new headers for: ",null);
       // Without recursion the list is applied once, from the input directory to the output
       // directory, with the same log file.
       results = hm.putList(MatInputDir.getText(), MatOutputDir.getText(), 
			     FName.getText(), logFile);
       for(int i = 0 ; i < results.length ; i++) {
        rs = results[i];
	if(rs != null) {
	 s = matUtils.cutPath(rs);
	 rs = MatInputDir.getText() + "/" + s +"  --New-Headers->  "+ 
					   MatOutputDir.getText() + "/" + s;
	 }
	}
      }
     }
   }
   catch(Exception e) {
    System.out.println("Invalid directory entry.");
   }
  }
  if(logFile != null) {
   logFile.close();
  }
 }


  /**
   * Restores the preference lines in the order terminate writes them: input directory, output
   * directory, list file. A field is filled only while it is still null, and FName also while it
   * is empty. The file name depends on the mode through correct.
   */
  public void loadPref(){
   file lfile = new file("Database_Utility_Libraries/User_Preferences/"+correct("hm_pref.txt"));
   if(lfile.exists()) {
    String inp[] = lfile.to_mem();
    if(inp != null) {
     if(inp.length > 0 && MatInputDir == null)
      MatInputDir = new TextField(inp[0]);
     if(inp.length > 1 && MatOutputDir == null)
      MatOutputDir = new TextField(inp[1]);
     if(inp.length > 2) {
      if(FName == null)
       FName = new TextField(inp[2]);
      else if(FName.getText().length() < 1)
       FName.setText(inp[2]);
     }
    }
    lfile.close();
   }
  }


  /**
   * Maps save-mode texts to their load-mode texts when the start command begins with "cmd=Load",
   * and returns any other text unchanged; Init_cmd must already be set, or startsWith fails on
   * null.
   */
  public String correct(String t_req) {
   if(t_req.equals("Header List Maker") && Init_cmd.startsWith("cmd=Load"))
    t_req = "Header List Loader";
   if(t_req.equals("Save List") && Init_cmd.startsWith("cmd=Load"))
    t_req = "Load List";
   if(t_req.equals(" Output file:") && Init_cmd.startsWith("cmd=Load")){
    t_req = " Output directory:";
   }
   if(t_req.equals("hm_pref.txt") && Init_cmd.startsWith("cmd=Load"))
    t_req = "hl_pref.txt";
   return t_req;
  }


  public void terminate(){
   // Save the current entries as preferences.
   file lfile = new file("Database_Utility_Libraries/User_Preferences/"+correct("hm_pref.txt"));
   // The list-file line is written last, and only when it is non-empty, so the first two lines
   // keep the positions loadPref reads.
   lfile.reWrite();
   lfile.println(MatInputDir.getText());
   lfile.println(MatOutputDir.getText());
   if(FName != null && FName.getText().length() > 0)
   lfile.println(FName.getText());
   lfile.close();
  }


 // Do extra work to set up the help "canvas"...
 public void provideHelp(){
  // The help grid spans one row more than the main panel.
  helpCanvas.setLayoutGrid(j, 2, MAINPANELHEIGHT + 1);
  helpCanvas.setMessage(menuButton[0], 0, 0, 
"Path to the directory or directory structure containing NEF data\nfiles. Using the recursive mode will traverse the subfolders.");
  // Load mode has the extra list-file row, so its help texts sit two rows lower than in save mode.
  if(Init_cmd.contains("cmd=Load")) {
    helpCanvas.setMessage(menuButton[1], 0, 2, 
"Path to the folder for output of updated data files or directory structure.\nAll file headers will be overwritten with information from the list file.");
   helpCanvas.setMessage(null, 0, 5, 
"Name (with path) of header list file. Headers are loaded from this file.");
    helpCanvas.setMessage(null, 0, 7, 
"File name (with path) to capture the program's runtime report.");
  }
  else {
   helpCanvas.setMessage(null, 0, 3, 
"Name (with path) of header list file. Headers are saved to this file.");
    helpCanvas.setMessage(null, 0, 5,
"File name (with path) to capture the program's runtime report.");
  }
 }


 public HeaderListMakerGUI(int t_x, int t_y, String t_init_cmd) {
  x = t_x;
  y = t_y;
  // Stored before any call to correct, which reads it.
  Init_cmd = t_init_cmd;
  FName = new TextField("");
  choi = new Choice();
  choi.addItem("Do NOT recurse subdirectories");
  choi.addItem("Recurse subdirectories");
  
  // Both modes get the recursion choice and a Help button as extra rows.
  ADDITIONALOPS = new JPanel[2];
  ADDITIONALOPS[0] = pair.q(choi);
  JButton help_button = new JButton("Help!");
  help_button.addActionListener(this);
  ADDITIONALOPS[1] = pair.q(help_button);

  MAINWINDOWTITLE = correct("Header List Maker");
  MAINBUTTONTITLE = correct("Save List");
  MAINFRAMEHEIGHT = 230;
  MAINPANELHEIGHT = 7;
  InLabel = correct(" Input directory:");
  OutLabel = correct(" Output file:");
  // Only load mode shows the list-file row, whose button text matches the "Header list file:" test
  // in browse; the frame grows from 230 to 278 pixels.
  if(Init_cmd.startsWith("cmd=Load")) {
   JButton fb = new JButton(" Header list file:");
   fb.addActionListener(this);
   CUSTOMPANEL = new JPanel[2];
   CUSTOMPANEL[0] = pair.p(fb);
   CUSTOMPANEL[1] = pair.q(FName);
   MAINFRAMEHEIGHT = 278;
  MAINPANELHEIGHT = 9;
  }
 }
}
