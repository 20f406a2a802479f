/*
 * Searches data files in the input directory for keywords on chosen lines, and prints each
 * matching file name with those lines. performAction lists the files by extension and calls search
 * for each one.
 */
import java.awt.TextField;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class KeySearchGUI extends Terminator {

 /**
  * LINES holds line numbers separated by commas or spaces; KEYS holds comma-separated keywords.
  */
 TextField LINES, KEYS;

 public void search(String t_filename){
  file fl = new file(MatInputDir.getText()+"/"+t_filename);
  // The entries named in LINES (counted from 0) are printed; with keywords in KEYS, only when one
  // of those entries holds one of the comma-separated keywords.
  String output[] = fl.to_mem_c();
  String found = t_filename;
  // An empty KEYS field makes every file match.
  boolean match = KEYS.getText().trim().length()==0;
  StringTokenizer lines = new StringTokenizer(LINES.getText(), ", ");
  while(lines.hasMoreTokens()) {
   // Numbers past the end of the file are skipped; a non-numeric entry makes parseInt throw.
   int n = Integer.parseInt(lines.nextToken());
   if(n>=output.length) continue;
   found += "\t" + output[n];
   StringTokenizer keys = new StringTokenizer(KEYS.getText(), ",");
   while(keys.hasMoreTokens()) {
    String key = keys.nextToken().trim();
    if(key.length()>0 && output[n].contains(key)) match = true;
   }
  }
  if(match) myPrintln(found);
 }

 public void performAction(){
  dirComparator dc = new dirComparator();
  stringStack sources = new stringStack(dc.getFileList(MatInputDir.getText(),
									   ".java\n" +
									   ".nmf\n" +
									   ".ngb\n" +
									   ".ngf\n" +
									   ".bck\n" +
									   ".atm\n" +
									   ".nfr\n" +
									   ".sen\n" +
									   ".sol\n" +
									   ".ctm\n" +
									   ".xml\n" +
									   ".lmd\n" +
									   ".txt\n" +
									   ".lk\n"+
									   ".sql\n" +
									   ".html"));
  while(!sources.empty()) {
   search(sources.pop());
  }
 }


 public KeySearchGUI(int t_x, int t_y) {
  x = t_x;
  y = t_y;
  button1 = false;
  printing = true;
  prefName = "ks_pref.txt";
  MAINWINDOWTITLE = "Keyword Search GUI";
  MAINBUTTONTITLE = "Search";
  MAINPANELHEIGHT = 9;
  MAINFRAMEHEIGHT = 295;
  LINES = new TextField("5, 6");
  KEYS = new TextField("");
  CUSTOMPANEL = new JPanel[2];
  CUSTOMPANEL[0] = pair.l(new JLabel(" Search these line numbers:"), 
			  new JLabel(" for these keywords:"));
  CUSTOMPANEL[1] = pair.l(LINES, KEYS); 
 }
}
