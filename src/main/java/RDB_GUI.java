/*
 * Gives the recursive comparison a form that collects two root folders, extensions to skip, two
 * option checkboxes and a log path, then runs RDB_Dif on the two folders. loadPref and terminate
 * read and write the same three preference lines, in the order A folder, B folder, omitted
 * extensions.
 */
import java.awt.Checkbox;
import java.awt.GridLayout;
import java.awt.TextField;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class RDB_GUI extends Terminator {
	
	@Override
	public void provideHelp() {
		helpCanvas.setLayoutGrid(j,5,MAINPANELHEIGHT+1);
		helpCanvas.setMessage(menuButton[0], 0, 0, "Path to the folder containing\na database structure");
		helpCanvas.setMessage(menuButton[1], 0, 2, "Path to the folder containing\nan other version of this database");
		helpCanvas.setMessage(null, 0, 5, "Skip file types?");
		helpCanvas.setMessage(null, 3, 5, "Look for differences in headers?");
		helpCanvas.setMessage(null, 0, 7, "File name (with path) to capture the program's runtime report.");
	} 
	TextField omitted; Checkbox ignore_ch, ignore_3mid;
	@Override
	public void performAction() {
		stringStack X=new stringStack();
		// Splits the list on semicolons, commas, slashes, backslashes and whitespace, and adds a
		// leading dot where it is missing, so "txt;.csv" becomes .txt and .csv.
		StringTokenizer st= new StringTokenizer(omitted.getText(),";,/\\ \t\n\r\f");
		while(st.hasMoreTokens()){
			String S=st.nextToken();
			if(!S.startsWith(".")) S="."+S;
			X.push(S);
		}
		// The first checkbox supplies RDB_Dif's hc flag and the second supplies dirData.
		new RDB_Dif( X.toArray(), Save.getText(), ignore_ch.getState(),ignore_3mid.getState() ).compare(MatInputDir.getText(), MatOutputDir.getText());
	}

	@Override
	public boolean browse(String where){
		boolean a=false;
		// The browser opens 250 pixels left of the main window, or at its right edge when that
		// position would be more than 15 pixels left of zero.
		int x=  j.getX() - 250;
		int y = j.getY();
		if(x< -15) x=j.getX()+j.getWidth();
		Browser B= new Browser(x, y); 
		// Handles only requests naming the quoted "A" or "B" that also appear in the constructor's
		// labels, and returns false for anything else.
		if( where.contains("\"A\"")) {  B.setDisplayedPath(MatInputDir); a=true; }
			else if(where.contains("\"B\""))	{ B.setDisplayedPath(MatOutputDir);a=true; }
			 
		if(a) B.display();
		return a;
	}
	
	@Override
	public void loadPref() {
		file f=new file("Database_Utility_Libraries/User_Preferences/"+prefName);
		if(f.exists()){
			String[] pref = f.to_mem();
			if(pref!=null){
				// Saved paths create the text fields only if they do not exist yet, while the
				// omitted list is written only into an existing field.
				if(pref.length>0 && MatInputDir==null) MatInputDir=new TextField(pref[0]);
				if(pref.length>1 && MatOutputDir==null) MatOutputDir=new TextField(pref[1]);
				if(pref.length>2 && omitted!=null) omitted.setText(pref[2]);
			}			
			f.close();
		}	
	}
		
	@Override
	public void terminate() {
		file f=new file("Database_Utility_Libraries/User_Preferences/"+prefName);
		f.reWrite();
		f.println(MatInputDir.getText());
		f.println(MatOutputDir.getText());
		f.println(omitted.getText());
		f.close();
		if(logFile!=null) logFile.close();
	}
	public RDB_GUI(int x0, int y0){
		x=x0; y=y0;
		prefName="rdb_pref.txt";
		MAINWINDOWTITLE="Recursive Database Comparator";	
		MAINBUTTONTITLE="Recursively Compare Databases";
		InLabel=" \"A\" database input directory: ";
		OutLabel=" \"B\" database input directory: ";
		ignore_ch= new Checkbox("Ignore classes & headers",true);
		ignore_3mid= new Checkbox("Ignore name classifications",false);
		JPanel checks=new JPanel(); checks.setLayout(new GridLayout(2,1)); checks.add(ignore_ch); checks.add(ignore_3mid);
		omitted=new TextField();
		CUSTOMPANEL=new JPanel[2];
		CUSTOMPANEL[0]=pair.p(  new JLabel(" Omit comparison of files with these extensions:"), checks ); 				 			
		CUSTOMPANEL[1]=pair.q(  omitted);
		MAINPANELHEIGHT=9;
		MAINFRAMEHEIGHT=360;		 
	}  
      
}
