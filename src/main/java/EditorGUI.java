import java.awt.BorderLayout;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JPanel;

public class EditorGUI extends Terminator {
	
	boolean MASSEDIT = false;
	
	/**
	 * Returns a copy one longer with c at whereInsert; a whereInsert of in.length puts c last.
	 */
	public String[] insert (String c, int whereInsert, String[] in) {
		String[] out = new String[in.length+1];
		int ins=0;
		for (int i=0; i<in.length; i++) {
			if (i==whereInsert) {
				out[i] = c;
				out[i+1] = in[i];
				ins++;
				}
			else {
				out[i+ins] = in[i];
				}
			}
		if (ins==0) out[in.length] = c;
		return out;
		}
	
	/**
	 * whereDelete must be within 0 to in.length-1.
	 */
	public String[] delete (int whereDelete, String[] in) {
		String[] out = new String[in.length-1];
		for (int i=0; i<whereDelete; i++) {
			out[i] = in[i];
			}
		for (int i=whereDelete+1; i<in.length; i++) {
			out[i-1] = in[i];
			}
		return out;
		}
	
	public void performEdit(String[] input, String output, String changes) {
		// The extra empty last line gives the cursor a line past the end. It is dropped on write
		// unless something was typed on it.
		String[] in = new String[input.length+1];
		for (int i=0; i<input.length; i++) {
			in[i] = input[i];
			}
		in[in.length-1] = "";
		file f = new file (output);
		String v = ""; 
		String lastVal = ""; //value of the previous editing step
		String keepString = "";
		int x=0, y=0;
		StringTokenizer st = new StringTokenizer(changes, "\n");
		// In replay mode this first line is never acted on.
		v = st.nextToken();
		// If both markers appear anywhere, the whole text does one bulk replace. Otherwise every
		// later line is replayed as a command or key.
		if (changes.contains("REP: ") && changes.contains("WTH: ")) { //replace from to
				// The text of the REP: line is replaced by the text of the WTH: line, both taken literally.
				String matchedPart = changes.substring(changes.indexOf("REP: ")+5).split("\n", -1)[0];
				String insertPart = changes.substring(changes.indexOf("WTH: ")+5).split("\n", -1)[0];
				StringBuilder sb = new StringBuilder();
				// The file's own lines are kept, and the empty line added above stays last.
				for (int i=0; i<in.length-1; i++) sb.append(in[i]+"\n");
				in = (file.replace(sb.toString(), matchedPart, insertPart)).split("\n", -1);
				}			
			else { //replace as you type
			while (st.hasMoreTokens()) {
				v = st.nextToken();
				
				boolean m_clk = false;
			
		 		boolean found = false;
		 		// Every command line needs at least five characters: a four-character tag plus a
		 		// separator.
		 		String val = v.substring(5);
		 		if (v.startsWith("CLK")) {
		 			m_clk=true;
		 			found = true;
		 			StringTokenizer stX = new StringTokenizer(val);
		 			x = new Integer(stX.nextToken()).intValue();
		 			y = new Integer(stX.nextToken()).intValue();
		 			}
		 		if (v.startsWith("REP")) {
		 			found = true;
		 			keepString = val;
		 			}
				if (v.startsWith("WTH") ) { //now the replacement
					found = true;
					// Repeating while keepString is present would never end if val contains it, so
					// that case gets one pass per line.
					if (! file.contains(val, keepString)) {
						for (int a=0; a<in.length; a++) {	//go through every line
							while (file.contains(in[a], keepString)) {
								in[a] = file.replace(in[a], keepString, val); //replace all string occurencies on the line
								}
							}
						}
					else {
						myPrint("WARNING: only replacing first occurrence in each line");
						for (int a=0; a<in.length; a++) {	//go through every line
							if (file.contains(in[a], keepString)) {
								in[a] = file.replace(in[a], keepString, val); //replace first string occurrence on the line
								}
							}
						} 
					}
				if (v.startsWith("FND") ) {
					found = true;  
					boolean FOUND = false;
					int lineToSearch = y;
					int startX = x+1;  //exclude what is already typed
					if (in[lineToSearch].length() <= startX) {
						lineToSearch++;
						startX=0;  //start of next line
						}
					while (FOUND==false && (lineToSearch < in.length)) {
						String v2 = in[lineToSearch].substring(startX);
							if (v2.contains(val)) {
								FOUND = true;
								// startX becomes an absolute index in the line, not an offset into
								// v2.
								startX = in[lineToSearch].indexOf(val, startX);
								}
						else {
							startX = 0;
							lineToSearch++;
						}
					}
					if (FOUND==true) {
						x=startX;
						y=lineToSearch;
						}
		 			}
		 		// Clamps the cursor after every step. An x below zero moves to the end of the
		 		// previous line.
		 		if (y < 0) y=0; //first line
		 		if (y > in.length-1) y=in.length-1; //last line
		 		if (x < 0) {
		 			if (y==0) x=0;
		 			else {
		 				y--;
		 				x=in[y].length();
		 				}
		 			}
		 		if (x > in[y].length()) {  //if x is above the length of the line
		 			if ((y==in.length-1) || lastVal.equals("Down") || lastVal.equals("Up") || m_clk) {
		 				x=in[y].length(); //don't go to next line if it is the last one or if up and down arrows are pressed or if i been clicking
		 				}
		 			else {
		 				y++; //go to next line
		 				x=0;
		 				}
		 			}
	 			if (! found) { //not a command, a key was pressed
	 				// Names longer than one character are special keys. A single character is
	 				// typed at the cursor.
	 				if (val.length()>1) { //special key
						if (val.equals("Left")) x--;
						else if (val.equals("Right")) x++;
						else if (val.equals("Up")) y--;
						else if (val.equals("Down")) y++;
						else if (val.equals("End")) x=in[y].length(); //end of the line
						else if (val.equals("Home")) x=0; //beginning of the line  					
	  					
	  					else if (val.equals("Enter")) {
	  						String line = in[y];
	  						in[y] = line.substring(0, x);
							in = insert(line.substring(x), y+1, in); //add a new line
	  						x=0; //beginning of the line
	  						y++; //go to the next
	  						}
	  					else if (val.equals("Delete")) {
	  					 	String line = in[y]; //get current line
	  					 	// Delete at the end of a line joins the next line onto it.
	  					 	if (x==in[y].length()) {
	  					 		if (y < in.length-1) {
		  							in[y]= in[y] + in[y+1];
		  							in = delete(y+1, in); //drop the line
									}
	  					 		}
	  					 	else {
								in[y] = line.substring(0, x) + line.substring(x+1);
	  							}
	  					 	}
	  					else if (val.equals("Backspace")) {
	  						String line = in[y]; //get current line
	  						// Backspace at the start of a line joins it onto the previous one and
	  						// puts the cursor at the join.
	  						if (x==0) {
	  							if (y>0) {
	  								x=in[y-1].length(); //end of previous line
	  								in[y-1] = in[y-1]+in[y];
	  								in = delete(y, in); //remove this line
	  								y--;
	  								}
	  							}
	  						else {
	  							in[y] = line.substring(0, x-1) + line.substring(x);
	  							x--; //delete character previous to x position
	  							}
	  						}
		  				}		 					
		 			else {  //simply type the character
		 				String line = in[y];
		 				in[y] = line.substring(0, x) + val + line.substring(x); //re-assemble the line
						x++;  //move the cursor forth
						}
	 				}
	 			// Read by the clamping above, so Up and Down never wrap x onto another line.
	 			lastVal = val;
		 		}		
	 		}
			
		// An empty last line is left out of the output.
		if (in[in.length-1].length()>0) f.to_disk(in);
		else {
			f.reWrite();
			for (int i=0; i<in.length-1; i++) f.println(in[i]);
			}
		f.close();
		}
	
