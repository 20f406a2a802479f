/*
 * Copies data files from the input folder to the output folder, rewriting their version lines
 * along the way. The constructor builds the NEF and DB version fields and exposes them through
 * CUSTOMPANEL. performAction reads both fields again on each run and logs one line per copied
 * file. provideHelp attaches help texts to cells of the inherited help grid.
 */
import java.awt.TextField;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class VStringChanger extends Terminator
{

	TextField nefVersionField;
	TextField dbVersionField;

	public void provideHelp()
	{
		helpCanvas.setLayoutGrid(j,2,MAINPANELHEIGHT+1);
		helpCanvas.setMessage(menuButton[0],0,0,"Path to the folder containing\nsome NEF data files.");
		helpCanvas.setMessage(menuButton[1],0,2,"Path to the folder for output\nof modified data files.");

		helpCanvas.setMessage(null,0,5,"What's the new NEF version of the files?");
		helpCanvas.setMessage(null,1,5,"What's the new Database version?");

		helpCanvas.setMessage(null,0,7,"File name (with path) to capture the program's runtime report.");
	}


	public void performAction()
	{
		String nefVer = nefVersionField.getText();
		L = 0;
		String names[] = (new dirComparator()).getFileList(MatInputDir.getText(),".java\n.nmf\n.ngb\n.ngf\n.bck\n.atm\n.nfr\n.sen\n.sol\n.ctm\n.xml\n.lmd\n.txt\n.lk\n.sql\n.html");

		for(int i=0; i<names.length; i++)
		{
			if(names[i]!=null)
			{
				String nefMaxName = new String();
				if (L==0)
				{
					// L is fixed from the first listed name plus three columns of slack. For
					// example, folder "in" (2 chars) and names[0] "a.xml" (5 chars) give L = 10.
					L = MatInputDir.getText().length()+names[0].length()+3;
				}

				// pad the names so the report lines are aligned
				while (MatInputDir.getText().length()+names[i].length()<L)
				{
					// The padding is applied to names[i] itself, so the input and output paths
					// below also carry the trailing spaces. A name that already reaches L is left
					// unchanged.
					names[i]=names[i]+" ";
				}
				file lfile = new file(MatInputDir.getText()+"/"+names[i]);
				String[] buff = lfile.to_mem();
				lfile.close();

				// The fourth line of each file (index 3) is expected to hold the NEF version. It is
				// overwritten even after the warning.
				if (!buff[3].toLowerCase().startsWith("nef"))
				{
					myPrint("Warning: unknown version of input file: ");
				}

				buff[3] = "NEFDS"+nefVer;// the field shows only the number.

				String versionString = "---"+nefVer+"/"+dbVersionField.getText()+"-->   ";

				String dbVer = dbVersionField.getText();
				// The fifth line (index 4) stays untouched if the DB field is empty or starts with
				// a space or tab. The report line above still shows the raw field text.
				if(dbVer.length()>0)
					if((dbVer.charAt(0)!=' ') && (dbVer.charAt(0)!='\t'))
						buff[4] = dbVer;


				file lfile2 = new file(MatOutputDir.getText()+"/"+names[i]);

				lfile2.to_disk(buff);
				lfile2.close();

				myPrintln(MatInputDir.getText()+"/"+names[i]+versionString+MatOutputDir.getText()+"/"+names[i]);


			}
		}
	}



	public VStringChanger (int x, int y)
	{
		this.x = x;
		this.y = y;
		printing = true;

		prefName = "vs_pref.txt";

		// customize!
		MAINWINDOWTITLE = "Version String Changer";
		MAINBUTTONTITLE = "Change Version String (Nef 10+ format only!)";
		MAINPANELHEIGHT = 9;
		MAINFRAMEHEIGHT = 295;

		// Strips the "NEFDS" prefix, which performAction puts back when it writes the fourth line.
		nefVersionField = new TextField(GlobalConstants.NEF_Version.replace("NEFDS",""));
		dbVersionField = new TextField(GlobalConstants.DB_Version);

		CUSTOMPANEL = new JPanel[2];
		CUSTOMPANEL[0] = pair.l(new JLabel(" NEF version:"), new JLabel(" DB version:"));
		CUSTOMPANEL[1] = pair.l(nefVersionField, dbVersionField);

	}
}
