/*
 * Copies property values from shared property files into material files, in single-material or
 * group mode. actionPerformed drives a run: it optionally walks subdirectories by calling itself
 * once per folder, matches each .nmf/.ngf file name against the material lines of every thermal or
 * E-M property file, and passes each match to PerformBulkUpdate. PerformBulkUpdate rewrites the
 * fixed-position value lines and writes the result either as-is or through the NEF 10 converter,
 * depending on nefc. The field L is shared across calls within one run to align the printed
 * report, and actionPerformed resets it to zero before each run.
 */
import java.awt.Choice;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** A GUI application for transferring material properties from a database to
 * instances of the same material in a finite-element meshing program.
*/
public class BulkModifier extends Terminator implements ActionListener {
	
  JFrame f;
  String cmd;
  Choice nefc, rechoi;
  TextArea ta;
  String SingleOrGroup; //select whether to use single material properties or group properties

  int L=0;  //Column width used to pad printed input paths

  
  /**
   * Help text depends on SingleOrGroup and MAINBUTTONTITLE, so it must be built after the
   * constructor has set both.
   */
  public void provideHelp() {
    helpCanvas.setLayoutGrid(j,2,MAINPANELHEIGHT+1);
        
    boolean inGroupMode = SingleOrGroup.equals("GrpMat");
        
    String t = MAINBUTTONTITLE.contains("thermal") ? "Thermal" : "E-M";
	
    String basePL = "Folder containing single materials which will receive new\n" +
      t + " parameters. Double-Click a selection in the " +
      t + "\nBulk Properties window to see poperties and material ID's.";
        
    // In group mode "single" becomes "Group" and "ID's" becomes "lists", so the text reads "Group
    // materials ... material lists".
    basePL = inGroupMode ? basePL.replaceAll("single","Group").replace("ID\'s","lists") : basePL;
    basePL = MAINBUTTONTITLE.contains("thermal") ? basePL.replaceAll("E-M","Thermal") : basePL;
        
    helpCanvas.setMessage(menuButton[0], 0, 0, basePL);
        
    basePL = "Folder for storing updated files.";
    // The note about converting NEF 9 input to NEF 10 is shown only in single-material mode.
    basePL = inGroupMode ? basePL : basePL + " Files in NEF 9 format\n" +
      "can optionally be converted to NEF 10. ";
        
    helpCanvas.setMessage(menuButton[1], 0, 2, basePL);
        
    helpCanvas.setMessage(null, 0, 5, "File name (with path) to capture " +
			  "the program's runtime report.");
  }


  /**
   * PerformBulkUpdate reads nefc on every call, so a replacement Choice must be set before any
   * update runs.
   */
  protected void setNefcAndSource(Choice c_, String source_) {
    nefc = c_;
    SingleOrGroup = source_;
  }
  
  /**Copies material properties to instances of the like-named material
   * in a destination finite-element meshing application's mesh.*/
  public void PerformBulkUpdate(String type, String id, String []em) {

    // .ngf files get BU = 1: they skip the padded input-path prefix and print "Creating: " instead
    // of the update arrow.
    int BU = id.endsWith(".ngf") ? 1 : 0;
    int t;
    
    if (BU == 0) {	
      String fixpath = MatInputDir.getText() + "/" + id;
      // The first path printed in a run fixes the column width. A first path of length 8 gives L =
      // 11, so a later path of length 9 gets 2 spaces and a path of 11 or more gets none.
      if (L == 0) { L = fixpath.length() + 3; }
      myPrint(fixpath);
      for(t=fixpath.length(); t<L; t++) { myPrint(" "); }
    }
    
    file lfile = new file(MatInputDir.getText() + "/" + id);
    String []lf = lfile.to_mem();
    lfile.close();
    int str = 0; // Starting index into lf where likely changes will occur
    // Thermal fills only variances[0] and E-M only variances[1]; the other stays null.
    String []variances = new String[2]; // Header pieces handed to the NEF 10 converter
    
    if (type.equals("thermal")) {
      if (BU==0) {
	myPrint("  --Thermal-Bulk-Update->   ");
      } else {
	myPrint("Creating: ");
      }
      if (lf[3].toLowerCase().startsWith("nef")) { str = 4; }
      if (str>0) { lf[str+3] = em[3] + "   " + em[4]; }
      variances[0] = em[3] + "   " + em[4];
      lf[str+4] = em[0];
      lf[str+5] = em[1];
      lf[str+6] = em[2];
    } else { 
      if (BU==0) {
	myPrint("  --EM-Bulk-Update->   ");
      } else {
	myPrint("Creating: ");
      }
      if (lf[3].toLowerCase().startsWith("nef")) { str = 5; }
      if (str>0) { lf[str+8] = em[3] + "   " + em[4]; }
      variances[1] = em[3] + "   " + em[4];
      lf[str+9] = em[0];
      lf[str+10] = em[1];
      lf[str+11] = em[2];
    }
    
    String f2d = MatOutputDir.getText() + "/" + id;
    myPrintln(f2d);
    
    if (lf[3].startsWith("NEFDS")) {
      lf[2] = nef10converter.getNEF10Code(lf);
    }
    else {
      myPrintln("Warning: data code was not updated.");
    }
    // With "NEF 10" selected, the converter writes f2d from the edited lines and the variances.
    // Otherwise the edited lines are written unchanged in format.
    if (nefc.getSelectedItem().equalsIgnoreCase("NEF 10")) {
      nef10converter.convert(lf,f2d,variances);
    } else {
      lfile = new file(f2d);
      lfile.to_disk(lf);
      lfile.close();
    }
    
    return;		
  }
  
