/*
 * Builds a form for running one of several command-line test executables, with the mode (AEV, LEV,
 * BRDF or MA) taken from the constructor's command string, and launches runs through
 * execTestSuperShell. beginGUI allocates the field arrays and restores saved values with loadPref.
 * It then lays out the mode's rows or, for MA, hands panels to the inherited begin. performAction
 * does one of three things: it cycles the illumination value, opens the anti-crash options window,
 * or collects the path fields, optionally adds recursive folder listings, and passes them to
 * executeShell. executeShell runs every combination of the newline-separated entries, and
 * terminate writes the fields back in the order loadPref reads them.
 */
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

//THIS GUI SUPPORTS THE EXECUTION OF A FEW COMMANDLINE FUNCTIONS
//------------This approach employs a terminating shell to execute commandline operations

public class execTestGui extends Terminator{

JButton geoms;
final boolean printing=true;
/**
 * Window for the anti-crash settings; kept so a new one can replace it and so terminate can hide
 * it.
 */
JFrame crashFrame;
/**
 * AtmDir doubles as the illumination-model field in LEV mode, where it holds 0, 1 or 2 instead of
 * a path. Fields a mode does not use may stay null; purge maps a null field to an empty string.
 */
TextField MatBackgroundDir,AtmDir,SenDir,SolDir,Model,Custom_Suffix,Custom_Geoms,ExecsPerShell;
/**
 * Temps holds apparent then background temperature (MA reuses index 1 for frequency) and Waveband
 * holds min then max. Angles holds three azimuth/elevation pairs: sensor/target, target and
 * solar/target.
 */
TextField[]Temps,Waveband,Angles;
int L;
String cmd,exc;
/**
 * Last value written by the Illumination Model button; starts at 0 whatever AtmDir was restored
 * to, so the first press always shows 1.
 */
int illum=0;
Choice AltSource;
Checkbox BriefMode,CrashProtect;
/**
 * Indexes 0 to 4 pair with the material, background, atmosphere, sensor and solar sets in
 * performAction; an entry may be null (BRDF nulls index 3), so each use checks for null.
 */
Checkbox[]recursiveModes;

/**
 * Reads the field through purge, so a null field gives file.fslash of an empty string.
 */
public static String fslash(TextField f){return file.fslash(purge(f));}

public static String purge(TextField f){
	if(f==null)return "";
	return matUtils.purge(f.getText());
}

/**
 * Wraps a single string in a one-element array.
 */
public static String[]setTo(String str){
	String[]out=new String[1];
	out[0]=str;
	return out;
}

/**
 * Opens a browser bound to the field whose keyword appears in the command; keywords are tested in
 * a fixed order and the first match wins. The browser goes 250 pixels left of the main frame, or
 * just right of it when that would put it left of x = -15. For example, a frame at x = 100 gives
 * jx = -150, so it moves to 100 plus the frame width. Returns false and shows nothing for commands
 * with no keyword, such as Begin Test or Help!.
 */
public boolean browse(String command){
	boolean succ=false;
	int jx=j.getX()-250;
	int jy=j.getY();
	if(jx<-15)jx=j.getX()+j.getWidth();

	Browser b=new Browser(jx,jy);

	if(command.contains("Material")){
		b.setDisplayedPath(MatInputDir);
		succ=true;
	}
	else if(command.contains("Background")){
		b.setDisplayedPath(MatBackgroundDir);
		succ=true;
	}
	else if(command.contains("Atmosphere")){
		b.setDisplayedPath(AtmDir);
		succ=true;
	}
	else if(command.contains("Sensor")){
		b.setDisplayedPath(SenDir);
		succ=true;
	}
	else if(command.contains("Solar")){
		b.setDisplayedPath(SolDir);
		succ=true;
	}
	else if(command.contains("Custom")){
		b.setDisplayedPath(Custom_Geoms);
		succ=true;
	}

	if(succ)b.display();
	return succ;
}

/**
 * Places help text on a grid 16 columns wide and one row taller than the main panel. The row
 * numbers follow the row order beginGUI builds for each mode, so they must move with any layout
 * change. Any other mode value gets no messages.
 */
public void provideHelp(){
	helpCanvas.setLayoutGrid(j,16,MAINPANELHEIGHT+1);
	if(exc.equals("AEV")){
		helpCanvas.setMessage(menuButton[0],0,0,"Material file or path to folder containing some material files");
		helpCanvas.setMessage(menuButton[1],0,2,"Background file or path to folder containing some background files");
		helpCanvas.setMessage(menuButton[2],0,4,"Atmosphere file or path to folder containing some atmosphere files");
		helpCanvas.setMessage(menuButton[3],0,6,"Sensor file or path to folder containing some sensor files");
		helpCanvas.setMessage(menuButton[4],0,8,"Solar file or path to folder containing some solar files");

		helpCanvas.setMessage(null,0,11,"Any other command line options provided by\nthe executable (such as -v and -E)");
		helpCanvas.setMessage(null,0+8,11,"File containing a list of custom parameters");

		helpCanvas.setMessage(null,0,13,"File name (with path) to capture output");
		helpCanvas.setMessage(null,0+7,13,"Brief mode: Hides\nnumerical output. Reports\ncalculation success.");
		helpCanvas.setMessage(null,0+12,13,"Anti crash: initiates\nJava VM crash\nrecovery algorithm");

		helpCanvas.setMessage(null,0,15,"Static wavelength range: can use instead of sensor");
		helpCanvas.setMessage(null,0,16,"Alternate wavelength range: where to take wavelength range if not using sensors or static range");

		helpCanvas.setMessage(null,0,19,"Static geometries and temperatures: If a custom geometries file is used, the static parameters\nare overwritten. The custom list may look like this:\n1.06  10.6  300  300  0  70   0 90 0 90   0351UUUFIG.nmf\n1.06  10.6  300  300  0  70   0 90 0 90   0357UUUFIG.nmf\n1.06  10.6  300  300  0  70   0 90 0 90   0362UUURBR.nmf\nthese parameters can be omitted by erasing from the end of the line (i.e. using backspace)");
	}
	else if(exc.equals("LEV")){
		helpCanvas.setMessage(menuButton[0],0,0,"Material file or path to folder containing some material files");
		helpCanvas.setMessage(menuButton[2],0,2,"Illumination:  Flat = 0,  Blackbody = 1, Solar = 2");
		helpCanvas.setMessage(menuButton[3],0,4,"Sensor file or path to folder containing some sensor files");

		helpCanvas.setMessage(null,0,7,"Any other command line options provided by\nthe executable (such as -v and -E)");
		helpCanvas.setMessage(null,0+8,7,"File containing a list of custom parameters");

		helpCanvas.setMessage(null,0,9,"File name (with path) to capture output");
		helpCanvas.setMessage(null,0+7,9,"Brief mode: Hides\nnumerical output. Reports\ncalculation success.");
		helpCanvas.setMessage(null,0+12,9,"Anti crash: initiates\nJava VM crash\nrecovery algorithm");

		helpCanvas.setMessage(null,0,11,"Static wavelength range: material's maximum DHR range is used by default");
		helpCanvas.setMessage(null,0,12,"Alternate wavelength range: where to take wavelength range if not using static or default");
	}
	else if(exc.equals("BRDF")){
		helpCanvas.setMessage(menuButton[0],0,0,"Material file or path to folder containing some material files");

		helpCanvas.setMessage(null,0,5,"Any other command line options provided by\nthe executable (such as -v and -E)");
		helpCanvas.setMessage(null,0+8,5,"File containing a list of custom parameters");

		helpCanvas.setMessage(null,0,7,"File name (with path) to capture output");
		helpCanvas.setMessage(null,0+7,7,"Brief mode: Hides\nnumerical output. Reports\ncalculation success.");
		helpCanvas.setMessage(null,0+12,7,"Anti crash: initiates\nJava VM crash\nrecovery algorithm");

		helpCanvas.setMessage(null,0,9,"Static wavelength range: material's maximum DHR range is used by default");
		helpCanvas.setMessage(null,0,10,"Alternate wavelength range: where to take wavelength range if not using static or default");

		helpCanvas.setMessage(null,0,12,"Static geometries and temperatures: If a custom geometries file is used, the static parameters\nare overwritten. The custom list may look like this:\n1.06  10.6  300  300  0  70   0 90 0 90   0351UUUFIG.nmf\n1.06  10.6  300  300  0  70   0 90 0 90   0357UUUFIG.nmf\n1.06  10.6  300  300  0  70   0 90 0 90   0362UUURBR.nmf\nthese parameters can be omitted by erasing from the end of the line (i.e. using backspace)");
	}
}



public void performAction(String command){



	// Cycles 0, 1, 2, 0 and writes the value into AtmDir, which holds the illumination model in
	// LEV mode.
	if(command.contains("Illumination Model")){
		illum++;
		if(illum>2)illum=0;
		AtmDir.setText(""+illum);
		return;
	}
	else if(command.contains("Crash")){
		// Any earlier anti-crash window is hidden and a new one built. The checkbox and count
		// field are created once and reused, so their settings carry over between openings and
		// into executeShell; the count defaults to 100.
		if(crashFrame!=null)crashFrame.hide();
		crashFrame=new JFrame("Anti-Crash");
		crashFrame.addWindowListener(new FrameListener(crashFrame));
		crashFrame.setLayout(new GridLayout(5,1));
		crashFrame.add(new JLabel(" "));
		if(CrashProtect==null)CrashProtect=new Checkbox();
		crashFrame.add(pair.l(new JLabel(" Use JVM crash protector shell: "),CrashProtect));
		crashFrame.add(new JLabel(" "));
		if(ExecsPerShell==null)ExecsPerShell=new TextField("100");
		crashFrame.add(new JLabel(" Number of exec commands per shell partition: "));
		crashFrame.add(ExecsPerShell);
		crashFrame.move(j.getX(),j.getY());
		crashFrame.resize(400,200);
		crashFrame.show();

		return;
	}

	recursedir r=new recursedir();

	String setA,setB,setC,setD,setE;
	setA=MatInputDir.getText();
	// Modes without a field (LEV, BRDF, MA) read it as empty.
	setB=purge(MatBackgroundDir);
	setC=purge(AtmDir);
	setD=purge(SenDir);
	setE=purge(SolDir);

	//recursive directories

	if(recursiveModes[0]!=null && recursiveModes[0].getState()){
		try{
		String root=file.fslash(new File(".").getCanonicalPath())+"/";
		String recursed=file.purge(file.fslash(file.purge(recursedir.recurse(file.purge(setA)))).replaceAll(root,""));
		setA+="\n"+recursed;

		}
		catch(Exception e){}
	}

	if(recursiveModes[1]!=null && recursiveModes[1].getState()){
		try{
		String root=file.fslash(new File(".").getCanonicalPath())+"/";
		String recursed=file.purge(file.fslash(file.purge(recursedir.recurse(setB))).replaceAll(root,""));
		setB+="\n"+recursed;

		}
		catch(Exception e){}
	}

	if(recursiveModes[2]!=null && recursiveModes[2].getState()){
		try{
		String root=file.fslash(new File(".").getCanonicalPath())+"/";
		String recursed=file.purge(file.fslash(file.purge(recursedir.recurse(file.purge(setC)))).replaceAll(root,""));
		setC+="\n"+recursed;

		}
		catch(Exception e){}
	}

	if(recursiveModes[3]!=null && recursiveModes[3].getState()){
		try{
		String root=file.fslash(new File(".").getCanonicalPath())+"/";
		String recursed=file.purge(file.fslash(file.purge(recursedir.recurse(file.purge(setD)))).replaceAll(root,""));
		setD+="\n"+recursed;

		}
		catch(Exception e){}
	}

	if(recursiveModes[4]!=null && recursiveModes[4].getState()){
		try{
		String root=file.fslash(new File(".").getCanonicalPath())+"/";
		String recursed=file.purge(file.fslash(file.purge(recursedir.recurse(file.purge(setE)))).replaceAll(root,""));
		setE+="\n"+recursed;

		}
		catch(Exception e){}
	}

	// Each set may now hold several newline-separated entries, and executeShell combines them.
	executeShell(setA,setB,setC,setD,setE);

}


/**
 * Calls execTestSuperShell.superShell once for every combination of one entry from each of the
 * five lists, together with the shared option fields. With 2 materials, 3 sensors and one entry in
 * each other list, that makes 2 x 1 x 1 x 3 x 1 = 6 calls.
 */
public void executeShell(String A,String B,String C,String D,String E){

	System.out.println(A);
	System.out.println(B);
	System.out.println(C);
	System.out.println(D);
	System.out.println(E);

	// An empty list becomes a single space so its tokenizer yields one token. Otherwise its stack
	// would be empty, its loop would never run, and no combination would be executed at all.
	if(A.length()<1)A=" ";
	if(B.length()<1)B=" ";
	if(C.length()<1)C=" ";
	if(D.length()<1)D=" ";
	if(E.length()<1)E=" ";

	// Lists are split on newlines only, so a path containing spaces stays one entry.
	stringStack a=new stringStack().push(new StringTokenizer(A,"\n")).reverse();
	stringStack b=new stringStack().push(new StringTokenizer(B,"\n")).reverse();
	stringStack c=new stringStack().push(new StringTokenizer(C,"\n")).reverse();
	stringStack d=new stringStack().push(new StringTokenizer(D,"\n")).reverse();
	stringStack e=new stringStack().push(new StringTokenizer(E,"\n")).reverse();
	while(!a.empty()){
		String A2=a.pop();
		while(!b.empty()){
			String B2=b.pop();
			while(!c.empty()){
				String C2=c.pop();
				while(!d.empty()){
					String D2=d.pop();
					while(!e.empty()){
						String E2=e.pop();

						execTestSuperShell.superShell( Save,
						file.purge(A2),
						file.purge(B2),
						file.purge(C2),
						file.purge(D2),
						file.purge(E2),
						Custom_Geoms,Custom_Suffix,
						Temps,Waveband,Angles,
						exc,AltSource,BriefMode,CrashProtect,ExecsPerShell);


					}//restore all e
					// Each inner loop runs only while its stack holds entries, so a drained stack
					// is restored before the next outer entry. Without this, only the first outer
					// entry would be combined with the inner ones.
					e.restoreAll();
				}//restore all d
				d.restoreAll();
			}//restore all c
			c.restoreAll();
		}//restore all b
		b.restoreAll();
	}//restore all a
	a.restoreAll();



}


//preference handling


public void loadPref(){

	// Must run after beginGUI allocates Temps, Waveband and Angles, since the array loops below
	// index them unconditionally. Lines are read by position in the order terminate writes them:
	// five paths, two temperatures, six angles, two waveband limits, the suffix options and the
	// custom geometries file.
	file src=new file("Database_Utility_Libraries/User_Preferences/"+prefName);
	if(src.exists()){

		String[]parts=src.to_mem_c();		
	if(parts != null){
		
		// A field is set only while still null, so a field already built is kept and the loaded
		// line is ignored.
		if(parts.length>0 && MatInputDir==null)MatInputDir=new TextField(parts[0]);
		if(parts.length>1 && MatBackgroundDir==null)MatBackgroundDir=new TextField(parts[1]);
		if(parts.length>2 && AtmDir==null)AtmDir=new TextField(parts[2]);
		if(parts.length>3 && SenDir==null)SenDir=new TextField(parts[3]);
		if(parts.length>4 && SolDir==null)SolDir=new TextField(parts[4]);

		if(parts.length>5 && Temps[0]==null)Temps[0]=new TextField(parts[5]);
		if(parts.length>6 && Temps[1]==null)Temps[1]=new TextField(parts[6]);

		if(parts.length>7 && Angles[0]==null)Angles[0]=new TextField(parts[7]);
		if(parts.length>8 && Angles[1]==null)Angles[1]=new TextField(parts[8]);
		if(parts.length>9 && Angles[2]==null)Angles[2]=new TextField(parts[9]);
		if(parts.length>10 && Angles[3]==null)Angles[3]=new TextField(parts[10]);
		if(parts.length>11 && Angles[4]==null)Angles[4]=new TextField(parts[11]);
		if(parts.length>12 && Angles[5]==null)Angles[5]=new TextField(parts[12]);

		if(parts.length>13 && Waveband[0]==null)Waveband[0]=new TextField(parts[13]);
		if(parts.length>14 && Waveband[1]==null)Waveband[1]=new TextField(parts[14]);

		if(parts.length>15 && Custom_Suffix==null)Custom_Suffix=new TextField(parts[15]);
		if(parts.length>16 && Custom_Geoms==null)Custom_Geoms=new TextField(parts[16]);
	}
}


	// Whatever the file held, every array slot ends up holding a field before the layout adds it.
	for(int i=0;i<2;i++){
		if(Temps[i]==null)Temps[i]=new TextField();
	}

	for(int i=0;i<2;i++){
		if(Waveband[i]==null)Waveband[i]=new TextField();
	}

	for(int i=0;i<6;i++){
		if(Angles[i]==null)Angles[i]=new TextField();
	}



}




public void beginGUI(){

// Arrays are allocated before loadPref, which fills their slots.
Temps= new TextField[2];
Waveband= new TextField[2];
Angles= new TextField[6];
geoms=new JButton(" Custom geometries file:");geoms.addActionListener(this);
// Three-item list kept by non-AEV modes; AEV replaces it with a four-item list that adds the
// background's range.
AltSource=new Choice();AltSource.addItem("Material's DHR range");AltSource.addItem("Point calc at material's BRDF wavelengths");AltSource.addItem("Point calc at all defined DHR wavelengths");
menuButton=new JButton[10];
recursiveModes=new Checkbox[10];
Font recurseFont=new Font(null,Font.ITALIC,10);
for (int i=0;i<10;i++){recursiveModes[i]=new Checkbox("Recurse subfolders");recursiveModes[i].setFont(recurseFont);}

// Restored values take priority, because the defaults below apply only where loadPref left a field
// null.
loadPref();

	// MA uses the inherited panel-based window instead of the grid built below.
	if(exc.equals("MA")){
		beginMA();
		return;
	}





// Grid rows for the main frame, 24 by default and 18 for LEV and BRDF; MAINPANELHEIGHT also sizes
// the help grid.
int HEIGHT=24;

if(exc.equals("LEV"))HEIGHT=18;
if(exc.equals("BRDF"))HEIGHT=18;

MAINPANELHEIGHT=HEIGHT;

 // The title is the command without its first four characters.
 j=new JFrame(cmd.substring(4));
 j.resize(550,590);
 j.move(x,y);
 j.addWindowListener(new FrameListener(j,this));
 j.setLayout(new GridLayout(HEIGHT,1));


menuButton[0]=new JButton(" Material's path:");
menuButton[9]=new JButton("Help!");

j.add(pair.p(pair.ll(menuButton[0],recursiveModes[0]),menuButton[9]));
if(MatInputDir==null)MatInputDir=new TextField("materials");
j.add(MatInputDir);

if(exc.equals("AEV")){
menuButton[1]=new JButton(" Background's path:");
j.add(pair.p(pair.ll(menuButton[1],recursiveModes[1]),new JLabel(" ")));
if(MatBackgroundDir==null)MatBackgroundDir=new TextField("backgrounds");
j.add(MatBackgroundDir);

menuButton[2]=new JButton(" Atmosphere's path:");j.add(pair.p(pair.ll(menuButton[2],recursiveModes[2]),new JLabel(" ")));
if(AtmDir==null)AtmDir=new TextField("atmospheres");
j.add(AtmDir);
}

if(exc.equals("LEV")){
menuButton[2]=new JButton(" Illumination Model (0, 1 or 2):");
j.add(pair.p(menuButton[2]));
if(AtmDir==null)AtmDir=new TextField("0");
j.add(AtmDir);
}

if(exc.equals("BRDF")){
// A null checkbox keeps the sensor set from being recursed in performAction; the sensor row itself
// is hidden further down for BRDF.
recursiveModes[3]=null;//disable sensor recursion
}

menuButton[3]=new JButton(" Sensor's path:");
j.add(pair.p(pair.ll(menuButton[3],recursiveModes[3]),new JLabel(" ")));
if(SenDir==null)SenDir=new TextField("sensors");
j.add(SenDir);

if(exc.equals("AEV")){
menuButton[4]=new JButton(" Solar path:");
j.add(pair.p(pair.ll(menuButton[4],recursiveModes[4]),new JLabel(" ")));
if(SolDir==null)SolDir=new TextField("solar");
j.add(SolDir);
}


if(Custom_Suffix==null)Custom_Suffix=new TextField();
if(Custom_Geoms==null)Custom_Geoms=new TextField();
JButton geomsButton=new JButton(" Custom geometries file:");geomsButton.addActionListener(this);
j.add(pair.l(new JLabel(" Custom commandline options:"),pair.p(geomsButton)));
j.add(pair.l(Custom_Suffix,Custom_Geoms));


JButton crash=new JButton("Anti-Crash");crash.addActionListener(this);
// Save is created fresh with its placeholder text and is not stored in the preferences.
Save=new TextField("<only print to screen>");BriefMode=new Checkbox("Use Brief Mode");
j.add(pair.l(new JLabel(" Save log as:"),pair.p(BriefMode,crash) ));
j.add(Save);
j.add(new Label(" "));

j.add(pair.l(pair.ll(new JLabel(" Waveband Min:"),Waveband[0]),pair.ll(new JLabel("Waveband Max:"),Waveband[1])));

if(exc.equals("AEV")){
AltSource=new Choice();AltSource.addItem("Material's DHR range");AltSource.addItem("Background's DHR range");AltSource.addItem("Point calc at material's BRDF wavelengths");AltSource.addItem("Point calc at all defined DHR wavelengths");
j.add(pair.ll(new JLabel(" Alternate WaveRange source is:"),AltSource));
}
else j.add(pair.ll(new JLabel(" Alternate WaveRange source is:"),AltSource));

j.add(new Label(" "));
j.add(pair.l(pair.ll(new JLabel(" Sen/Tar Az:"),Angles[0]),pair.ll(new JLabel("Sen/Tar El:"),Angles[1])));

if(!exc.equals("LEV")){
j.add(pair.l(pair.ll(new JLabel("  Target Az:"),Angles[2]),pair.ll(new JLabel(" Target El:"),Angles[3])));
j.add(pair.l(pair.ll(new JLabel(" Sol/Tar Az:"),Angles[4]),pair.ll(new JLabel("Sol/Tar El:"),Angles[5])));
}

j.add(new Label(" "));

JPanel TB=pair.ll(new JLabel("Background Temp:"),Temps[1]);
JPanel T=pair.ll(new JLabel(" Apparent Temp:"),Temps[0]);
j.add(pair.l(T,TB));

// The hidden panels still occupy their grid rows, and the frame is shrunk to 470 pixels to suit.
if(exc.equals("LEV")){TB.hide();j.resize(550,470);}
if(exc.equals("BRDF")){TB.hide();T.hide();menuButton[3].hide();SenDir.hide();j.resize(550,470);}

JButton beginTest=new JButton("Begin Test");beginTest.addActionListener(this);
j.add(beginTest);



// Listeners are attached here for every menu button that was created; indexes a mode leaves unused
// stay null and are skipped.
for (int i=0;i<menuButton.length;i++){
	if(menuButton[i] != null)menuButton[i].addActionListener(this);
}


j.show();
}



/**
 * Sets the inherited window settings, fills the eleven CUSTOMPANEL rows and calls begin to show
 * them. beginGUI must already have allocated menuButton, recursiveModes and the field arrays.
 * Temps[1] is labelled as frequency here, so it is saved in the background-temperature line.
 */
public void beginMA(){

		MAINWINDOWTITLE="MA Test";
		MAINBUTTONTITLE="Begin Test";
		MAINPANELHEIGHT=12;
		MAINFRAMEHEIGHT=395;
		button0=false;
		button1=false;
		save0=false;

		CUSTOMPANEL=new JPanel[11];


		JPanel[]matPanels=makeMatPanels();
		//0: path panel
		CUSTOMPANEL[0]=matPanels[0];
		//1: path text
		CUSTOMPANEL[1]=matPanels[1];
		//2: blank
		CUSTOMPANEL[2]=new JPanel();

		//3: accessories panel
		CUSTOMPANEL[3]=pair.l(new JLabel(" Temperature:"),new JLabel(" Frequency (GHz):"));
		//4: accessories text
		CUSTOMPANEL[4]=pair.l(Temps[0],Temps[1]);

		//5: blank
		CUSTOMPANEL[5]=new JPanel();

		//6: cmdline panel
		CUSTOMPANEL[6]=pair.l(new JLabel(" Custom commandline options:"),pair.p(geoms));
		//7: cmdline text
		if(Custom_Suffix==null)Custom_Suffix=new TextField();
		if(Custom_Geoms==null)Custom_Geoms=new TextField();
		CUSTOMPANEL[7]=pair.l(Custom_Suffix,Custom_Geoms);

		//8: blank
		CUSTOMPANEL[8]=new JPanel();

		JPanel[]savePanels=makeSavePanels();
		//9: save panel
		CUSTOMPANEL[9]=savePanels[0];
		//10: save text
		CUSTOMPANEL[10]=savePanels[1];

begin();

}


/**
 * Builds the material row from menuButton 0 with its recursion box and the Help! button at index
 * 9, plus a panel for the material field. That field gets the default "materials" only when no
 * saved value was loaded.
 */
public JPanel[]makeMatPanels(){
JPanel[]ret= new JPanel[2];
menuButton[0]=new JButton(" Material's path:");
menuButton[9]=new JButton("Help!");
ret[0]=pair.p(pair.ll(menuButton[0],recursiveModes[0]),menuButton[9]);
if(MatInputDir==null)MatInputDir=new TextField("materials");
ret[1]=pair.q(MatInputDir);
return ret;
}

/**
 * Builds the save-log row, holding the brief-mode checkbox and the anti-crash button, plus a panel
 * for the Save field; Save and BriefMode are replaced on every call.
 */
public JPanel[]makeSavePanels(){

JPanel[]mega=new JPanel[2];

JButton crash=new JButton("Anti-Crash");crash.addActionListener(this);
Save=new TextField("<only print to screen>");BriefMode=new Checkbox("Use Brief Mode");
mega[0]=pair.l(new JLabel(" Save log as:"),pair.p(BriefMode,crash) );
mega[1]=pair.q(Save);
return mega;
}

/**
 * Hides the anti-crash window and overwrites the preference file with one line per field. purge
 * turns a null field into an empty line, so the file always has seventeen lines at the positions
 * loadPref expects, whichever fields the mode used. Custom_Suffix is written with getText and so
 * must not be null.
 */
public void terminate(){

	if(crashFrame!=null)crashFrame.hide();

	file dest=new file("Database_Utility_Libraries/User_Preferences/"+prefName);
	dest.reWrite();

	dest.println(purge(MatInputDir));
	dest.println(purge(MatBackgroundDir));
	dest.println(purge(AtmDir));
	dest.println(purge(SenDir));
	dest.println(purge(SolDir));

	for(int i=0;i<2;i++){
		dest.println(purge(Temps[i]));
	}

	for(int i=0;i<6;i++){
		dest.println(purge(Angles[i]));
	}

	for(int i=0;i<2;i++){
		dest.println(purge(Waveband[i]));
	}

	dest.println(Custom_Suffix.getText());
	dest.println(purge(Custom_Geoms));

	dest.close();

}

/**
 * The mode is the text from index 4 up to the first space; for example, "abcdAEV -x" gives "AEV".
 * The command needs a space at index 4 or later, or substring throws. The mode also names the
 * preference file, for example AEV_pref.txt.
 */
public execTestGui(int x,int y,String cmd){
this.x=x;
this.y=y;
this.cmd=cmd;
this.exc=cmd.substring(4,cmd.indexOf(" "));
prefName=exc+"_pref.txt";
}

}
