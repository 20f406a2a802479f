/**
 * Sets up the shared paste window for BRDF work. It passes its input directory, optional source
 * database path, table pair and operation to pasteAll, with itself as the output Terminator.
 */
public class SQL_BRDF_PasteGUI extends SQL_PasteGUI {
	public SQL_BRDF_PasteGUI(int x,int y){
		super(x,y);
		// pasteAll matches these texts by prefix or suffix, so renaming one changes which
		// operation runs.
		pasteType.addItem("BRDF Parameters From NMF");
		pasteType.addItem("BRDF Parameters From Another DB");
		pasteType.addItem("Delete BRDF");
		pasteType.addItem("Lambertianize BRDF for Soil groups");
		tableNames.addItem("materials / material_data");
		InLabel="NMF/BRDF Input Directory";OutLabel="Alternate DB BRDF Source (optional)";
		this.x=x;this.y=y;printing=true;
		prefName="sql_brdf_pref.txt";
		MAINWINDOWTITLE="BRDF Paste to SQL GUI";
		MAINBUTTONTITLE="Paste BRDF to SQL";
		MAINPANELHEIGHT=14;MAINFRAMEHEIGHT=365;
	}
	@Override
	public void performPaste(SQLConnector connector){
		SQL_BRDF_Paste.pasteAll(this,connector,MatInputDir.getText().trim(),
							   MatOutputDir.getText().trim(),
							   tableNames.getSelectedItem(),
							   pasteType.getSelectedItem());
	}
}
