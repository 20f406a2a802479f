import java.awt.Choice;
import java.awt.TextField;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ClassUp
extends Terminator
{
 TextField
 GrpMatInputDir, VS;

 Choice recurseGrpMats;

 JButton[] menuButton;

 /**
  * The browser opens 250 pixels left of window j; if that puts x below -15 (j at x 200 gives -50),
  * it opens at j's right edge instead. It is shown, and true returned, only when the button text
  * names one of the three directories.
  */
 public boolean browse
 (String buttonText)
 {
  boolean overDropdowns=false;

  int browserWidth=250, browserX=j.getX()-browserWidth, browserY=j.getY();

  if (browserX<-15) browserX=j.getX()+j.getWidth();

  Browser browser=new Browser(browserX, browserY);

  if (buttonText.contains("GrpMat input directory:"))
  {
   browser.setDisplayedPath(GrpMatInputDir);
   overDropdowns=true;
  }
  else if (buttonText.contains("Material input directory:"))
  {
   browser.setDisplayedPath(MatInputDir);
   overDropdowns=true;
  }
  else if (buttonText.contains("Material output directory:"))
  {
   browser.setDisplayedPath(MatOutputDir);
   overDropdowns=true;
  }

  if (overDropdowns) browser.display();

  return overDropdowns;
 }

 public static stringStack getComponents // return the setting of each of the Materials in mem.
 (String[] mem) {return getComponents (mem, false);}

 /**
  * Scans upward from the last line and stops at the first line with exactly one token; two-token
  * lines are pushed and lines with any other count, blank ones included, are skipped. Index 0 is
  * never examined, so with no one-token line every two-token line from index 1 up is collected.
  */
 public static stringStack getComponents // return the setting of each of the Materials in mem.
 (String[] mem, boolean wholeLine)
 {
  stringStack lstack=new stringStack();

  StringTokenizer stok;

  // walk up from the last line until a single-token line is reached.
  for (int k=mem.length-1; k>0; k--)
  {
   stok=new StringTokenizer(mem[k]);

   if (stok.countTokens()==1) break;

   if (stok.countTokens()==2) lstack.push(wholeLine ? mem[k] : stok.nextToken());
  }

  return lstack;
 }

 public void provideHelp() //explains the domain of each field.
 {
  helpCanvas.setLayoutGrid(j, 2, MAINPANELHEIGHT+1);

  helpCanvas.setMessage(menuButton[2], 0, 0, "Path to the folder containing GrpMat files. Use only the GrpMat\nfiles found in this folder or traverse all subfolders (default).");

  helpCanvas.setMessage(menuButton[0], 0, 2, "Directory containing the single-material files. They are\nupdated using the class & subclass of each GrpMat.\nAny existing taxonomy information IS PURGED");

  helpCanvas.setMessage(menuButton[1], 0, 4, "Folder to which updated files will be written. The library files\nin the 'Material_Taxonomy' folder are automatically used.");

  helpCanvas.setMessage(null, 0, 7, "File name (with path) to capture the program's runtime report.");
 }

 public void performAction()
 {
  L=0;

  dirComparator dc=new dirComparator();

  new recursedir();

  // Names are prefixed with the folder so every stack entry is a full path, like the entries added
  // below.
  String[] grpList=dc.getFileList(GrpMatInputDir.getText(), ".ngf");
  for (int j=0; j<grpList.length; j++)
   grpList[j]=GrpMatInputDir.getText()+"/"+grpList[j];
  stringStack grpStack=new stringStack(grpList);

  if (recurseGrpMats.getSelectedItem().contains("all subfolders"))
  {
   StringTokenizer stok=new StringTokenizer(recursedir.recurse(GrpMatInputDir.getText()), "\n");
   while (stok.hasMoreTokens())
   {
    String nextDir=stok.nextToken();
    nextDir=file.fslash(nextDir);
    String[] files=dc.getFileList(nextDir, ".ngf");
    for (int j=0; j<files.length; j++) files[j]=nextDir+"/"+files[j];
    grpStack.plus(files);
   }
  }

  // Use of the library files is required.
  String[] taxFileList=dc.getFileList("Material_Taxonomy", ".txt");
  for (int j=0; j<taxFileList.length; j++)
   taxFileList[j]="Material_Taxonomy/"+taxFileList[j];

  // The taxonomy lists share the stack with the group files; their .txt ending later selects the
  // matMatchIndex path for their components.
  grpStack.plus(taxFileList);

  String[] s;

  String path;

  String[] filesToBeMatched=dc.getFileList(MatInputDir.getText(), ".nmf\n.nfr");

  String[][] mem=new String[filesToBeMatched.length][];

  // load the headers of the single-material files and clear their class and subclass lines.
  for (int j=0; j<filesToBeMatched.length; j++)
  {
   path=MatInputDir.getText()+"/"+filesToBeMatched[j];
   myPrintln("Loading: "+path);
   mem[j]=new file(path).to_mem_c(10);
   mem[j][5]="";
   mem[j][6]="";
  }

  String thisName;
  while (!grpStack.empty())
  {
   path=grpStack.pop();
   myPrintln("\nUpdating with: "+matUtils.cutPath(path));
   myPrintln("------------------------------------------------");

   String[] group_mem=new file(path).to_mem_c();

   String className=file.word(1, group_mem[5], "~");
   String subclassName=group_mem[6];

   System.out.println(className);
   System.out.println(subclassName);

   stringStack components=getComponents(group_mem);
   while (!components.empty())
   {
    thisName=components.pop();

    int matchedIndex=-1;

    // Components from taxonomy lists go through FiveTen and matMatchIndex, those from .ngf files
    // through actualMatch; -1 means no match.
    if (path.endsWith(".txt"))
     matchedIndex=matUtils.matMatchIndex(matUtils.FiveTen(thisName), filesToBeMatched);
    else matchedIndex=matUtils.actualMatch(thisName, filesToBeMatched);

    if (matchedIndex > -1)
    {
     int k=matchedIndex;

     myPrintln("updating: " + filesToBeMatched[k]);
     // A name is added only if not already present as a substring, so a material listed by several
     // groups gets each class once. Trace: "" becomes "Metal", then "Paint" gives "Metal;Paint".
     if (!mem[k][5].contains(className))
     {
      if (!mem[k][5].endsWith(";")&&mem[k][5].length()>1)mem[k][5]+=";";
      mem[k][5]+=className;
     }

     if (!mem[k][6].contains(subclassName))
     {
      if (!mem[k][6].endsWith(";")&&mem[k][6].length()>1)mem[k][6]+=";";
      mem[k][6]+=subclassName;
     }
    }
    else
     myPrintln("failed to match: " + thisName);
   }//end for each component
  }

  // WRITEUP OUTPUT.
  for (int k=0; k<filesToBeMatched.length; k++)
  {
   path=MatInputDir.getText()+"/"+filesToBeMatched[k];
   // Each file is read again in full so lines after the header are kept; the input folder itself
   // is not rewritten.
   s=new file(path).to_mem_c();

   path=MatOutputDir.getText()+"/"+filesToBeMatched[k];
   myPrintln("Saving: " + path);

   for (int g=0; g<10; g++) s[g]=mem[k][g];

   new file(path).to_disk_c(s);
  }
  myPrintln("End.");
 }

 public void loadPref() // reads this program's preferences file from the Database_Utility_Libraries/User_Preferences folder
 {
  file lfile=new file("Database_Utility_Libraries/User_Preferences/"+prefName);

  if (lfile.exists())
  {
   String[] s=lfile.to_mem();

   if (s != null)
   {
    // Each path is set only while its field is null, and the constructor calls this before
    // assigning defaults, so saved paths win; line order matches terminate.
    if (s.length>0&&GrpMatInputDir==null)//the 1st line holds the GrpMatInputDir.
     GrpMatInputDir=new TextField(s[0]);

    if (s.length>1&&MatInputDir==null)
     MatInputDir=new TextField(s[1]);// the 2nd line holds the MatInputDir.

    if (s.length>2&&MatOutputDir==null)
     MatOutputDir=new TextField(s[2]);
   }
   lfile.close();
  }
 }

 public ClassUp(int x, int y)
 {
  this.x=x;
  this.y=y;

  printing=true;

  prefName="cu_pref.txt"; //this field identifies the preferences file being maintained by a particular class.

  loadPref();

  MAINWINDOWTITLE="Class & Subclass Updater";

  MAINBUTTONTITLE="Update Single material's Class and Subclass fields";

  MAINPANELHEIGHT=9;

  MAINFRAMEHEIGHT=295;// must include extra for the center buttons.

  button0=false;

  button1=false;

  recurseGrpMats=new Choice();
  recurseGrpMats.add("Search this folder and all subfolders for GrpMats");
  recurseGrpMats.add("Search only this folder for GrpMats");

  // Only slots 0, 1, 2 and 9 get buttons, so the listener loop skips nulls.
  menuButton=new JButton[10];

  menuButton[9]=new JButton(" Help!");

  menuButton[2]=new JButton(" GrpMat input directory:");

  menuButton[0]=new JButton(" Material input directory:");

  menuButton[1]=new JButton(" Material output directory:");

  for (int i=0; i<10; i++)
  {
   if (menuButton[i]!=null)
    menuButton[i].addActionListener(this);
  }

  // directories specific to ClassUp.
  if (GrpMatInputDir==null) GrpMatInputDir=new TextField("group_materials");
  if (MatInputDir==null) MatInputDir=new TextField("single_materials");
  if (MatOutputDir==null) MatOutputDir=new TextField("output");
   
  CUSTOMPANEL=new JPanel[3*2];

  CUSTOMPANEL[0]=pair.p(menuButton[2], recurseGrpMats);
  CUSTOMPANEL[1]=pair.q(GrpMatInputDir);
  
  CUSTOMPANEL[2]=pair.p(menuButton[0], menuButton[9]);
  CUSTOMPANEL[3]=pair.q(MatInputDir);
  
  CUSTOMPANEL[4]=pair.p(menuButton[1]);
  CUSTOMPANEL[5]=pair.q(MatOutputDir);
 }

 public void terminate()
 {
  file lfile=new file("Database_Utility_Libraries/User_Preferences/"+prefName);

  lfile.reWrite();
  lfile.println(GrpMatInputDir.getText());
  lfile.println(MatInputDir.getText());
  lfile.println(MatOutputDir.getText());
  lfile.close();
 }
}
