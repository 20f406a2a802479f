/*
 * Window for the smusher: its button passes the input folder, the output file and the encode
 * choice to XML_Smusher.smushAll. Any selection that starts with "Encode" turns encoding on.
 */
import java.awt.Choice;

import javax.swing.JPanel;

public class XML_SmushGUI extends Terminator{

	Choice choi = new Choice();

	public void performAction(){
		XML_Smusher.smushAll(
			this,
			MatInputDir.getText().trim(),
			MatOutputDir.getText().trim(),
			choi.getSelectedItem().startsWith("Encode"));
	}
	public XML_SmushGUI(int X, int Y){
		choi.addItem("Encode output as NIF");
		choi.addItem("Do NOT encode XML");
		// Only slot 1 of the two additional panels is filled, with the encode choice.
		ADDITIONALOPS = new JPanel[2];
		ADDITIONALOPS[1] = pair.q(choi);
		USE_NEW_BROWSE_METHOD = true;
		InLabel = "Input folder containing NEF item XML's";
		OutLabel = "Output file with combined XML content";
		x = X;
		y = Y;
		printing = true;
		prefName = "xml_smush_pref.txt";
		MAINWINDOWTITLE = "XML file smusher GUI -- combine many XML's into one (can do NEF update)";
		MAINBUTTONTITLE = "Smush XML files";
		MAINPANELHEIGHT = 7;
		MAINFRAMEHEIGHT = 295;

	}
}
