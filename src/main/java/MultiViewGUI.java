import java.awt.Choice;
import java.util.StringTokenizer;

import javax.swing.JPanel;

/**
 * Lets the user view every listed file type in one folder, or in a folder and all its subfolders,
 * one file at a time in a single editor.
 */
public class MultiViewGUI extends Terminator
{
Choice choi=new Choice();
edit editor;
stringStack fileStack;
stringStack dirStack;
String path;

//WIDEST LIST:
//.java
//.nmf
//.ngb
//.ngf
//.bck
//.atm
//.nfr
//.sen
//.sol
//.ctm
//.xml
//.lmd
//.txt
//.lk	
//.sql
//.html

public void viewNext()
{
//view controller
if(!fileStack.empty())
	{
		// Each call opens only the next file on the stack. When the stack is empty the next queued
		// folder is listed, and after the last folder the editor is hidden.
		editor.tf_set(path+"/"+fileStack.pop());
		editor.cmd_set("Open");
		editor.show();
		editor.cmdProcess();
	}
else if(!dirStack.empty())	{directoryView(dirStack.pop());}
else	{editor.hide();}
}

/**
 * Replaces fileStack with this folder's files; viewNext calls it again for the next queued folder.
 */
public void directoryView(String path)
{
this.path=path;
//file list
fileStack=new stringStack(new dirComparator().getFileList
(
this.path,
".java\n"+
".nmf\n"+
".ngb\n"+
".ngf\n"+
".bck\n"+
".atm\n"+
".nfr\n"+
".sen\n"+
".sol\n"+
".ctm\n"+
".xml\n"+
".lmd\n"+
".txt\n"+
".lk\n"+
".sql\n"+
".html"
));
//view files
viewNext();
}

public void performAction()
{
//view controller
editor=new edit(this,null);
dirStack=new stringStack();

//source
String inputPath=MatInputDir.getText();

//display
if(choi.getSelectedItem().startsWith("Recurse"))
{
//Build a list of paths that includes each directory in the structure,
//so the contents can be displayed one folder at a time.
String dirTree=inputPath+"\n";
// The starting folder is added first, so it is listed along with its subfolders.
dirTree+=new recursedir().recurse(inputPath);

//dirtree now contains all the subdirectories, but in the wrong order
//convert it to reversed stack order for pushing paths in the right sequence
dirTree=file.fslash(dirTree);
myPrintln("\nDisplaying contents of folder:\n"+dirTree);
// StringTokenizer skips empty tokens, so blank lines in the folder list never become paths.
StringTokenizer tokens=new StringTokenizer(dirTree,"\n");

//make a stack of the directory sequence
dirStack.push(tokens);
//reverse the order of the stack
dirStack.reverse();

//display contents of each folder in the session one folder at a time
directoryView(dirStack.pop());
}
else
{directoryView(inputPath);}
}

public MultiViewGUI(int x,int y)
{
choi.addItem("Do NOT recurse subdirectories");
choi.addItem("Recurse subdirectories");
ADDITIONALOPS=new JPanel[2];
ADDITIONALOPS[0]=pair.q(choi);
//initializations
this.x=x;this.y=y;
button1=false;//suppress the output directory row
printing=true;
prefName="mv_pref.txt";
MAINWINDOWTITLE="View Multiple Files";
MAINBUTTONTITLE="View";
MAINPANELHEIGHT=5;//number of rows for the main panel
MAINFRAMEHEIGHT=195;
}

public void terminate()
{
//close viewer
if(editor!=null){editor.hide();}
//close help window
if(helpWindow!=null){helpWindow.hide();}
//save preferences
file lfile=new file("Database_Utility_Libraries/User_Preferences/"+prefName);
// Line 1 of the preference file holds the input folder and line 2, when there is one, the output folder.
lfile.reWrite();
lfile.println(MatInputDir.getText());
if(MatOutputDir!=null){lfile.println(MatOutputDir.getText());}
//close preferences file and log file
lfile.close();
if(logFile!=null){logFile.close();}
}
}