	/**
	 * Runs only after performAction set MASSEDIT. Each matching file is read from the input folder
	 * and written under the same name to the output folder.
	 */
	public void massEdit (String changes) {
		if (MASSEDIT) {
			myPrintln("Applying editing sequence to files:");
			myPrintln(changes);
			dirComparator dc = new dirComparator();
			stringStack ss = new stringStack (dc.getFileList(MatInputDir.getText(), GlobalConstants.AllExtensions));
			file f;
			while (! ss.empty()) {
				myPrintln("EDITING: "+ss.pop());
				//the pop field holds the name just popped
				f = new file(MatInputDir.getText()+"/"+ss.pop);
				if (f.exists()) {
					performEdit(f.to_mem(), MatOutputDir.getText()+"/"+ss.pop, changes);
					}
				}
			}
		else {
			myPrintln("Multi-file editing not performed.");
			}
		}
	
	@Override
	public void performAction() {
		// Reset on every action, so only the last branch enables massEdit.
		MASSEDIT = false;
		if (actionCommand.equals("cmd=Edit one file")) {
			// A panel height of 4 or less means the single-file layout, which opens the editor
			// directly.
			if (MAINPANELHEIGHT <= 4) new edit(this, null);
			else {
				EditorGUI em = new EditorGUI (j.getX(), j.getY(), "SINGLE");	
				j.hide();
				em.begin();
				}
			}
		else if (actionCommand.equals("cmd=Edit all files in a directory")) {
			EditorGUI em = new EditorGUI (j.getX(), j.getY(), "MULTIPLE");	
			j.hide();
			em.begin();
			}
		else {
			MASSEDIT = true;
			boolean[] chk = new boolean[10];
			chk[0] = false;
			chk[1] = true;
			chk[2] = false;
			chk[3] = false;
			chk[4] = true;
			chk[5] = true;
			chk[6] = false;
			chk[7] = false;
			chk[8] = true;
			chk[9] = true;
			new edit (this, chk);
			}
		}
	
	/**
	 * Any flag other than "SINGLE" builds the multi-file layout.
	 */
	public EditorGUI (int x, int y, String flag) {
		this.x = x;
        this.y = y;
        prefName = "e_pref.txt";
		MAINWINDOWTITLE = "Editor";
		
		CUSTOMPANEL = new JPanel[1]; //create an array of one panel
			
		CUSTOMPANEL[0] = new JPanel();
		CUSTOMPANEL[0].setLayout(new BorderLayout());

		if (flag.equals("SINGLE")) {
			MAINPANELHEIGHT = 2;
			MAINFRAMEHEIGHT = 145;
			save0 = false;
			button0 = false;
			button1 = false;
			MAINBUTTONTITLE = "Edit one file";
			JButton j2 = new JButton("Edit all files in a directory");
			j2.addActionListener(this);
			CUSTOMPANEL[0].add("Center", j2);
			}
		else {
			MAINPANELHEIGHT = 8;
			MAINFRAMEHEIGHT = 325;
			MAINBUTTONTITLE = "Perform an identical editing sequence on all files";
			JButton j2 = new JButton("Edit one file");
			j2.addActionListener(this);
			CUSTOMPANEL[0].add("Center", j2);
			}
		
		}
	
	/**
	 * Any object's text is taken as an editing sequence and applied to all files. Always returns
	 * true.
	 */
	@Override
	public boolean equals (Object changes) {
		massEdit(changes.toString());
		return true; 
		}
	}
