/**
 * Sets up a window for pasting spectral covariance from a directory of XML files into the
 * materials tables. The constructor fills the paste-mode list, the table list and the window
 * settings. performPaste then hands the chosen input directory, table pair and mode to
 * SQL_SpectralCovariancePaste.pasteAll.
 */
public class SQL_SpectralCovariancePasteGUI extends SQL_PasteGUI
{
	public SQL_SpectralCovariancePasteGUI(int X, int Y)
	{
		super(X, Y);
		// pasteAll and pasteNext test these labels by the substrings "Keep", "Delete full res" and
		// "Paste All"; any other label overwrites.
		pasteType.addItem("SpectralCovariance - Keep if exists - Paste Nominal Only");
		pasteType.addItem("SpectralCovariance - Overwrite if exists - Paste Nominal Only");
		pasteType.addItem("SpectralCovariance - Delete full res - Paste Nominal Only");

		pasteType.addItem("SpectralCovariance - Keep if exists - Paste All");
		pasteType.addItem("SpectralCovariance - Overwrite if exists - Paste All");
		pasteType.addItem("SpectralCovariance - Delete full res - Paste All");

		tableNames.addItem("materials / material_data");
		
		button1 = false;
		
		InLabel = "SpectralCovariance Input Directory";
		
		super.x = X;
		printing = true;
		super.y = Y;
		
		prefName = "sql_scov_pref.txt";
		MAINWINDOWTITLE = "Spectral Covariance to SQL GUI";
		MAINBUTTONTITLE = "Paste spectral covariance to SQL";
		MAINPANELHEIGHT = 12;
		MAINFRAMEHEIGHT = 335;
	}
	
	/**
	 * The connection passed on is the one getMaxPacketConnector returns for conn, not conn itself.
	 * The directory text is trimmed of surrounding spaces before use.
	 */
	@Override
	public void performPaste(SQLConnector conn)
	{SQL_SpectralCovariancePaste.pasteAll(this,
		SQLConnector.getMaxPacketConnector(conn), MatInputDir.getText().trim(), 
		tableNames.getSelectedItem(), pasteType.getSelectedItem());
	}
}
