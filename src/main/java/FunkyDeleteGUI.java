/**
 * Window whose action strips non-printable characters from every matching file in the input folder
 * into the output folder, through FunkyDelete.deleteAll.
 */
public class FunkyDeleteGUI extends Terminator {

    public void performAction() {
        FunkyDelete.deleteAll(this, MatInputDir.getText().trim(), MatOutputDir.getText().trim());
    }

    public FunkyDeleteGUI(int x, int y) {
        USE_NEW_BROWSE_METHOD = true;
        this.x = x;
        this.y = y;
        printing = true;
        prefName = "fdel_pref.txt";
        MAINWINDOWTITLE = "Funky Character Deletion GUI";
        MAINBUTTONTITLE = "Delete Funky Characters";
        MAINPANELHEIGHT = 7;
        MAINFRAMEHEIGHT = 355;
    } // constructor
}
