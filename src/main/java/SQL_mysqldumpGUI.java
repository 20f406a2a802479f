//**********************************************
public class SQL_mysqldumpGUI extends SQL_PasteGUI
//**********************************************
	{

	//--------
	public SQL_mysqldumpGUI(int width, int height)
	//--------
		{
		super(width,height);
		CUSTOMPANEL[4]= null; CUSTOMPANEL[5]= null;
		// Here the input field holds the output folder and the output field holds the mysqldump
		// executable.
		usingOutputDir= true;
		InLabel = "SQL Output Directory";
		OutLabel= "Name of mysqldump executable";
		x= width; y= height; printing = true; prefName = "sql_msd_pref.txt";
		MAINWINDOWTITLE = "MySQL Dump GUI";  MAINBUTTONTITLE = "Do mysqldump";
		MAINPANELHEIGHT = 12;  MAINFRAMEHEIGHT= 335;
		}


	//--------
	public void performPaste(SQLConnector target)
	//--------
		{
		// The wrapper scripts are rewritten before every dump.
		SQL_mysqldump.prepareBatchFiles();
		SQL_mysqldump.dumpAll(this,target,MatInputDir.getText().trim(),MatOutputDir.getText().trim());
		}
	
	}
