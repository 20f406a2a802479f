/*
 * Builds a property file from the URL and database-name fields, then runs an import program as a
 * separate Java process and prints the command and its output. The constructor sets the labels, a
 * preference file name, and panels that show the property file path. performAction does this work
 * unless the event label ends with the input or output label.
 */
import java.awt.GridLayout;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class IngestProgGUI extends Terminator {

 /**
  * Working directory as a canonical path with forward slashes, set in the constructor; it stays
  * "." if that lookup throws.
  */
 String path = ".";

 /**
  * Events whose label ends with either field label do nothing; any other label writes the property
  * file and launches the import.
  */
 public void performAction(String t_label) {
  if(t_label.endsWith(InLabel));
  else if(t_label.endsWith(OutLabel));
  else {
   String S_out[] = new String[1];
   S_out[0] = "";
   String pd = path + "/NEF_Maintenance";
   // Entries are written as name=value lines, with the ${...} references left unexpanded in the
   // text; the URL and database name are trimmed.
   S_out[0] += "INSTALLATION_DIRECTORY=${PROPERTYFILE_DIRECTORY}/..\n";
   S_out[0] += "BIN_DIRECTORY=${INSTALLATION_DIRECTORY}/bin_whatever\n";
   S_out[0] += "TEMP_DIRECTORY=${user.home}/NEF/Temporary\n";
   S_out[0] += "Autostore_Directory=${user.home}/NEF/Storage\n\n";
   S_out[0] += "AEV_Application=${BIN_DIRECTORY}/EBE\n";
   S_out[0] += "BRDF_Application=${BIN_DIRECTORY}/EBE\n";
   S_out[0] += "LEV_Application=${BIN_DIRECTORY}/EBE\n";
   S_out[0] += "Group_Application=${BIN_DIRECTORY}/EBE\n";
   S_out[0] += "EBE_Application=${BIN_DIRECTORY}/EBE\n";
   S_out[0] += "AR_Application=${BIN_DIRECTORY}/EBE\n";
   S_out[0] += "Water_Trans_Application=${BIN_DIRECTORY}/EBE\n\n";
   S_out[0] += "NEF_URL="+MatInputDir.getText().trim()+"\n";
   S_out[0] += "NEF_DBName="+MatOutputDir.getText().trim()+"\n";
   S_out[0] += "NEF_User=root\n";
   S_out[0] += "NEF_Password=<password>\n\n";
   S_out[0] += "UseStdOut=True\n";
   S_out[0] += "Auto_Start_Mysql=False\n";
   S_out[0] += "Autostore_Items=True\n";
   file temp = new file("NEF_Maintenance/Properties/NEF_SQL_13.properties");
   temp.to_disk_c(S_out);
   String jar_program = "NEF_Maintenance/NEF14DEV.zip;NEF_Maintenance/NEF_Maintenace.zip;"+
                        "lib/commons-io-1.4.jar;lib/j3dcore.jar;lib/j3dutils.jar;lib/jcommon-1.0.12.jar;lib/jdom.jar;"+
	                "lib/jfreechart-1.0.9.jar;lib/mysql.jar;lib/vecmath.jar";
   String program = "java -Xmx256m -cp "+jar_program+" "+"maintenance/ImportFromXML";
   // The classpath is written with short lib/ entries, which replaceAll then moves under
   // NEF_Maintenance/lib/.
   program = program.replaceAll("lib/", "NEF_Maintenance/lib/");
   // The ';' separator is kept only when the OS name contains "windows"; otherwise ':' is used.
   if(!System.getProperty("os.name").toLowerCase().contains("windows"))
    program = program.replace(';',':');
   System.out.println("Executing:\n"+program);
   try {
    Process proc = Runtime.getRuntime().exec(program);
    // Its output is drained to the console, so a full pipe cannot stop it.
    new StreamGobbler(proc.getErrorStream(), "ERROR: ", true).start();
    new StreamGobbler(proc.getInputStream(), "", true).start();
    // waitFor holds this thread until the process ends.
    proc.waitFor();
   }
   catch(Exception e) {
    e.printStackTrace();
   }
  }
 }

 public IngestProgGUI(int t_x, int t_y) {
  try {
   path = file.fslash(new File(".").getCanonicalPath());
  }
  catch(Exception e) {
   e.printStackTrace();
  }
  x = t_x;
  y = t_y;
  save0 = false;
  InLabel = "URL:";
  OutLabel = "MySQL Database Name:";
  CUSTOMPANEL = new JPanel[4];
  CUSTOMPANEL[0] = new JPanel();
  CUSTOMPANEL[0].add(new JLabel(" "));
  CUSTOMPANEL[1] = new JPanel();
  CUSTOMPANEL[1].add(new JLabel("Set property file to:"));
  CUSTOMPANEL[2] = new JPanel();
  CUSTOMPANEL[2].setLayout(new GridLayout(1,1));
  CUSTOMPANEL[2].add(new JTextField("NEF_Maintenance/Properties/NEF_SQL_13.properties"));
  CUSTOMPANEL[3] = new JPanel();
  CUSTOMPANEL[3].add(new JLabel(" "));
  printing = true;
  prefName = "ipg_pref.txt";
  MAINWINDOWTITLE = "Ingest Program Setup";
  MAINBUTTONTITLE = "Run Ingest";
  MAINPANELHEIGHT = 9;
  MAINFRAMEHEIGHT = 295;
 }
}
