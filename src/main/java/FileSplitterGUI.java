/*
 * Terminator-based window that splits one file into pieces or joins pieces back together. The text
 * field tf supplies the piece count, and performAction picks the mode from the input file name.
 */
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FileSplitterGUI extends Terminator {

    JTextField tf = new JTextField("2");

    public void performAction() {
        String filename_in = file.fslash(MatInputDir.getText().trim());
        String filename_out = file.fslash(MatOutputDir.getText().trim());
        // Non-numeric text in tf makes Integer.valueOf throw NumberFormatException before any file
        // work starts.
        int splits = Integer.valueOf(tf.getText().trim());
        // A name such as data.bin.001 is taken as the first piece, so merging runs and the piece
        // count is ignored.
        if (filename_in.endsWith(".001"))
            FileSplitter.merge(filename_in, filename_out);
        else
            FileSplitter.split(filename_in, filename_out, splits);
    }

    public FileSplitterGUI(int x, int y) {
        this.x = x;
        this.y = y;
        USE_NEW_BROWSE_METHOD = true;
        InLabel = "Input File to Split or Merge:";
        prefName = "fsplit_pref.txt";
        MAINWINDOWTITLE = "File Splitter";
        MAINBUTTONTITLE = "Split / Merge";
        MAINPANELHEIGHT = 9;
        MAINFRAMEHEIGHT = 335;
        CUSTOMPANEL = new JPanel[2];
        CUSTOMPANEL[0] = pair.q(new JLabel("   Split into how many pieces?"));
        CUSTOMPANEL[1] = pair.q(tf);
    } // constructor
}
