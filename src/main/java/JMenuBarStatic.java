/*
 * Adds one menu titled t_title to a menu bar, with one item per option string, all sending events
 * to the same listener.
 */
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class JMenuBarStatic {
 
 public static void addMenuOptions(JMenuBar t_jmb, String t_title, String t_opt_array[], ActionListener t_al){
  JMenu mainOpt = new JMenu(t_title);
  JMenuItem mi;
  for(int i = 0; i < t_opt_array.length ; i++) {
   mi = new JMenuItem(t_opt_array[i]);
   mi.addActionListener(t_al);
   mainOpt.add(mi);
  }
  t_jmb.add(mainOpt);
 }
}
