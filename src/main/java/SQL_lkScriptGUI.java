//**********************************************
public class SQL_lkScriptGUI extends Terminator
//**********************************************
	{

	//--------
	public SQL_lkScriptGUI(int width, int height){
		// Sets the labels, window titles, sizes and preference file for this window.
		USE_NEW_BROWSE_METHOD= true;
		InLabel = "Input \"GrpMat.txt\" Compositions folder:"; OutLabel = "Output image link SQL script file:";
		x= width; y= height; printing = true; prefName = "SQL_lk_pref.txt";
		MAINWINDOWTITLE = "SQL .lk Script GUI";  MAINBUTTONTITLE = "Make Image Link SQL Script";
		MAINPANELHEIGHT = 7;  MAINFRAMEHEIGHT= 295;
	}
	
	//--------
	public void performAction()
	//--------
	{
	// Passes the input folder and the output script path to makeAll.
	SQL_ImageLinkScriptMaker.makeAll(this,MatInputDir.getText().trim(),MatOutputDir.getText().trim());
	}
	
	//--------
	public void provideHelp()
	//--------
		{
		// The two-column grid puts help texts beside rows 1 and 3.
		helpCanvas.setLayoutGrid(j,2,MAINPANELHEIGHT+1);
		helpCanvas.setMessage(null,0,1,"Path of the folder containing '.lk' files. It should\nbe in the same folder as the '.jpg' images in NEF 11");
		helpCanvas.setMessage(null,0,3,"Output script file name. This script will populate the\n'picture_list' field in the materials table in NEF 12.2");
		}
	}
