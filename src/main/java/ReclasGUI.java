/*
 * Renames every entry of one folder by regex substitution on its name, and can also rewrite each
 * file's first two lines with a header derived from the new name. performAction reads the chosen
 * option from nefc and reports each resulting path through myPrintln.
 */
import java.awt.Choice;
import java.awt.TextField;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ReclasGUI extends Terminator {
	TextField initstr,finalstr;
	Choice nefc = new Choice();
    
	@Override
	public void provideHelp() {
		helpCanvas.setLayoutGrid(j,2,MAINPANELHEIGHT+1);
		helpCanvas.setMessage( menuButton[1], 0, 0,  "Path to the folder containing files to be\nrenamed. Contents are not modified.\nInput folder = Output folder");
		helpCanvas.setMessage(null, 0, 3, "The files will be renamed by string substitution.");		
		helpCanvas.setMessage(null, 0, 5, "File name (with path) to capture the program's runtime report.");
	}   
	
	@Override
	public void performAction() {
			String dir = MatOutputDir.getText(); 	String strA=initstr.getText(); 	String strB=finalstr.getText(); 
			// Both rewrite options start with "Replace first 2 lines", so ne is set for either of
			// them, while gen is set only for the generic-header one.
			boolean ne=false;if( nefc.getSelectedItem().startsWith("Replace first 2 lines") ) ne=true;
			boolean gen=false;if( nefc.getSelectedItem().startsWith("Replace first 2 lines & set generic header")) gen=true;
			 
		try{
			File F = new File(dir);
			String[] list= F.list();
			File L,N;
			for(int ii=0; ii<list.length; ii++){
					if(!ne){
						L=new File( dir+ "/" + list[ii] );
						// replaceAll treats the search text as a regular expression; "old" to
						// "new" turns old_a.txt into new_a.txt, and non-matching names are renamed
						// to themselves.
						N=new File( dir+ "/" + list[ii].replaceAll(strA,strB) );
						L.renameTo(N);
						myPrintln(N.toString());
					}else{
						String oldPath=  dir+ "/" + list[ii];
						String n=  list[ii].replaceAll(strA,strB);
						String G=  dir+ "/" + n;
						if(ne){
							file left = new file(oldPath);
							String[] l=left.to_mem_c();
							// The first line becomes GenHeader.cutExtension of the new name and is
							// copied to the second unless gen substitutes GenHeader.gen.
							l[0] = GenHeader.cutExtension(n);
							l[1] = l[0];	
							if(gen) l[1]=GenHeader.gen(n);
							new file(G).to_disk_c(l);
							// The new copy is written first, and the old file is deleted only when
							// the paths differ ignoring case, so an unchanged name keeps the
							// rewritten file.
							if(!oldPath.equalsIgnoreCase(G)) (new File(oldPath)).delete();
							myPrintln(G);
						}
						
					}
			}
		}catch(Exception X){ X.printStackTrace(); }
	}
	
	public ReclasGUI(int x0, int y0){
		nefc.addItem("Change file name only");
		nefc.addItem("Replace first 2 lines of file");
		nefc.addItem("Replace first 2 lines & set generic header");
		ADDITIONALOPS=new JPanel[2];
		ADDITIONALOPS[1]= pair.p(new JLabel("Effects: "), nefc);
		x=x0; y=y0;
		button0=false;
		printing=true;
		prefName="rc_pref.txt"; 
		MAINWINDOWTITLE="Filename changer wizard";
		MAINBUTTONTITLE="Update all file names";
		MAINPANELHEIGHT=7;
		MAINFRAMEHEIGHT=295;
		initstr=new TextField();
		finalstr=new TextField();
		CUSTOMPANEL=new JPanel[2];
		CUSTOMPANEL[0]=pair.l(new JLabel(" Replace all or part of file name containing:"), new JLabel(" With:"));
		CUSTOMPANEL[1]=pair.l(initstr, finalstr);		
	}  
      
}
