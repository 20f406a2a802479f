/**
 * A window whose button passes the trimmed input and output directory fields to
 * SQL_NominalCovarianceTrimmer.trimAll, along with itself for progress messages and the open
 * connector.
 */
public class SQL_NominalCovarianceTrimmerGUI extends
SQL_PasteGUI {

	public SQL_NominalCovarianceTrimmerGUI(int x, int y) {
		super(x,y);
		InLabel     = "Nominal Eigen vector files directory:";
		OutLabel    = "Trimmed Eigen vector output directory:";
		this.x=x;
		this.y=y;
		printing=true;
		prefName = "sql_nwt_pref.txt";
		MAINWINDOWTITLE = "Trim Nominal Eigen vectors";
		MAINBUTTONTITLE = "Trim Nominal Eigen vectors";
		MAINPANELHEIGHT = 14;
		MAINFRAMEHEIGHT = 420;
	}


	@Override
	public void performPaste(SQLConnector connector) {		
		SQL_NominalCovarianceTrimmer.trimAll(
				this, 
				connector, 
				MatInputDir.getText().trim(),
				MatOutputDir.getText().trim());
	}
	
	

}
