/*
 * Builds a Swing tool window and routes its button clicks. begin() loads saved input and output
 * directories, lays out browse buttons, text fields, optional caller-supplied panels, a log-name
 * field and a main button, and registers this object as their listener. actionPerformed tries
 * browse handling, then help, and otherwise opens the log and calls the two performAction hooks,
 * which are empty in this class. terminate() writes both directories back to the preference file,
 * and the myPrint methods echo text to the console and to any open log.
 */
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Terminator implements ActionListener{

	String actionCommand;

	boolean printing = true;

	String prefName;

	String MAINWINDOWTITLE;
	String MAINBUTTONTITLE;

	JPanel[] CUSTOMPANEL;
	JPanel[] CUSTOMPANELII;

	Component[] EXTRAINPUTPANEL;

	int MAINPANELHEIGHT 	= 	7;
	int MAINFRAMEHEIGHT		=	260;

	JPanel[] ADDITIONALOPS;//0  - INPUTS, 1- oUTPUTS

	boolean button0	=	true;
	boolean button1	=	true;
	boolean button2	=	true;
	boolean save0	=	true;

	String InLabel		=	" File input directory:";
	String OutLabel		=	" File output directory:";

	String[] ExtraLabels;//for browse.

	boolean USE_NEW_BROWSE_METHOD = false;

	String lastBrowse;

	JFrame j, helpWindow;
	captureCanvas helpCanvas;

	int x,y;

	file logFile;

	TextField MatInputDir;
	TextField MatOutputDir;

	TextField Save;
	TextField MatExtraDir[];

	int L;

	JButton[] menuButton;//0 - input browse, 1 - output browse

	/**
	 * Appends spaces until the string reaches length, e.g. l(5,"ab") gives "ab   "; a longer input
	 * comes back unchanged.
	 */
	public static String l(int length, String in){
		while(in.length()<length){ in = in+" ";}
		return(in);
	}

	@Override
	public void actionPerformed(ActionEvent moo){
		// The command is a comma-separated field of the event's string form, so browse and help
		// matching depend on the button label text appearing in it.
		actionCommand = file.word(2, moo.toString(), ",");
		if(browse(actionCommand)){ return;}
		if(help(actionCommand)){ return;}
		// The log is opened before the hooks run, so anything they print with myPrint reaches it,
		// and it is closed once they return.
		log();
		performAction();
		performAction(actionCommand);
		if(logFile!=null) logFile.close();
	}


	public boolean help(String command){
		if(!command.contains("Help!")) return false;//must be help.
		if(helpWindow!=null){ helpWindow.hide();}
		helpWindow = new JFrame(j.getTitle());
		helpWindow.addWindowListener(new FrameListener(helpWindow));
		helpWindow.resize(j.getWidth(), j.getHeight());
		helpWindow.move(j.getX(),j.getY());
		helpCanvas = new captureCanvas(helpWindow);
		provideHelp();
		BufferedImage img = null;
		try {
			Robot robot = new Robot();
			// Copies a frame-sized screen area shifted 4 right and 30 down from the frame corner;
			// if Robot fails, img stays null and that null goes to the canvas.
			img = robot.createScreenCapture(new Rectangle(j.getX()+4, j.getY()+30, j.getWidth(), j.getHeight()));
		} catch (Exception ex) {
			ex.printStackTrace();
	    }
		helpCanvas.setImage(img);
		helpWindow.add(helpCanvas);
		helpWindow.show();
		return true;
	}

	public void provideHelp(){
		// Ten copies of the message land at random points inside the main frame's width and
		// height.
		for(int i=0;i<10;i++){
			helpCanvas.setMessage((int)(Math.random()*j.getWidth()),
					 	 	 	  (int)(Math.random()*j.getHeight()),
					 	 	 	  "Help for this\nwindow is unavailable.");
		}
	}

	public void performAction(){}
	public void performAction(String command){}

	public boolean log(){// opens the log file named in Save for appending.
		try{
			if(Save==null||Save.getText().length()<=0){ return(false); }
			// The default Save text "<only print to screen>" contains '<', so it is rejected here
			// and no log is opened.
			if(Save.getText().contains(">")||Save.getText().contains("<")){ return(false); }
			logFile = new file(Save.getText());
			logFile.append();
		}catch(Exception e){ return(false); }
		return(true);
	}

	public void loadPref(){
		file lfile;
		// A name starting with "." is used as a path as given, otherwise it goes under the
		// preferences folder; terminate uses the same rule, so both read and write one file.
		if(prefName.startsWith(".")){ lfile = new file(prefName);
		}else{ lfile = new file("Database_Utility_Libraries/User_Preferences/"+prefName); }
		if(lfile.exists()){
			String lines[] = lfile.to_mem();
			if(lines!=null){
				// Line one fills the input field and line two the output field, but only when that
				// field is still null, so values set before begin() win.
				if(lines.length>0&&MatInputDir==null){
					MatInputDir = new TextField(lines[0]);
				}
				if(lines.length>1&&MatOutputDir==null){
					MatOutputDir = new TextField(lines[1]);
				}
			}
			lfile.close();
		}
	}

	//preparation area
	public void begin(){

		loadPref();

		if(ADDITIONALOPS==null) ADDITIONALOPS = new JPanel[2];
		if(menuButton==null) menuButton = new JButton[10];
		j  	    =   new JFrame(MAINWINDOWTITLE);

		j.resize				(	500 , MAINFRAMEHEIGHT);
		j.move					(	x , y	);
		j.addWindowListener(new FrameListener(j, this));
		// Seven rows fit the default layout; if more components are added, GridLayout adds columns
		// rather than rows.
		j.setLayout				(	new GridLayout ( MAINPANELHEIGHT , 1 ) 	);

		//first row.
		JButton helpButton = new JButton("Help!");
		helpButton.addActionListener(this);
		// Help goes beside the input browse button unless ADDITIONALOPS[0] takes that spot, then
		// beside the output button unless ADDITIONALOPS[1] does; otherwise it is not shown.
		boolean helpPlaced = false;
		if(button0){
			menuButton[0] = new JButton(InLabel);
			if(ADDITIONALOPS[0]==null){
				j.add(pair.p(menuButton[0],helpButton));
				helpPlaced = true;
			}else j.add(pair.p(menuButton[0],ADDITIONALOPS[0]));
			if(MatInputDir==null){ MatInputDir    = new TextField("input");}
			j.add(MatInputDir);
		}
		if(EXTRAINPUTPANEL!=null){
			for(int i=0;i<EXTRAINPUTPANEL.length;i++){
				if(EXTRAINPUTPANEL[i]!=null){
					j.add(EXTRAINPUTPANEL[i]);
				}
			}
		}

		if(button1){
			menuButton[1] = new JButton(OutLabel);
			if(ADDITIONALOPS[1]==null){
				if(helpPlaced) j.add(pair.p(menuButton[1]));
				else j.add(pair.p(menuButton[1],helpButton));
			}else j.add(pair.p(menuButton[1],ADDITIONALOPS[1]));
			if(MatOutputDir==null){ MatOutputDir   = new TextField("output");}
			j.add(MatOutputDir);
		}

		if(CUSTOMPANEL!=null){
			for(int i=0;i<CUSTOMPANEL.length;i++){
				if(CUSTOMPANEL[i]!=null){
					j.add(CUSTOMPANEL[i]);
				}
			}
		}
		if(CUSTOMPANELII!=null){
			for(int i=0;i<CUSTOMPANELII.length;i++){
				if(CUSTOMPANELII[i]!=null){
					j.add(CUSTOMPANELII[i]);
				}
			}
		}
		if(save0){
			// Recreated on each begin() with text that log() rejects, so output stays on screen
			// until the user types a name.
			Save   = new TextField("<only print to screen>");
			j.add(new JLabel(" Save log as:"));
			j.add(Save);
		}

		if(button2){
			JButton mainButton = new JButton(MAINBUTTONTITLE);
			mainButton.addActionListener(this);
			j.add(mainButton);
		}

		// Registers the listener on every non-null slot, including buttons placed in menuButton by
		// other code.
		for(int i=0;i<menuButton.length;i++){
			if(menuButton[i]!=null){
				menuButton[i].addActionListener(this);
			}
		}

		j.show();
	}

	public boolean browse(String command){//returns true if it refers to functions of browse button actions.
		if(USE_NEW_BROWSE_METHOD) return(newBrowse(command));
		if(j==null){ return(false);}
		boolean browse=false;
		int browserX =j.getX()-250;
		int browserY =j.getY();
		// The browser opens 250 px left of the frame; if that goes past -15 it moves to the right
		// edge, e.g. frame x=100 gives -150, so browserX becomes 100+500=600 at the default width.
		if(browserX<-15){ browserX =j.getX()+j.getWidth();}

		Browser b = new Browser(browserX,browserY);
		// Substrings without the first letter match "input"/"Input" and "output"/"Output" alike.
		if(command.contains("nput directory:")){
			b.setDisplayedPath(MatInputDir);  browse=true;
		}else if(command.contains("utput directory:")){
			b.setDisplayedPath(MatOutputDir); browse=true;
		}
		if(browse) b.display();
		return(browse);
	}

	public boolean newBrowse(String command){//returns true if it refers to functions of browse button actions.
		if(j==null){ return(false);}
		boolean browse=false;
		int browserX =j.getX()-250;
		int browserY =j.getY();
		if(browserX<-15){ browserX =j.getX()+j.getWidth();}

		Browser b = new Browser(browserX,browserY);
		if(command.endsWith(InLabel)){
			b.setDisplayedPath(MatInputDir);  browse=true;
		}else if(command.endsWith(OutLabel)){
			b.setDisplayedPath(MatOutputDir); browse=true;
		}else if(ExtraLabels!=null){
			for(int i=0;i<ExtraLabels.length;i++){
				if(command.endsWith(ExtraLabels[i])){
					// An extra label at index i browses MatExtraDir[i], so the two arrays must
					// line up; if several labels match, the last one's path is shown.
					b.setDisplayedPath(MatExtraDir[i]); browse=true;
				}
			}
		}
		if(browse) b.display();
		return(browse);
	}


	public void terminate(){
		if(helpWindow!=null){ helpWindow.hide();}

		file lfile;
		if(prefName.startsWith(".")){ lfile = new file(prefName);
		}else{ lfile = new file("Database_Utility_Libraries/User_Preferences/"+prefName); }
		// Null fields become empty ones first, so the file gets exactly two lines, input then
		// output.
		lfile.reWrite();
		if(MatInputDir==null){ MatInputDir  = new TextField("");}
		if(MatOutputDir==null){ MatOutputDir  = new TextField("");}
		lfile.println(MatInputDir.getText());
		lfile.println(MatOutputDir.getText());
		lfile.close();

		if(logFile!=null) logFile.close();
	}

	public void myPrint(String[] mes){
		// With printing off, nothing goes to the console or the log.
		if(printing==false){ return;}
		if(mes==null) return;
		for(int i=0;i<mes.length;i++){
			if(mes[i]!=null){
				System.out.println(mes[i]);
				if(logFile!=null) logFile.println(mes[i]);
			}
		}
	}

	public void myPrintln(String mes){
		if(printing==false){ return;}
		System.out.println(mes);
		if(logFile!=null) logFile.println(mes);
	}

	public void myPrint(String mes){
		if(printing==false){ return;}
		System.out.print(mes);
		if(logFile!=null) logFile.print(mes);
	}

}
