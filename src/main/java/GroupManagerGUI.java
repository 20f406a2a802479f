/*
 * Shows a small chooser window whose two buttons switch between a thermal list window and an
 * electro-magnetic list window. Each list holds the group names found among the
 * "<SingleOrGroup>_Collective_Properties" .txt files: files ending in "_thermal" go to the thermal
 * list and files ending in "_em" go to the other. Pressing a chooser button records the choice in
 * displayWhichSelection and calls refreshGUI, which rebuilds both lists and shows one of them. Any
 * other button command opens a BulkModifier at the currently chosen list window. The constructor
 * creates the frames, so it must run before refreshGUI.
 */
import java.awt.BorderLayout;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

public class GroupManagerGUI implements ActionListener{

	int x = 0;
	int y = 0;
	TextArea ThermTA;
	TextArea EmTA;
	JFrame therm;
	JFrame em;
	JFrame general;
	String[] AllFiles;
	String displayWhichSelection;
	JButton thermButtons[];
	JButton emButtons[];
	SelectionListener ThermalsListener;
	SelectionListener EmsListener;
	String SingleOrGroup;

	public void invoke(String req){
		// Requests that begin with "Thermal" go to the thermal listener; every other request goes
		// to the electro-magnetic one.
		if (req.startsWith("Thermal")) ThermalsListener.actionPerformed(req);
		else EmsListener.actionPerformed(req);
	}

	public void actionPerformed(ActionEvent X){
		if (SingleOrGroup == null) SingleOrGroup = "Material";
		// The filtered event text keeps the "cmd=" prefix, so "cmd=Thermal Data" and
		// "cmd=Electro-Magnetic Data" select a list, and every other command, such as the "Update
		// all ..." buttons, falls through to BulkModifier.
		String CMD = new String (FrameListener.cmdFilter(X.toString()));

		if (CMD.startsWith("cmd=Thermal")) {displayWhichSelection = "thermal"; refreshGUI();}
		else if (CMD.startsWith("cmd=Electro-Magnetic")) {displayWhichSelection = "em"; refreshGUI();}
		else{
			// Before either list has been chosen, displayWhichSelection is the empty string, so
			// this test fails and the electro-magnetic frame is used.
			if (displayWhichSelection.startsWith("therm")){
				BulkModifier stuff = new BulkModifier (CMD,therm.getX(),therm.getY(),ThermTA,SingleOrGroup); stuff.begin();
			}else{
				BulkModifier stuff = new BulkModifier (CMD,em.getX(),em.getY(),EmTA,SingleOrGroup); stuff.begin();
			}
		}
	}

	/**
	 * Keeps only names whose text after the last "_" equals group, stripping the first character
	 * and that suffix. For example, "_steel_thermal" with group "thermal" becomes "steel".
	 * Non-matching and null entries stay null at the same index, which is why the caller runs
	 * nullPurge afterwards.
	 */
	public static String[] match(String[] names, String group, int x){
		String[] newnames = new String[names.length];
		for (int i = 0; i < names.length; i++){
			if (names[i] == null) ;
			else if (group.equals(names[i].substring(names[i].lastIndexOf("_")+1,names[i].length()))) newnames[i] = names[i].substring(1,names[i].lastIndexOf("_"));
		}
		return newnames;
	}

	/**
	 * Lists one name per line in a read-only area, and the mouse and key listeners receive the
	 * area, the title and this manager.
	 */
	public TextArea MakeSelectionPanel(String[] names, String title){		String al = new String();
		for (int i = 0; i < names.length; i++){
			al += names[i]+"\n";
		}
		TextArea collection = new TextArea(al);
		collection.setEditable(false);
		collection.addMouseListener(new myMouseListener(collection,title,this));
		collection.addKeyListener(new myKeyListener(collection,title,this));
		return collection;
	}

	public void refreshGUI(){
		dirComparator dc = new dirComparator();
		if (SingleOrGroup == null) SingleOrGroup = "Material";
		AllFiles = dc.getFileList(SingleOrGroup+"_Collective_Properties", "txt");
		dc.chopExtensions(AllFiles);
		String[] DefinedThermalGroups = match(AllFiles,"thermal", 2);
		String[] DefinedEmGroups = match(AllFiles,"em", 2);
		DefinedThermalGroups = dirComparator.nullPurge(DefinedThermalGroups);
		DefinedEmGroups = dirComparator.nullPurge(DefinedEmGroups);

		//Build the Thermal Selectable List
		JButton SelAllThermal = new JButton ("Update all thermal bulk properties");
		SelAllThermal.addActionListener(this);
		therm.add("North",SelAllThermal);

		ThermTA = MakeSelectionPanel(DefinedThermalGroups, "Thermal Groups");
		therm.add("Center",ThermTA);

		//Build the Electro-Magnetic Selectable List
		JButton SelAllEm = new JButton ("Update all electro-magnetic bulk properties");
		SelAllEm.addActionListener(this);
		em.add("North",SelAllEm);

		EmTA = MakeSelectionPanel(DefinedEmGroups, "Electro-Magnetic Groups");
		em.add("Center",EmTA);


		// Only the chosen list frame is shown. With the empty initial selection, as in main,
		// neither list frame appears, only the chooser.
		if (displayWhichSelection.equals("thermal")) {em.hide(); therm.show();}
		if (displayWhichSelection.equals("em")) {therm.hide(); em.show();}

		general.show();
	}

	public GroupManagerGUI(String command) {
		// The manager name is the text between the first "=" and the first space, so "cmd=Material
		// Bulk Properties" gives "Material". The command must contain a space after its "=".
		SingleOrGroup = command.substring(command.indexOf("=")+1, command.indexOf(" "));
		general = new JFrame(SingleOrGroup+" Properties Manager");
		Panel selButtons = new Panel ();

		JButton thermalE = new JButton ("Thermal Data");
		thermalE.addActionListener(this);
		JButton emE = new JButton ("Electro-Magnetic Data");
		emE.addActionListener(this);
		selButtons.add(thermalE);
		selButtons.add(emE);

		general.add(selButtons);
		general.resize(320,70);
		general.addWindowListener(new FrameListener(general));

		therm = new JFrame ("Thermal Bulk Properties");
		therm.setLayout(new BorderLayout());
		therm.resize(320,600);
		// The list frames sit 70 pixels below the chooser, which is 70 pixels tall. This uses x
		// and y as they are at construction time, and SetCoordinates later moves only the chooser.
		therm.move(x,y+70);
		therm.addWindowListener(new FrameListener(therm));
		ThermalsListener = new SelectionListener(therm, this, SingleOrGroup);

		em = new JFrame ("Electro-Magnetic Bulk Properties");
		em.setLayout(new BorderLayout());
		em.move(x,y+70);
		em.resize(320,600);
		em.addWindowListener(new FrameListener(em));
		EmsListener = new SelectionListener(em, this, SingleOrGroup);

		// An empty string, rather than null, lets actionPerformed and refreshGUI call startsWith
		// and equals before any choice is made.
		displayWhichSelection = new String();
	}

	public void SetCoordinates(int x, int y){
		this.x = x;
		this.y = y;
		general.move(this.x,this.y);
	}

	public static void main (String pp[]){
		(new GroupManagerGUI("cmd=Material Bulk Properties")).refreshGUI();
	}
}
