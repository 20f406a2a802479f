/**
 * Window that passes its trimmed input and output path fields, as the two list files, to
 * ListComparator.compare; the constructor sets position, titles, sizes and preference file.
 */
public class ListComparatorGUI extends Terminator{

//---------------------------------------------------------------------------------------
 public void performAction(){
	ListComparator.compare(this,MatInputDir.getText().trim(),MatOutputDir.getText().trim());
}
//---------------------------------------------------------------------------------------
	public ListComparatorGUI(int x, int y){
		this.x=x; this.y=y;
		printing=true;
		prefName="ListComparatorPref.txt";
		MAINWINDOWTITLE="List Comparator GUI";
		MAINBUTTONTITLE="Compare Lists";
		MAINPANELHEIGHT=7;
		MAINFRAMEHEIGHT=295;
	}

}
