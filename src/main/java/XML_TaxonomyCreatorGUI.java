/*
 * Window for the taxonomy creator. It reuses SQL_PasteGUI's connection and lists, and fills the
 * paste-type list with the files in taxonomy_templates. On paste it passes the input field as the
 * output path, with the chosen table and template, to XML_TaxonomyCreator.create.
 */
import javax.swing.JLabel;

public class XML_TaxonomyCreatorGUI extends SQL_PasteGUI{

	public void performPaste(SQLConnector sql){
		// The input directory field holds the output file path here, as the InLabel set below
		// says.
		XML_TaxonomyCreator.create(this,sql,MatInputDir.getText().trim(),tableNames.getSelectedItem(),pasteType.getSelectedItem());

		return;
	}
	public XML_TaxonomyCreatorGUI(int X, int Y){

		super(X, Y);

		CUSTOMPANEL[4] = pair.l(leftPasteLabel,new JLabel("Taxonomy template"));

		String[] temp = (new dirComparator()).getFileList("taxonomy_templates","*");
		for( int i = 0; i < temp.length; i ++ ){
			pasteType.addItem(temp[i]);
		}

		// Adds an extra table entry for making the XML file without a table.
		tableNames.addItem("none - create xml file only"); 

		button1 = false;

		InLabel = "XML taxonomy output file";

		x = X;
		y = Y;

		printing = true;
		prefName = "xml_taxtemp_pref.txt";
		MAINWINDOWTITLE = "XML taxonomy creator GUI";
		MAINBUTTONTITLE = "Create XML taxonomy files";

		MAINPANELHEIGHT = 12;
		MAINFRAMEHEIGHT = 375;
	}
}
