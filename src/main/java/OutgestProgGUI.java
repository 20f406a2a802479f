/*
 * Writes a properties file for an external export program, with the database URL and database name
 * taken from the two input fields. It then runs the Java class maintenance/ExportToXML with a
 * fixed classpath under NEF_Maintenance and waits for it to finish. The child process's console
 * output is relayed through two StreamGobbler threads.
 */
import java.awt.GridLayout;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class OutgestProgGUI extends Terminator
{
   String path = ".";

   public void performAction(String sline)
   {
      // Actions whose string ends in InLabel or OutLabel return here without writing or running
      // anything.
      if (sline.endsWith(InLabel)) return;
      if (sline.endsWith(OutLabel)) return;
      String[] s = new String[1];
      s[0]="";
      String installDir = path+"/NEF_Maintenance";
      // The ${...} references are written literally, for the program that reads the properties
      // file to resolve.
      s[0]+="INSTALLATION_DIRECTORY=${PROPERTYFILE_DIRECTORY}/..\n";
      s[0]+="BIN_DIRECTORY=${INSTALLATION_DIRECTORY}/bin_whatever\n";
      s[0]+="TEMP_DIRECTORY=${user.home}/NEF/Temporary\n";
      s[0]+="Autostore_Directory=${user.home}/NEF/Storage\n\n";

      s[0]+="AEV_Application=${BIN_DIRECTORY}/EBE\n" ;
      s[0]+="BRDF_Application=${BIN_DIRECTORY}/EBE\n" ;
      s[0]+="LEV_Application=${BIN_DIRECTORY}/EBE\n" ;
      s[0]+="Group_Application=${BIN_DIRECTORY}/EBE\n" ;
      s[0]+="EBE_Application=${BIN_DIRECTORY}/EBE\n" ;
      s[0]+="AR_Application=${BIN_DIRECTORY}/EBE\n" ;
      s[0]+="Water_Trans_Application=${BIN_DIRECTORY}/EBE\n\n" ;

      s[0]+="NEF_URL="+MatInputDir.getText().trim()+"\n";
      s[0]+="NEF_DBName="+MatOutputDir.getText().trim()+"\n";
      s[0]+="NEF_User=root\n";
      s[0]+="NEF_Password=CHANGE_ME\n\n";

      s[0]+="UseStdOut=True\n";
      s[0]+="Auto_Start_Mysql=False\n";
      s[0]+="Autostore_Items=True\n";

      // Always this fixed path, written on every run before the command starts so the child
      // process reads the new values.
      file st = new file("NEF_Maintenance/Properties/NEF_SQL_13.properties");
      st.to_disk_c(s);

   String cmd = "java -Xmx256m -cp NEF_Maintenance/NEF131DEV.zip;NEF_Maintenance/NEF_Maintenace.zip;"+
                "lib/commons-io-1.4.jar;lib/j3dcore.jar;lib/j3dutils.jar;lib/jcommon-1.0.12.jar;"+
                "lib/jdom.jar;lib/jfreechart-1.0.9.jar;lib/mysql.jar;lib/vecmath.jar"+
                " maintenance/ExportToXML";
      // Prefixes each lib/ entry with NEF_Maintenance/, so those entries resolve inside the
      // NEF_Maintenance folder of the working directory.
      cmd=cmd.replaceAll("lib/", "NEF_Maintenance/lib/");
      // The classpath separator stays ';' on Windows and becomes ':' on every other system.
      if(!System.getProperty("os.name").toLowerCase().contains("windows"))
         cmd=cmd.replace(';',':');
      try  {
         // exec splits this string at spaces, so no classpath entry may contain one.
         Process proc = Runtime.getRuntime().exec(cmd);
         // Its output is drained to the console, so a full pipe cannot stop it.
         new StreamGobbler(proc.getErrorStream(), "ERROR: ", true).start();
         new StreamGobbler(proc.getInputStream(), "", true).start();
         // Blocks the calling thread until the child process exits.
         proc.waitFor();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }


   public OutgestProgGUI(int x, int y)
   {
      try {
         File folder = new File(".");
         // path becomes the working directory with forward slashes; it stays "." if the canonical
         // path cannot be found.
         path = file.fslash(folder.getCanonicalPath());
      } catch (Exception e) { e.printStackTrace(); }
      this.x=x; this.y=y;
      save0= false;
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
      MAINWINDOWTITLE = "Outgest Program Setup";
      MAINBUTTONTITLE = "Run Outgest";
      MAINPANELHEIGHT = 9;
      MAINFRAMEHEIGHT = 295;
   }


}
