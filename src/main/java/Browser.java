import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**This class allows folder information to be displayed as a clickable
 * list of labelled entries.  
 */

public class Browser implements ActionListener, MouseListener,
		WindowListener {

	dirComparator dc; //produces the directory file listings
	
	JFrame f; //this GUI
	TextField Path; //the current path 
	ImageIcon fol,doc,oth; //folder graphics, document graphics, "other" graphics
	JScrollPane JS; //scroll panel that is the GUI

	JLabel []theButtonSet; //one label per entry in the path folder

	TextField displayedPath; //presents text to explain what user has actually selected
	String basePath; //non-chosen portion of the full user-selected path (avoids showing too much to the user)

 	 Object notification = null; //object to notify when window closes
	 Boolean woken = false;

	 String exitStatus = null;
	 public String getExitStatus() { return exitStatus; }

	 public void windowOpened(WindowEvent winEv) {}
	 public void windowDeiconified(WindowEvent winEv) { f.hide(); wake(); }
	 public void windowIconified(WindowEvent winEv) {}
	 public void windowClosed(WindowEvent winEv) { f.hide(); wake(); }
	 public void windowClosing(WindowEvent winEv) { f.hide(); wake(); }
	 public void windowActivated(WindowEvent winEv) {}
	 /**
	  * Losing focus or restoring from an icon also hides the browser and counts as closing it.
	  */
	 public void windowDeactivated(WindowEvent winEv) { f.hide(); wake(); }


	 public void wake() {
	   // Only the first close event reaches notification.
	   if (woken == false) {
	     woken = true;
	     if (notification!=null) { 
	       synchronized (notification) { notification.notifyAll(); }
	     }
	   }
	 }

	 /**Object which will externally woken up when the dialog is closed.*/
	 public void setNotification(Object o) { notification = o; }

	 
	 public void setDisplayedPath(TextField t) { displayedPath = t; }
	 
	 /**
	  * Integer.MIN_VALUE stays negative.
	  */
	 public static int abs(int i){
		if(i < 0) return -i;
		return i;
	}

	public void mouseClicked(MouseEvent me){
		// The click's y coordinate is parsed from the event's text form
		StringTokenizer st = new StringTokenizer(me.toString(),",)");
		// MouseEvent's text form reads like "MOUSE_CLICKED,(x,y),..."; split on commas and ")" the
		// third token is the y coordinate, so a different text layout makes Integer.valueOf throw.
		st.nextToken(); st.nextToken();
		int loc = Integer.valueOf(st.nextToken()).intValue();
		
		int best = 9999;
		// With an empty listing no label is compared and bestName stays null.
		String bestName = null;
		for(int i = 0; i < theButtonSet.length; i++){
			// The listener sits on the panel, so loc and getY share panel coordinates, and +12
			// aims at the middle of a 12-point row. A label at y=40 and a click at y=55 give prox
			// 3.
			int prox = abs((theButtonSet[i].getY() + 12)-loc);
			if(prox < best){
				best = prox;
				bestName = theButtonSet[i].getText();
			}
		}
		File myFile = new File(Path.getText() + "/" + bestName);

		if (displayedPath != null) { 
		  String t = Path.getText();
		  // basePath ends in "/", so the start folder itself is shown in full; replace removes
		  // every occurrence, not just the leading one.
		  if (t.startsWith(basePath)) { t = t.replace(basePath,""); }
		  displayedPath.setText(t + "/" + bestName);
		}
		// Only folders are entered; picking a file just updates displayedPath.
		if(myFile.isDirectory()){
			Path.setText(Path.getText() + "/" + bestName);
			if (JS != null) { JS.hide(); }
			display();
		}
	}
	
	 
	public void mousePressed(MouseEvent me){ return; }
	public void mouseReleased(MouseEvent me){ return; }
	public void mouseExited(MouseEvent me){ return; }
	public void mouseEntered(MouseEvent me){ return; }

	public void actionPerformed(ActionEvent ae){
		String chop = file.fslash(Path.getText());
		// Drops the last path segment. If no slash remains, as when "C:/data" becomes "C:", the
		// path is left unchanged so the browser never climbs above a root.
		chop = chop.contains("/") ? chop.substring(0,chop.lastIndexOf("/")) : chop;
		if(!chop.contains("/")) chop = file.fslash(Path.getText());
		Path.setText(chop);
		if (displayedPath != null) { 
		  String t = Path.getText();
		  if (t.startsWith(basePath)) { t = t.replace(basePath,""); }
		  displayedPath.setText(t); 
		}
		if (JS != null) { JS.hide(); }
		display();
	}

	/**Displays the current directory contents and allows selection among the entries. 
	 * Display is constrained to the current path level as specified the textfield Path,
	 * and display takes place in the JFrame f.*/
	public void display(){
	  String []fin = dc.getFileList(Path.getText());
		theButtonSet = new JLabel[fin.length];
		Font arial = new Font("Arial",Font.PLAIN,12);
		JPanel base = new JPanel();
		base.setBackground(Color.lightGray);
		// One row for the "Up one level" button plus one per entry.
		base.setLayout(new GridLayout(fin.length+1,1));
		base.addMouseListener(this);
		
		JButton uponelevel = new JButton("Up one level");
		uponelevel.addActionListener(this);
		base.add(uponelevel);
		
		for(int i = 0; i < fin.length; i++){
			File dayFile = new File(Path.getText() + "/" + fin[i]);
			ImageIcon folderPict = fol;
			if(!dayFile.isDirectory()){
				folderPict = oth;
				if(fin[i].toLowerCase().endsWith(".ngf")) folderPict = doc;
				if(fin[i].toLowerCase().endsWith(".nmf")) folderPict = doc;
				if(fin[i].toLowerCase().endsWith(".bck")) folderPict = doc;
				if(fin[i].toLowerCase().endsWith(".ngb")) folderPict = doc;
				if(fin[i].toLowerCase().endsWith(".atm")) folderPict = doc;
				if(fin[i].toLowerCase().endsWith(".sen")) folderPict = doc;
				if(fin[i].toLowerCase().endsWith(".nfr")) folderPict = doc;
				if(fin[i].toLowerCase().endsWith(".sol")) folderPict = doc;
			}
			theButtonSet[i] = new JLabel(fin[i], folderPict, JLabel.LEFT);
			theButtonSet[i].setFont(arial);
			theButtonSet[i].setForeground(Color.BLACK);
			base.add(theButtonSet[i]);
		}
		
		JS = new JScrollPane(base);
		f.add("Center",JS);
		// This runs on every display, so the listener can be registered several times; the woken
		// flag in wake keeps the notification to one call.
		f.addWindowListener(this);
		f.show();
    }
  
	/**Constructor for the file browser. Starts at the current working directory
	 * and places the window at the given screen location.
	 * */
	 public Browser(int xLoc, int yLoc){
	   String imageSource = "Database Utility Libraries/Browser Graphics/".replace(" ","_");
		 String resourceSource = null;
		 try{
			 File FF = new File(".");
			 Path = new TextField(file.fslash(FF.getCanonicalPath()));
			 basePath = Path.getText() + "/";
			f = new JFrame("File Browser");
			f.setLayout(new BorderLayout());

			//Attempt to locate images among the .gif files listed from the working directory
			f.resize(250,480);
			f.move(xLoc,yLoc);
			dc = new dirComparator();
			String[] rH = dc.getFileList(".",".gif");
		        if (rH != null) {
			  for(int i=0; i < rH.length; i++) {
			    if (rH[i] != null) {
			      // A later match overwrites an earlier one, so the last listed matching .gif
			      // wins; matching ignores case.
			      if (rH[i].toLowerCase().endsWith("folder1.gif")) { fol = new ImageIcon(rH[i]); }
			      if (rH[i].toLowerCase().endsWith("other1.gif")) { oth = new ImageIcon(rH[i]); }
			      if (rH[i].toLowerCase().endsWith("doc1.gif")) { doc = new ImageIcon(rH[i]); }
			    }
			  }
			}
			//End attempt
			   
			//If attempt failed, assume raw folders are available
			if (imageSource != null) {
			  // Icons not found among the listed .gif files fall back to the fixed folder, whose
			  // spaces were turned into underscores.
			  if (fol == null) { fol = new ImageIcon(imageSource + "FOLDER1.GIF"); }
			  if (oth == null) { oth = new ImageIcon(imageSource + "OTHER1.GIF"); }
			  if (doc == null) { doc = new ImageIcon(imageSource + "DOC1.GIF"); }
			}
			//End assumption

			//If raw folder assumption failed, try reading resources from a .JAR file
			if (resourceSource != null) {
			  if (fol == null) { fol = new ImageIcon(this.getClass().getResource(resourceSource + "FOLDER1.GIF")); }
			  if (oth == null) { oth = new ImageIcon(this.getClass().getResource(resourceSource + "OTHER1.GIF")); }
			  if (doc == null) { doc = new ImageIcon(this.getClass().getResource(resourceSource + "DOC1.GIF")); }
			}


		}catch(Exception e){
			// Fields set before the failure keep their values; later ones stay null.
			System.out.println("File browser failed to initiate.");	
		}
	    

	}
	
	 public static void main(String []args){
	   Browser B = new Browser(480,70);
	   B.setDisplayedPath(new TextField());
	   B.display();
	}
}
