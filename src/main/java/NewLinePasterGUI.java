/**
 * Window whose action passes the trimmed input and output directory fields to
 * NewLinePaster.newLineAll, so each .txt and .sql file gets a copy with real line breaks.
 */
public class NewLinePasterGUI extends Terminator
{
    public void performAction() {
        NewLinePaster.newLineAll(this, MatInputDir.getText().trim(), MatOutputDir.getText().trim());
    }


    public NewLinePasterGUI(int x, int y)
    {
        USE_NEW_BROWSE_METHOD=true;
        this.x=x; this.y=y;
        printing = true;
        prefName = "newline_pref.txt";
        MAINWINDOWTITLE = "New Line GUI";
        MAINBUTTONTITLE = "Replace '\\n' with newline characters";
        MAINPANELHEIGHT = 7;
        MAINFRAMEHEIGHT = 355;
    }


}
