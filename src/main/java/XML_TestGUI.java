/**
 * Window shell that sets the labels, preference file and titles for an XML test screen, and whose
 * paste action does nothing.
 */
public class XML_TestGUI extends SQL_PasteGUI{
	public void performPaste(SQLConnector sql){
		return;
	}

	public XML_TestGUI(int X, int Y){
		super(X, Y);

		InLabel = "Name of XML Executable module";
		OutLabel = "XML File output directory";

		x = X;
		y = Y;

		printing = true;
		prefName = "XML_test_pref.txt";
		MAINWINDOWTITLE = "XML Test GUI";
		MAINBUTTONTITLE = "Start XML calc Test";

		MAINPANELHEIGHT = 14;
		MAINFRAMEHEIGHT = 385;
	} 
}
