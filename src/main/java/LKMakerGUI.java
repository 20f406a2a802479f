/**
 * A window that takes an images directory and an output directory, and on its main action runs
 * LKMaker.makeAll with both paths trimmed.
 */
public class LKMakerGUI extends Terminator {

 public void performAction() {
  LKMaker.makeAll(MatInputDir.getText().trim(), MatOutputDir.getText().trim());
 }

 public LKMakerGUI(int t_x, int t_y) {
  USE_NEW_BROWSE_METHOD = true;
  InLabel = "Input images directory:";
  OutLabel = "Output LK directory:";
  x = t_x;
  y = t_y;
  printing = true;
  prefName = "lk_mk_pref.txt";
  MAINWINDOWTITLE = "LK File Maker";
  MAINBUTTONTITLE = "Make LK for jpg files";
  MAINPANELHEIGHT = 7;
  MAINFRAMEHEIGHT = 295;
 }
 
}
