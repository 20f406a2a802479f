/*
 * Window that collects the DHR CSV path, three optional BRDF, TC and SH CSV paths, and an output
 * directory. The constructor sets the inherited Terminator labels, sizes and preference file name,
 * and builds one button and one text field for each optional input. performAction reads all the
 * fields, checks that each file is readable, and hands the paths to LMD_Maker.makeAll with this
 * window as the output port.
 */
import java.awt.TextField;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LMD_MakerGUI extends Terminator{

//---------------------------------------------------------------------------------------
public void performAction(){
	String stdFilePath,
			brdfsFilePath=MatExtraDir[0].getText().trim(),
			tcFilePath=MatExtraDir[1].getText().trim(),
			shFilePath=MatExtraDir[2].getText().trim();
	stdFilePath=MatInputDir.getText().trim();
	file stdFile=new file(stdFilePath);
	file brdfsFile=new file(brdfsFilePath);
	file tcFile=new file(tcFilePath);
	file shFile=new file(shFilePath);
	// An unreadable DHR file stops the run. An unreadable optional file only warns and is passed
	// on as null, which makeAll replaces with an empty list.
	if (!stdFile.isReadable()){
		myPrintln("ERROR!!! can't read LMD DHR file: "+stdFilePath);
		return;
	}
	if (!brdfsFile.isReadable()){
		myPrintln("WARNING: can't read BRDF DHR file: "+brdfsFilePath);
		brdfsFilePath=null;
	}
	if (!tcFile.isReadable()){
		myPrintln("WARNING: can't read TC DHR file: "+tcFilePath);
		tcFilePath=null;
	}
	if (!shFile.isReadable()){
		myPrintln("WARNING: can't read SH DHR file: "+shFilePath);
		shFilePath=null;
	}
	LMD_Maker.makeAll(this,stdFilePath,brdfsFilePath,tcFilePath,shFilePath,MatOutputDir.getText().trim());
}
//---------------------------------------------------------------------------------------
	public LMD_MakerGUI(int x, int y){
		USE_NEW_BROWSE_METHOD=true;
		InLabel="Input excell CSV for DHR LMD";
		ExtraLabels=new String[3];
		ExtraLabels[0]="(Optional) Input excell CSV for BRDF LMD";
		JButton extraButton1=new JButton(ExtraLabels[0]);
		extraButton1.addActionListener(this);
		MatExtraDir=new TextField[3];
		MatExtraDir[0]=new TextField("");

		ExtraLabels[1]="(Optional) Input excell CSV for TC LMD";
		JButton extraButton2=new JButton(ExtraLabels[1]);
		extraButton2.addActionListener(this);
		MatExtraDir[1]=new TextField("");
		ExtraLabels[2]="(Optional) Input excell CSV for SH LMD";
		JButton extraButton3=new JButton(ExtraLabels[2]);
		extraButton3.addActionListener(this);
		MatExtraDir[2]=new TextField("");
		OutLabel="Output LMD directory:";
		this.x=x; this.y=y;
		printing=true;
		prefName="LMD_mk_pref.txt";
		MAINWINDOWTITLE="LMD File Maker";
		MAINBUTTONTITLE="Make LMD from excell CSV";
		MAINPANELHEIGHT=13;
		MAINFRAMEHEIGHT=395;
		// Two panels per extra input, a button row followed by its text field, so three inputs
		// give six panels.
		CUSTOMPANEL=new JPanel[ 
			2*(ExtraLabels.length)
		];
		CUSTOMPANEL[0]=pair.ll(extraButton1,new JLabel(""));
		CUSTOMPANEL[1]=pair.q(MatExtraDir[0]);
		CUSTOMPANEL[2]=pair.ll(extraButton2,new JLabel(""));
		CUSTOMPANEL[3]=pair.q(MatExtraDir[1]);
		CUSTOMPANEL[4]=pair.ll(extraButton3,new JLabel(""));
		CUSTOMPANEL[5]=pair.q(MatExtraDir[2]);
	}
}