  public BulkModifier(String _cmd) {
    SingleOrGroup = "Material";
    cmd = _cmd;
  }
  
  public void setFields(TextField a_, TextField b_, TextField c_) {
    MatInputDir = a_;
    MatOutputDir = b_;
    Save = c_;
  }
  
  public BulkModifier(String _cmd, int _x, int _y, TextArea _ta, String _sgrp) {
    SingleOrGroup = _sgrp;
    cmd = _cmd;
    ta = _ta;
    // The window is placed 320 pixels to the right of the requested x position.
    x = 320 + _x;
    y = _y;
    System.out.println(x);
    System.out.println(y);

    MAINWINDOWTITLE = "Bulk Modifier";
    // The second "="-separated word of cmd becomes the main button title. Whether that title
    // contains "thermal" later picks the Thermal or E-M wording in the help.
    MAINBUTTONTITLE = file.word(2,cmd,"=");

    JButton hp = new JButton("Help!"); hp.addActionListener(this);
    
    nefc = new Choice();
		nefc.addItem("Same as input"); nefc.addItem("NEF 10");
		// Only slots 0 and 1 are filled: the recursion choice and the output-version row.
		ADDITIONALOPS = new JPanel[3];
		ADDITIONALOPS[1] = new JPanel();
		ADDITIONALOPS[1].add(pair.p(pair.p(new JLabel("Output NEF Version:  "),nefc),hp));
		rechoi = new Choice();
		rechoi.addItem("Do NOT recurse subdirectories"); rechoi.addItem("Recurse subdirectories");
		ADDITIONALOPS[0] = pair.q(rechoi);

		prefName = "bm_pref.txt";

		InLabel = " " + SingleOrGroup + " input directory:";
		OutLabel = " " + SingleOrGroup + " output directory:"; 
	}
	
