/**
 * Terminator window for the multi-spectral merge: pressing the main button copies the two
 * directory fields into XML_MultiSen's static paths, registers this window for progress output and
 * runs makeAll. The help text gives the rule that input file names need an underscore.
 */
public class XML_MultiSenGUI extends Terminator{

	public void performAction(){

		new dirComparator();

		XML_MultiSen.indir = MatInputDir.getText().trim();

		XML_MultiSen.outdir = MatOutputDir.getText().trim();

		// This must come before makeAll, because makeAll prints its sensor and band counts only
		// when GUI is not null.
		XML_MultiSen.GUI = this;

		XML_MultiSen.makeAll();

		return;
	}
	public void provideHelp(){
		helpCanvas.setLayoutGrid(j,2,MAINPANELHEIGHT+1);

		helpCanvas.setMessage(menuButton[0],0,0,"Path to the folder containing some XML sensor files.\nALL file names MUST contain an underscore character!!!\n(i.e: Generic_midir)");

		helpCanvas.setMessage(menuButton[1],0,2,"Path to the folder for output\nof multi spectral XML sensor files.");

		helpCanvas.setMessage(null,0,5,"File name (with path) to capture the program's runtime report.");
		

		return;
	}
	public XML_MultiSenGUI(int X,int Y){
		x = X;
		y = Y;

		USE_NEW_BROWSE_METHOD = true;
		InLabel = "XML Sensors input directory";
		OutLabel = "XML Multi-Spectral sensor output directory";

		printing = true;
		prefName = "xms_pref.txt";
		MAINWINDOWTITLE = "XML Multi-Spectral Sensor GUI";
		MAINBUTTONTITLE = "Make";

		MAINPANELHEIGHT = 7;
		MAINFRAMEHEIGHT = 295;
	}
}
