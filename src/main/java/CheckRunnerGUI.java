/*
 * Runs an external check script on the chosen input directory and copies the script's output and
 * error streams into the report file through two StreamGobbler objects, with error lines prefixed
 * by "ERROR: ".
 */
import java.awt.TextField;

public class CheckRunnerGUI extends Terminator
{
	public void provideHelp() //explains the domain of each field.
	{
		helpCanvas.setLayoutGrid (j, 2, MAINPANELHEIGHT+1);

		helpCanvas.setMessage (menuButton [0], 0, 0, "Path to the folder of the database to be checked.");

		helpCanvas.setMessage (null, 0, 3, "File name (with path) to capture the program's runtime report.");
	}

	public void performAction() //runs the check script on the input directory.
	{
		// The directory text is appended unquoted, and exec splits the command on whitespace, so a
		// path containing spaces reaches the script as several arguments.
		String script="./NEFDS_Check_Release "+MatInputDir.getText();

		System.out.println (script);

		Runtime runtime=Runtime.getRuntime ();

		try
 		 {
			Process process=runtime.exec (script);

			StreamGobbler errorGobbler=
				new StreamGobbler (process.getErrorStream (), "ERROR: ", true), 

			outputGobbler=
				new StreamGobbler (process.getInputStream (), "", true);

			errorGobbler.setOutputFile (logFile, false);

			errorGobbler.start ();

			outputGobbler.setOutputFile (logFile, false);

			outputGobbler.start ();

			// Both readers are started before the wait so output is read while the script runs;
			// the short sleep lets them take the last lines before they are stopped.
			process.waitFor ();

			Thread.sleep (100);

			errorGobbler.stop ();

			outputGobbler.stop ();
		 }
 		 catch (Exception e)
 		 {
			System.out.println ("Failed to execute script");

			e.printStackTrace ();
 		 }

		return;
	}

	public CheckRunnerGUI
	(int x, int y)
	{
		MatOutputDir=new TextField ("none");

		this.x=x;

		this.y=y;

		printing=true;

		prefName="cr_pref.txt";//this field identifies the preferences file being maintained by a particular class.

		MAINWINDOWTITLE="Run Check Script";

		MAINBUTTONTITLE="Run Check Script (Unix only!)";

		MAINPANELHEIGHT=5;

		MAINFRAMEHEIGHT=205;

		InLabel=" Input directory:";

		button1=false;
	}
}
