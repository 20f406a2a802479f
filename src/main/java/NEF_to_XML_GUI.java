import java.awt.Component;
import java.awt.TextField;

import javax.swing.JButton;

/**
 * A form that converts NEF files to XML, with two optional folders for NFR files and spectral
 * description files.
 */
public class NEF_to_XML_GUI extends Terminator
{
TextField NFR=new TextField();
TextField TXT=new TextField();

public void performAction()
{
String inputDir=MatInputDir.getText().trim();
String nfrDir=NFR.getText().trim();
String txtDir=TXT.getText().trim();
String outputDir=MatOutputDir.getText().trim();
// The optional folders may be empty strings. They are passed on trimmed.
NMF_to_XML_converter.convertAll(this,inputDir,nfrDir,txtDir,outputDir);
}

public NEF_to_XML_GUI(int x,int y)
{
// browse finds this label with contains("NEF file input directory"), so that phrase must stay in
// the label.
InLabel=" NEF file input directory: (ATM,NMF,NGF,BCK,NGB,SEN,SOL)";

// The button captions must stay identical to the endsWith strings in browse. Otherwise the Browse
// buttons do nothing.
JButton button1=new JButton("Optional NFR input folder:");
button1.addActionListener(this);
JButton button2=new JButton("Optional Spectral Descriptions input folder:");
button2.addActionListener(this);
// Each button is followed by the text field it fills.
EXTRAINPUTPANEL=new Component[4];
EXTRAINPUTPANEL[0]=pair.p(button1);
EXTRAINPUTPANEL[1]=NFR;
EXTRAINPUTPANEL[2]=pair.p(button2);
EXTRAINPUTPANEL[3]=TXT;

//initializations
this.x=x;this.y=y;
printing=true;
prefName="NEF_XML_pref.txt";
MAINWINDOWTITLE="NEF_to_XML_GUI";
MAINBUTTONTITLE="Make XML";
MAINPANELHEIGHT=11;//number of rows for the main panel
MAINFRAMEHEIGHT=345;
}

public void provideHelp()
{
int offset=1;//start the helpCanvas grid here
int increment=2;//amount to increment by per label
int rows=MAINPANELHEIGHT+offset;
// The grid has 2 columns and MAINPANELHEIGHT+1 rows (12). The messages go on rows 1, 3, 5 and 7.
helpCanvas.setLayoutGrid(j,2,rows);
offset=1;
helpCanvas.setMessage(null,0,offset,"Folder containing NEF input files");
offset+=increment;
helpCanvas.setMessage(null,0,offset,"Optional folder containing NFR input files");
offset+=increment;
helpCanvas.setMessage(null,0,offset,"Optional folder containing Spectral Description files");
offset+=increment;
helpCanvas.setMessage(null,0,offset,"XML output folder");
}

public boolean browse(String tag)
{
//j contains Frame and UI information
if(j==null){return false;}
boolean hasMatch=false;

// Puts the browser 250 pixels left of the window. If that would be below -15 it goes at the
// window's right edge instead. Example: a window at x=200 gives -50, so x becomes 200 plus the
// width.
int x=j.getX()-250;int y=j.getY();
if(x<-15)//handle screen width boundary condition
{x=j.getX()+j.getWidth();}
Browser browse=new Browser(x,y);
if(tag.contains("NEF file input directory"))
{
hasMatch=true;
browse.setDisplayedPath(MatInputDir);
}
else if(tag.endsWith(OutLabel))
{
hasMatch=true;
browse.setDisplayedPath(MatOutputDir);
}
else if(tag.endsWith("Optional NFR input folder:"))
{
hasMatch=true;
browse.setDisplayedPath(NFR);
}
else if(tag.endsWith("Optional Spectral Descriptions input folder:"))
{
hasMatch=true;
browse.setDisplayedPath(TXT);
}
// Returns false when there is no window or the tag matches no field. The first match wins.
if(hasMatch){browse.display();}
return hasMatch;
}

/**
 * Lines 1 to 4 hold the input, output, NFR and spectral description folders. The input and output
 * fields are set only if they do not exist yet. A shorter file leaves the remaining fields as they
 * are.
 */
public void loadPref(){
//prepare preferences file
file lfile=new file("Database_Utility_Libraries/User_Preferences/"+prefName);
if(lfile.exists())
{
//read preferences file
String[] data=lfile.to_mem();
if(data!=null)
{
//use preferences file
if(data.length>0)
	{if(MatInputDir==null){MatInputDir=new TextField(data[0]);}}
if(data.length>1)
	{if(MatOutputDir==null){MatOutputDir=new TextField(data[1]);}}
if(data.length>2)
	{NFR.setText(data[2]);}
if(data.length>3)
	{TXT.setText(data[3]);}
}
//close preferences
lfile.close();
}
}
//we have to define our own terminate method to save the extra text field paths
public void terminate()
{
//close help window
if(helpWindow!=null){helpWindow.hide();}
//save preferences
file lfile=new file("Database_Utility_Libraries/User_Preferences/"+prefName);
lfile.reWrite();
// Makes sure all four lines are always written, in the order loadPref reads them.
if(MatInputDir==null){MatInputDir=new TextField("");}
if(MatOutputDir==null){MatOutputDir=new TextField("");}
lfile.println(MatInputDir.getText());
lfile.println(MatOutputDir.getText());
lfile.println(NFR.getText());
lfile.println(TXT.getText());
//close preferences file
lfile.close();
//close log file
if(logFile!=null){logFile.close();}
}
}
