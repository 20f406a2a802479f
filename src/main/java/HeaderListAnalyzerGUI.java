/*
 * Provides the window for HeaderListAnalyzer, where the input and output path fields serve as
 * header list files 'A' and 'B'. A choice box selects the blank-header search or the list
 * comparison. performAction dispatches on the selected text, and browse opens a Browser beside the
 * window for the field its label names.
 */
import java.awt.Choice;
import java.awt.TextField;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class HeaderListAnalyzerGUI extends Terminator {

  TextField keys;
  Choice sops;

  public void provideHelp() {
      helpCanvas.setLayoutGrid(j, 2, MAINPANELHEIGHT+1);

      helpCanvas.setMessage(menuButton[0], 0, 0,
              "Path to header list file");
      helpCanvas.setMessage(menuButton[1], 0, 2,
              "Path to an other header list file (optional)");
      helpCanvas.setMessage(null, 0, 5,
              "Please select the type of action");
      helpCanvas.setMessage(null, 1, 5,
              "Enter keywords (optional)");

      helpCanvas.setMessage(null, 0, 7,
              "File name (with path) to capture the program's runtime report.");

  }

  public void performAction() {

	// Dispatch matches the exact item text added in the constructor, so renaming an item there
	// requires the same change here.
	if( sops.getSelectedItem().equals("Look for blank headers") ) {

	    HeaderListAnalyzer.findBlank(MatInputDir, MatOutputDir, this);

	} else if( sops.getSelectedItem().equals("Compare header list files") ) {

	    HeaderListAnalyzer.compareLists(MatInputDir, MatOutputDir, this);
	}
  }

  public HeaderListAnalyzerGUI(int a, int b){

    x = a;
    y = b;
    printing = true;  
    prefName = "hla_pref.txt";

    //MAIN CONFIGURATION PARAMETERS...
       MAINWINDOWTITLE = "Header List Analyzer"; //MAIN WINDOW TITLE
       MAINBUTTONTITLE = "Begin";                //MAIN BUTTON TITLE
       MAINPANELHEIGHT = 9;                       //MAIN PANEL LAYOUT HEIGHT
       MAINFRAMEHEIGHT = 295;                     //MAIN FRAME LAYOUT HEIGHT
    InLabel = "Header list file 'A'";
    OutLabel = "Header list file 'B'";

    keys = new TextField();
    sops = new Choice();
    sops.addItem("Look for blank headers");
    sops.addItem("Compare header list files");
    // Each panel row pairs labels with controls: search options beside keywords.
    CUSTOMPANEL = new JPanel[2];
    CUSTOMPANEL[0] = pair.l(new JLabel(" Search options:"), new JLabel(" Keywords:"));
    CUSTOMPANEL[1] = pair.l(sops, keys);

  }

  /**
   * Places the Browser 250 pixels left of the window, or at its right edge when that x would be
   * below -15. Returns true only when L0 names 'A' or 'B'.
   */
  public boolean browse(String L0) {
    boolean fired = false;

    int x = j.getX() - 250;
    int y = j.getY();
    if (x < -15) x = j.getX() + j.getWidth();

    Browser B = new Browser(x, y);

    if( L0.contains("'A'") ) {
      B.setDisplayedPath(MatInputDir); fired = true;
    } else
      if( L0.contains("'B'") ) {
        B.setDisplayedPath(MatOutputDir); fired = true;
      }

    if( fired )B.display();

    return( fired );
  }

}
