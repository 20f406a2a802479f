/*
 * Configures a renaming panel on top of Terminator: it sets the window titles, preference file and
 * grid height, adds a two-item choice of rename direction, supplies help text for the grid
 * positions, and on action runs autochange.change over the input folder into the output folder
 * with the chosen direction and the log file.
 */
import java.awt.Choice;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <p> Auto:Change Panel inside the Main Panel
 */
public class autoChangeGui extends Terminator {

  Choice AC; // Rename choice
  
  /**
   * Inherited: put up help.
   */

   public void provideHelp() {
    
    helpCanvas.setLayoutGrid( j, 8, MAINPANELHEIGHT + 1 );

    helpCanvas.setMessage( menuButton[ 0 ], 0, 0, "Path to the folder containing some NEF data or XML files" );
    helpCanvas.setMessage( menuButton[ 1 ], 0, 2, "Path of folder to which to output modified files." );

    helpCanvas.setMessage( null, 1, 4,
              "Sanitized-Coded: references to Group Materials are made less descriptive." +  
        "\nSanitized-Normal: references to Group Materials are not obscured." +
        "\nUses: 'Database_Utility_Libraries/GrpMat_name_conversion_library.txt'");      
    
    helpCanvas.setMessage( null, 0, 7, "File name (with path) to capture the program's runtime report." );

   } // Make help text guide
  
 /**
   * Inherited <p>
   * Renames  "this" = forward
   * Unrenames  "this" = back
   */
 public void performAction() {
     // Any selection not starting with "Sanitized-Normal" keeps "forward"; "back" makes autochange
     // match each name against the right side of the library's "=" entries and return the left
     // side.
     String transform = "forward";
     if ( AC.getSelectedItem().startsWith( "Sanitized-Normal" ) ) transform="back";
     new autochange().change(
          matUtils.purge( MatInputDir.getText() ),
          matUtils.purge( MatOutputDir.getText()),
          transform,
          logFile );
   }

  public autoChangeGui( int x, int y ) {
    
    this.x = x;
    this.y = y;

    prefName            = "ac_pref.txt";
    MAINWINDOWTITLE     = "Class & Subclass Renamer";    
    MAINBUTTONTITLE     = "Rename classes and subclasses";
    MAINPANELHEIGHT     = 9;              // compenent area is 9 grids high
    MAINFRAMEHEIGHT     = 295;
          
    AC = new Choice(); 
    // performAction matches these labels by prefix, so renaming the second item changes which
    // direction is used.
    AC.addItem( "Sanitized-Coded" );
    AC.addItem( "Sanitized-Normal" );

    CUSTOMPANEL = new JPanel[ 2 ];
    
    CUSTOMPANEL[ 0 ] = pair.q( new JLabel(  " Rename to: " ) );
    CUSTOMPANEL[ 1 ] = pair.q( AC );
          
    } // building
    
} // class