	public void actionPerformed(ActionEvent ae) {
	  try {
	    // Button events go first to browse and help, keyed by the second comma-separated word of
	    // the event text. If either handles the event, no update runs. Their exceptions are
	    // ignored.
	    if (browse(file.word(2,ae.toString(),","))) { return; }
	    if (help(file.word(2,ae.toString(),","))) { return; }
	  } catch (Exception ee) {}
	  
	  log();
	  
	  // t is true in group mode. Group mode needs whole-name equality between a file and a
	  // property line, not a match on the first four characters.
	  boolean t = SingleOrGroup.equals("GrpMat") ? true : false;
	  dirComparator dc;
	  
	  //recursion analysis:
	  L = 0;
	  if ((rechoi != null) && (rechoi.getSelectedItem().equals("Recurse subdirectories"))) {
	    String relin = file.fslash(MatInputDir.getText().trim());
	    String outfp = file.fslash(MatOutputDir.getText().trim());
	    try {
	      // Recursion is switched off during the walk so each nested actionPerformed handles only
	      // its own folder. It is restored afterward, also when the walk fails, and the top folder
	      // is then processed with the restored paths.
	      rechoi.select("Do NOT recurse subdirectories");
	      // Canonical input and output roots, each ending in "/". The input root is stripped from
	      // every listed directory to get a relative path that is then appended to both roots.
	      String myin = file.fslash(new File(relin).getCanonicalPath()) + "/";
	      String myout = file.fslash(new File(outfp).getCanonicalPath()) + "/";
	      new recursedir();

	      StringTokenizer st = new StringTokenizer(
						       file.fslash(recursedir.recurse(relin)).replace(myin,""),
							"\n"
						      );
	      
	      while (st.hasMoreTokens()) {
		String cst = st.nextToken();
		MatInputDir.setText(myin + cst);
		cst = myout + cst;
		File FFF = new File(cst);
		// Missing output subfolders are created before the nested run writes into them.
		if (! FFF.exists()) { FFF.mkdirs(); }
		MatOutputDir.setText(cst);
		actionPerformed(ae);
	      }
	    } catch (Exception E) { E.printStackTrace(); }
	    finally {
	      MatInputDir.setText(relin);
	      MatOutputDir.setText(outfp);
	      rechoi.select("Recurse subdirectories");
	    }
	  }
	  
	  
	  dc = new dirComparator();
	  String []MatPaths = dc.getFileList(MatInputDir.getText(),".nmf\n.ngf");
	  boolean []MatChk = new boolean[MatPaths.length];
	  
	  // Property file names have their extensions removed. The names picked out for "thermal" and
	  // "em" are later rebuilt into "_<name>_thermal.txt" or "_<name>_em.txt".
	  String []Mats = dc.getFileList(SingleOrGroup + "_Collective_Properties", "txt");
	  dc.chopExtensions(Mats);
	  
	  String []thermal = dirComparator.nullPurge(GroupManagerGUI.match(Mats,"thermal",2));
	  
	  String []em = dirComparator.nullPurge(GroupManagerGUI.match(Mats,"em",2));
	  
	  String []runs;
	  boolean [][]cng;
	  String [][]chk;
	  file lfile;
	  
	  // Only a command starting with "cmd=Update all thermal" takes the thermal branch. Every
	  // other command runs the E-M update.
	  if (cmd.startsWith("cmd=Update all thermal")) {
	    if (j != null) j.hide();
	    runs = thermal;
	    cng = new boolean[runs.length][];
	    chk = new String[runs.length][];
	    for(int j=0; j<thermal.length; j++) {
	      String msg = "Updating with: " + thermal[j];
	      for(int t_=0; t_<msg.length(); t_++) { myPrint("-"); }
	      myPrintln(" ");
	      myPrintln(msg);
	      lfile = new file(SingleOrGroup + "_Collective_Properties/_" + thermal[j] + "_thermal.txt");
	      String []matprops = lfile.to_mem();
	      cng[j] = new boolean[matprops.length];
	      // chk keeps each property file's lines and cng marks which of those lines matched a
	      // file. Both feed the "not in database" report at the end.
	      chk[j] = matprops;
	      lfile.close();

	      for(int i=0; i<MatPaths.length; i++) {

		for(int k=0; k<matprops.length; k++) {
		  matprops[k] = matUtils.purge(matprops[k]);
		}

		for(int k=0; k<matprops.length; k++) {
		  if (matprops[k].length()>3 &&
		      (((!t) && (MatPaths[i].substring(0,4).equals(matprops[k].substring(0,4)))) ||
		      ((t) && (MatPaths[i].equals(matprops[k]))))) {//If qualitative match exists,
		    if (!t) {
		      // In single mode, when both names are longer than 10 characters, a four-character
		      // match also needs the file name to have '.' at index 10 or matUtils.equalsAt to
		      // accept index 10. Shorter names match on the first four characters alone.
		      if ( (MatPaths[i].length()>10) && (matprops[k].length()>10) ) {
			if ((MatPaths[i].charAt(10)=='.') || (matUtils.equalsAt(10,MatPaths[i],matprops[k])) ) {
			  MatChk[i] = true;
			  cng[j][k] = true;
			  PerformBulkUpdate("thermal",MatPaths[i],matprops);
			}
		      } else {
			MatChk[i] = true;
			cng[j][k] = true;
			PerformBulkUpdate("thermal",MatPaths[i],matprops);
		      }
		    } else {
		      MatChk[i] = true;
		      cng[j][k] = true;
		      PerformBulkUpdate("thermal",MatPaths[i],matprops);		
		    }
		  }
		}	
	      }
	    }
	    if (j!=null) j.show();
	  } else {
	    if (j!=null) j.hide();
	    runs = em;
	    cng = new boolean[runs.length][];
	    chk = new String[runs.length][];
	    for(int j=0; j<em.length; j++) {
	      String msg = "Updating with: " + em[j];
	      for(int t_=0; t_<msg.length(); t_++) { myPrint("-"); }
	      myPrintln(" ");
	      myPrintln(msg);
			
	      lfile = new file(SingleOrGroup + "_Collective_Properties/_" + em[j] + "_em.txt");
	      String []matprops = lfile.to_mem();
	      cng[j] = new boolean[matprops.length];
	      chk[j] = matprops;
	      lfile.close();
						
	      for(int i=0; i<MatPaths.length; i++) {
		for(int k=0; k<matprops.length; k++) {
		  matprops[k] = matUtils.purge(matprops[k]);
		}
			
		for(int k=0; k<matprops.length; k++) {
		  // Single mode matches on the first four characters and group mode on the whole name.
		  if ((matprops[k].length()>3) && (((!t) && (MatPaths[i].substring(0,4).equals(matprops[k].substring(0,4)))) || ((t) && (MatPaths[i].equals(matprops[k]))))) {//If qualitative match exists,
		    if ( (!t) && (MatPaths[i].length()>10) && (matprops[k].length()>10) ) {
		      if ((MatPaths[i].charAt(10)=='.') || (matUtils.equalsAt(10,MatPaths[i],matprops[k])) ) {
			MatChk[i] = true;
			cng[j][k] = true;
			PerformBulkUpdate("em",MatPaths[i],matprops);
		      }
		    } else {
		      MatChk[i] = true;
		      cng[j][k] = true;
		      PerformBulkUpdate("em",MatPaths[i],matprops);
		    }
		  }
		}	
	      }
	    }
	    if (j!=null) j.show();
	  }
		
	  myPrintln(" ");
	  if (MatPaths == null) {
	    myPrintln("No material entries found.");
	  } else {
	    for(int i=0; i<MatPaths.length; i++) {//Make sure all MatChk are true
	      // Unmatched .ngf files are not copied here. The final loop still reports them as not
	      // created.
	      if (MatPaths[i].toLowerCase().endsWith(".ngf")) { continue; }
	      if (!MatChk[i]) {
		myPrint("No properties found for: " + MatPaths[i]);
		lfile = new file(MatInputDir.getText() + "/" + MatPaths[i]);
		String [] ic = lfile.to_mem();
		lfile.close();
		// An unmatched .nmf file is copied to the output unchanged, or converted to NEF 10 when
		// that version is selected, so every input still has an output.
		if (! nefc.getSelectedItem().equalsIgnoreCase("NEF 10")) {
		  myPrint("  ---Unmodified-->  ");
		  lfile = new file(MatOutputDir.getText() + "/" + MatPaths[i]);
		  lfile.to_disk(ic);
		  lfile.close();
		} else {
		  myPrint("  ---NEF10-only-->  ");
		  nef10converter.convert(MatInputDir.getText() + "/" + MatPaths[i],
				       MatOutputDir.getText() + "/" + MatPaths[i]);
		}
		myPrintln(MatOutputDir.getText() + "/" + MatPaths[i]);
	      }
	    }
	  }
			
	  myPrintln(" ");
	  if (runs == null) {
	    myPrintln("No property entries found.");
	  } else if (cng != null) { //Check all cng. runs == thermal or em; runs[j] == prop file
	    for(int j=0; j<runs.length; j++) {
	      if ( (cng[j] == null) || (chk[j] == null) ) continue;
	      for(int k=5; k<cng[j].length; k++) {
		if (cng[j][k] == false) {
		  if ( (chk[j][k] != null) && (chk[j][k].length() > 3) &&
		      (Character.isDigit(chk[j][k].charAt(0))) && (Character.isDigit(chk[j][k].charAt(1))) 
		      && (Character.isDigit(chk[j][k].charAt(2))) && (Character.isDigit(chk[j][k].charAt(3))) ) {
		    myPrintln("MATERIAL NOT IN DATABASE: " + runs[j] + "/" + chk[j][k]);
		  }
		}
	      }
	    }
	  }
	  for(int u=0; u<MatChk.length; u++) {
	    if (MatChk[u] == false) { myPrintln("File not created. No properties defined for: " + MatPaths[u]); }
	  }
	  // Closing and clearing logFile here ends the log for this pass. A nested recursive pass
	  // reaches this line before its caller continues.
	  if (logFile != null) { logFile.close(); logFile = null; }
	}
	
}
