/**
 * Window that writes an SQL script file rather than running statements. performAction passes the
 * trimmed input folder and the output file path to SQL_GroupCompScriptMaker.makeAll, and
 * provideHelp sets help text for both paths.
 */
public class SQL_GroupCompGUI extends Terminator
{

public void performAction ()
{
SQL_GroupCompScriptMaker.makeAll(this, MatInputDir.getText().trim(), MatOutputDir.getText().trim());
}

public SQL_GroupCompGUI (int Xpos, int Ypos)
{
super();

USE_NEW_BROWSE_METHOD = true;
InLabel 	   = "Input \"GrpMat.txt\" Compositions folder:";
OutLabel	   = "Output SQL script file:";


x = Xpos;
y = Ypos;
printing = true;
prefName = "SQL_gc_pref.txt";

MAINWINDOWTITLE     = "SQL Group Component GUI";
MAINBUTTONTITLE     = "Make SQL Script";

MAINPANELHEIGHT	= 7;
MAINFRAMEHEIGHT	= 295;
}


public void provideHelp()
{
helpCanvas.setLayoutGrid(j, 2, MAINPANELHEIGHT+1);
helpCanvas.setMessage(null, 0, 1, "Path of the GrpMat_Compositions folder. It should contain\n"+
				  "the *_GrpMat.txt files used to create the original group file data.");
helpCanvas.setMessage(null, 0, 3, "Output script file name");
}

}
