/*
 * A button that also carries an int version, which stays 0 unless given.
 */
import javax.swing.JButton;

class JVButton extends JButton {

 int version;

 public JVButton(String t_label) {
  super(t_label);
 }

 public JVButton(String t_label, int t_version) {
  super(t_label);
  version = t_version;
 }

 public int getVersion() {
  return version;
 }

}
