/*
 * Window for choosing what to export and how to lay out the folders. performPaste hands the chosen
 * table entry, the folder style and the output directory to SQL_XML_outgest.outgestAll.
 */
import javax.swing.JLabel;

//**********************************************
public class SQL_XML_outgestGUI extends SQL_PasteGUI
//**********************************************
	{

	//--------
	public SQL_XML_outgestGUI(int width, int height)
	//--------
		{
		super(width,height);
		CUSTOMPANEL[4]= pair.l(new JLabel("   Which tables to outgest?")
								,new JLabel("   Make subfolders?")
								);
		// An "a / b" entry exports table a with the related record from table b. "metadata"
		// exports the table definitions instead.
		tableNames.addItem("metadata");
		tableNames.addItem("db_configuration");
		tableNames.addItem("selection_trees");
		tableNames.addItem("materials / material_data");
		tableNames.addItem("backgrounds / background_data");
		tableNames.addItem("atmospheres / atmosphere_data");
		tableNames.addItem("sensors / sensor_data");
		tableNames.addItem("irradiances / irradiance_data");
		tableNames.addItem("contamination_models / contamination_model_data");
		tableNames.addItem("wet_sand_models / wet_sand_model_data");
		// These exact strings are compared in outgestAll.
		pasteType.addItem("make subfolder for each table");
		pasteType.addItem("dump items into one folder");
		button1= false;
		InLabel = "XML Output Directory";
		x= width; y= height; printing = true; prefName = "sql_sxout_pref.txt";
		MAINWINDOWTITLE = "Outgest as XML files";  MAINBUTTONTITLE = "Outgest as XML files";
		MAINPANELHEIGHT = 12;  MAINFRAMEHEIGHT= 335;
		}
	
	//--------
	public void performPaste(SQLConnector target)
	//--------
		{ SQL_XML_outgest.outgestAll(this,target,MatInputDir.getText().trim(),tableNames.getSelectedItem(),pasteType.getSelectedItem()); }

	}
