/*
 * Front end for csv_to_nfr. It adds classification and BRDF model code fields to the inherited
 * Terminator window. The main button runs one conversion from the input folder to the output
 * folder, optionally saving the printed report to a log file.
 */
import java.awt.TextField;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class csv_to_nfr_GUI extends Terminator{
	
	TextField classification, modelcode;
	
	public void performAction(){
		
		// Integer.valueOf throws NumberFormatException when the model code field does not hold a
		// whole number.
		csv_to_nfr lcsv_to_nfr = new csv_to_nfr(MatInputDir.getText(), MatOutputDir.getText(), classification.getText(), Integer.valueOf(modelcode.getText()));
		if(logFile!=null) lcsv_to_nfr.setCap(new stringStack());
		lcsv_to_nfr.begin();
		if(logFile!=null){
			stringStack t;
			// After the run, the captured stack is reversed and popped until empty. Each entry
			// goes to the log file, which is then closed.
			t = lcsv_to_nfr.getCap().reverse();
			while(!t.empty())	logFile.println(t.pop());
			logFile.close();
		}
	}
	
	public void provideHelp(){
		helpCanvas.setLayoutGrid(j, 2, MAINPANELHEIGHT+1);
		helpCanvas.setMessage(menuButton[0], 0, 0, "Path to the folder containing CSV comma-separated-value\nmaterial measurement files that come from the labs.");
		helpCanvas.setMessage(menuButton[1], 0, 2, "Path of output files. Full-resolution NFR files are\nmade from CSV. Other data files can be made from NFR");
		helpCanvas.setMessage(null, 0, 5, "On unclassified systems its always UUU ");
		helpCanvas.setMessage(null, 1, 5, "0 = none; 1 = lambertian; 2 = defined BRDF");
		helpCanvas.setMessage(null, 0, 7, "File name (with path) to capture the program's runtime report.");
	}
	
	public csv_to_nfr_GUI(int x, int y){
		this.x = x;
		this.y = y;
		printing = true;
		prefName = "csv_pref.txt";
		MAINWINDOWTITLE = "CSV to NFR";
		MAINBUTTONTITLE = "Create NFR files";
		MAINPANELHEIGHT = 9;
		MAINFRAMEHEIGHT = 295;
		InLabel = " CSV input directory:";
		OutLabel = " NFR output directory:";
		classification = new TextField("UUU");
		modelcode = new TextField("1");
		CUSTOMPANEL = new JPanel[2];
		CUSTOMPANEL[0] = pair.l(new JLabel(" Material Classification:"), new JLabel(" BRDF Model Code:"));
		CUSTOMPANEL[1] = pair.l(classification, modelcode);
	}
}
