/*
 * Base window for SQL paste tools: it lays out connection fields and two choices, and subclasses
 * supply the work in performPaste. performAction opens an SQLConnector from the field texts,
 * upgrades it with getMaxPacketConnector and then calls performPaste. loadPref and terminate keep
 * the field values in a preference file, one per line, so the order written by terminate must
 * match the order loadPref reads.
 */
import java.awt.Choice;
import java.awt.Component;
import java.awt.TextField;

import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class SQL_PasteGUI extends Terminator{
	TextField sql_login = new TextField("root");
	TextField sql_password = new TextField("PASSWORD");
	TextField sql_dbName = new TextField("dbmsan_12_3");
	TextField sql_url = new TextField("localhost:3306");
	Choice pasteType = new Choice();
	Choice tableNames = new Choice();

	public abstract void performPaste(SQLConnector con);	
	protected boolean usingOutputDir = false;
	JLabel leftPasteLabel = new JLabel("   Which tables to update?");
	JLabel rightPasteLabel = new JLabel("   What to paste?");
	
	public void performAction(){

		SQLConnector con = null;
		try{
			con = (new SQLConnector(
						sql_url.getText().trim(), 
						sql_dbName.getText().trim(), 
						sql_login.getText().trim(), 
						sql_password.getText().trim()
						));
			// If this upgrade throws, con still holds the plain connector and performPaste runs
			// with it; only a failure building the connector skips the paste.
			con =	SQLConnector.getMaxPacketConnector(con);
		}catch(Exception e){
			e.printStackTrace();			
		}		
		if(con != null){			
			performPaste(con);
		}
	}

	public SQL_PasteGUI(int width, int height) {
		USE_NEW_BROWSE_METHOD = true;
		CUSTOMPANEL = new JPanel[7];
		CUSTOMPANEL[0] = pair.q(
				new JLabel("   SQL URL:  ")
				);
		CUSTOMPANEL[1] = pair.q(
				sql_url
				);		
		CUSTOMPANEL[2] = pair.row(new Component[]{
				new JLabel("   SQL Login"),
				new JLabel("   SQL Password"),
				new JLabel("   SQL Database Name")
		});
		CUSTOMPANEL[3] = pair.row(new Component[]{
				sql_login,
				sql_password,
				sql_dbName
		});
		CUSTOMPANEL[4] = pair.l(
				leftPasteLabel,
				rightPasteLabel);
		CUSTOMPANEL[5] = pair.l(
				tableNames,
				pasteType);
		CUSTOMPANEL[6] = pair.q(new JLabel(""));
	}

	public void loadPref(){
		file lfile;
		// A name starting with a dot is used as a path as is; any other is looked up under the
		// User_Preferences directory.
		if(prefName.startsWith(".")){
			lfile = new file(prefName);
		}else{
			lfile = new file("Database_Utility_Libraries/User_Preferences/"+prefName);
		}
		if(lfile.exists()){
			try{
				String [] lines = lfile.to_mem();
				if(lines!=null){
					if(lines.length>0){
						// Fields that already exist keep their text; only missing ones are built
						// from the file.
						if(MatInputDir==null){
							MatInputDir = new TextField(lines[0]);
						}
					}
					if(usingOutputDir){
						if(MatOutputDir==null){
							MatOutputDir = new TextField(lines[1]);
						}						
					}
					// Line layout: input directory, then the output directory when usingOutputDir,
					// then login, password, database name, paste type and table names; temp shifts
					// the later indices by one.
					int temp = 0;
					if(usingOutputDir) temp++;
					if(lines.length>1) sql_login.setText(lines[1+temp].trim());
					if(lines.length>2) sql_password.setText(lines[2+temp].trim());
					if(lines.length>3) sql_dbName.setText(lines[3+temp].trim());
					if(lines.length>4) pasteType.select(lines[4+temp].trim());
					if(lines.length>5) tableNames.select(lines[5+temp].trim());					
				}
				lfile.close();
			}catch(Exception e){
				System.out.println("Failed to load preference file:\n");
				e.printStackTrace();
			}
		}
	}

	public void terminate(){
		if(helpWindow!=null){
			helpWindow.hide();
		}
		file lfile;
		if(prefName.startsWith(".")){
			lfile = new file(prefName);
		}else{
			lfile = new file("Database_Utility_Libraries/User_Preferences/"+prefName);
		}
		lfile.reWrite();
		// Empty fields stand in when a window never built them, so the writes below have text to
		// save.
		if(MatInputDir==null){
			MatInputDir = new TextField("");
		}
		if(MatOutputDir==null){
			MatOutputDir = new TextField("");
		}
		lfile.println(MatInputDir.getText());
		if(usingOutputDir) lfile.println(MatOutputDir.getText());
		lfile.println(sql_login.getText().trim());
		lfile.println(sql_password.getText().trim());
		lfile.println(sql_dbName.getText().trim());
		lfile.println(pasteType.getSelectedItem());
		lfile.println(tableNames.getSelectedItem());
		
		lfile.close();
		if(logFile!=null){
			logFile.close();
		}
	}
}
