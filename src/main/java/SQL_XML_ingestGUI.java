//**********************************************
public class SQL_XML_ingestGUI extends SQL_PasteGUI
//**********************************************
	{

	//--------
	public SQL_XML_ingestGUI(int width, int height)
	//--------
		{
		super(width,height);
		// Custom slots 4 and 5 are emptied. The outgest window uses slot 4 for its table and
		// subfolder labels.
		CUSTOMPANEL[4]= null; CUSTOMPANEL[5]= null;
		button1= false;
		InLabel = "XML File Input Directory / XML Database Base-Directory";
		x= width; y= height; printing = true; prefName = "sql_sxin_pref.txt";
		MAINWINDOWTITLE = "ingest XML files";  MAINBUTTONTITLE = "ingest XML files";
		MAINPANELHEIGHT = 12;  MAINFRAMEHEIGHT= 335;
		}

	//--------
	public void performAction()
	//--------
		{
		// Connects to the mysql database first to test the login. It then creates the named
		// database, grants read access and raises the packet limit, and reconnects to the new
		// database. Command results are not checked, so a database that already exists does not
		// stop the ingest.
		SQLConnector target = null;
		try
			{
			target = new SQLConnector(sql_url.getText().trim(), "mysql", sql_login.getText().trim(), sql_password.getText().trim());
			if(SQLConnector.query(target,"show databases;") == null)
				{
				myPrintln("NO CONNECTION :(\n");
				return;
				}
			SQLConnector.command(target,"create database "+sql_dbName.getText().trim()+";");
			SQLConnector.command(target,"grant select on "+sql_dbName.getText().trim()+".* to NEFUser@localhost");
			SQLConnector.command(target,"set global max_allowed_packet=2000000000");
			target = new SQLConnector(sql_url.getText().trim(), sql_dbName.getText().trim(), sql_login.getText().trim(), sql_password.getText().trim());
			}
		catch(Exception e) { e.printStackTrace(); }
		// The paste runs on whatever connection object exists at this point.
		if(target != null) performPaste(target);
		}
	
	//--------
	public void performPaste(SQLConnector target)
	//--------
		{ SQL_XML_ingest.ingestAll(this,target,MatInputDir.getText().trim()); }
	
	}
