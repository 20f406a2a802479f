/**
 * Window whose action passes the trimmed input and output fields to XML_LMDadder.addAll; the
 * constructor only sets position, titles, sizes and its preference file.
 */
public class LMD_for_XML_GUI extends Terminator{

//---------------------------------------------------------------------------------------
public void performAction(){
	XML_LMDadder.addAll(this,MatInputDir.getText().trim(),MatOutputDir.getText().trim());
}
//---------------------------------------------------------------------------------------
	public LMD_for_XML_GUI(int x, int y){
		this.x=x; this.y=y;
		printing=true;
		prefName="LMD_XML_pref.txt";
		MAINWINDOWTITLE="LMD_for_XML_GUI";
		MAINBUTTONTITLE="Add LMD to XML";
		MAINPANELHEIGHT=7;
		MAINFRAMEHEIGHT=295;
	}

}
