/*
 * Prefixes line two of each matching data file in the input folder with a portion mark, then
 * writes the file under the same name to the output folder. The mark comes from a code in the file
 * name, or for .ngf files from the highest code among the components ClassUp reports. The mark is
 * added through add. Files whose line two ends up with two stacked marks are reported and not
 * written.
 */
import java.awt.TextField;

public class HeaderChanger extends Terminator {

  TextField VS;

  public void provideHelp() {
      helpCanvas.setLayoutGrid(j, 8, MAINPANELHEIGHT+1);
      helpCanvas.setMessage(menuButton[0], 0, 0,
	"Path to the folder containing data files. The files will be assigned\n"+
	"portion marks based on their 3 mid-name classification characters.\n"+ 
	"Only the portion marks of Group Materials are based on content.");
      helpCanvas.setMessage(menuButton[1], 0, 2, "Path of folder to which to output updated files");
      helpCanvas.setMessage(null, 0, 5, "File name (with path) to capture the program's runtime report.");

  }

  /**
   * Returns L0 with M in front unless L0 already starts with M, ignoring case, so a marked file is
   * not marked again; add("(U)", "(u)Foo") returns "(u)Foo".
   */
  public static String add(String M, String L0) {
    if(!L0.toLowerCase().startsWith(M.toLowerCase()))return(M+L0);
    return L0;
  }

  public void performAction() {
    L = 0;
    int i, m;
    String L0;

    //Acquire array of file names...
    String[] TEST = new dirComparator().getFileList(
        MatInputDir.getText(), ".java\n.nmf\n.ngb\n.ngf\n.bck\n.atm\n.nfr\n.sen\n.sol\n.ctm\n.xml\n.lmd\n.txt\n.lk\n.sql\n.html");

      //Process each file in the array...  
      for(i=0;i < TEST.length; i++){
        if(TEST[i]!=null){
    
          //Load file contents into memory...
          file f = new file(MatInputDir.getText() + "/" + TEST[i]);
          String[] LL = f.to_mem();
          f.close();

          myPrintln("Updating portion marks of: " + TEST[i]);

          // Other files take the first code found in the name, checked in the order srl, snf, ccc,
          // uuu; a name with none of these gets (U).
          if( !TEST[i].toLowerCase().endsWith(".ngf") ) {

            if(TEST[i].toLowerCase().contains("srl")) LL[1]=add("(S//REL FVEY)", LL[1]);
            else if(TEST[i].toLowerCase().contains("snf")) LL[1]=add("(S//NF)", LL[1]);
            else if(TEST[i].toLowerCase().contains("ccc")) LL[1]=add("(C)", LL[1]);
            else if(TEST[i].toLowerCase().contains("uuu")) LL[1]=add("(U)", LL[1]);
            else LL[1]=add("(U)", LL[1]);

          } else {

            stringStack SS = ClassUp.getComponents(LL);

            // m is the highest level seen: -1 none, 0 uuu, 1 ccc, 2 srl, 3 snf. The m < k guards
            // only raise it, so the pop order does not matter. With no codes, m stays -1 and the
            // file gets (U).
            m =  -1;
            while( !SS.empty() ) {
              L0 = SS.pop().toLowerCase();
              if( L0.contains("uuu") && m < 0 ) m = 0;
              if( L0.contains("ccc") && m < 1 ) m = 1;
              if( L0.contains("srl") && m < 2 ) m = 2;
              if( L0.contains("snf") && m < 3 ) m = 3;

            }

            if( m < 1 ) LL[1] = add("(U)", LL[1]);
            if( m == 1 ) LL[1] = add("(C)", LL[1]);
            if( m == 2 ) LL[1] = add("(S//REL FVEY)", LL[1]);
            if( m == 3 ) LL[1] = add("(S//NF)", LL[1]);

          }

          // A line that already began with a different mark gets a second one from add. Stripping
          // up to the first ')' exposes it: "(C)Foo" marked (U) becomes "(U)(C)Foo", and that file
          // is aborted.
          boolean multi = false;
          if( LL[1].startsWith("(U)") ||
               LL[1].startsWith("(C)") ||
               LL[1].startsWith("(S//REL FVEY)") ||
               LL[1].startsWith("(S//NF)") ) {
            L0 = LL[1].substring( LL[1].indexOf(")")+1 );
            if( L0.startsWith("(U)") ||
                 L0.startsWith("(C)") ||
                 L0.startsWith("(S//REL FVEY)") ||
                 L0.startsWith("(S//NF)") ) {
              myPrintln("ABORTED DUE TO MULTIPLE PORTION MARKS: " + TEST[i]);
              myPrintln(" ");
              multi = true;
            }
          }

          // Flagged files get no output copy at all.
          if(!multi){
            //Store updated contents of file to disk...
            f = new file(MatOutputDir.getText() + "/" + TEST[i]);
            f.to_disk(LL);
            f.close();
          } 

        }
      }
  }
  
  /**
   * a and b set the window position through inherited fields.
   */
  public HeaderChanger(int a, int b) {

    //POSITION WINDOW TO DISPLAY AT LOCATION OF (a,b): 
    x = a;
    y = b;

    //REPLACE DEFAULT PREFERENCES FILE NAME (optional):
    prefName = "pm_pref.txt";


    //MAIN CONFIGURATION PARAMETERS...
       MAINWINDOWTITLE = "Portion Mark Updater";        //MAIN WINDOW TITLE
       MAINBUTTONTITLE = "Update Portion Marks";        //MAIN BUTTON TITLE
  }
}
