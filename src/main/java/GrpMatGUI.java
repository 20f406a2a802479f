/*
 * Builds combined group materials from the definition files in GrpMat_Compositions and runs the
 * external nefGroup executable for each definition. begin must be called first: it loads
 * preferences, creates PRINTPROCESSOR and opens both the list window and the control window.
 * Pressing "Create combined materials" reaches actionPerformed, which works in stages. For each
 * definition, makeHash groups the listed entries. Each multi-part entry is first combined into a
 * temporary sub-group by formSubComponnents, and every entry is then written to a list file by
 * formGroupMatListFile before nefGroup builds the .ngf. The resulting files are then rewritten
 * into working_folder_CalcSolar and handed to a BulkModifier. DONE_HAS_BRDF acts as a gate shared
 * by the methods, so reference values are only recorded while a group is being assembled.
 */
import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.GridLayout;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class GrpMatGUI extends Terminator{
	public boolean DONE_HAS_BRDF = false;

	/**
	 * Only sets the gate. actionPerformed clears it before assembling each group and sets it once
	 * nefGroup has run.
	 */
	public void DO_HAS_BRDF(Boolean state, String ref){
		DONE_HAS_BRDF = state;
	}

	/**
	 * Records one value per material while the gate is open. If the third line of the file has
	 * fewer than three tokens, a default line is used instead. The key is the first four
	 * characters, plus the eleventh character when that one is not '.'. For example,
	 * "abcd123456.nmf" gives "abcd" and "abcd123456x.nmf" gives "abcdx", so ref must be at least
	 * eleven characters long.
	 */
	public void DO_HAS_BRDF(String ref){
		if (!DONE_HAS_BRDF){
			file refFile = new file(MatInputDir.getText()+"/"+ref);
			if (refFile.exists()){
				String memqueue[] = refFile.to_mem(4);
				refFile.close();
				StringTokenizer heat = new StringTokenizer(memqueue[2]);
				if (heat.countTokens() < 3) heat = new StringTokenizer("0.0 0.0 0 0 0");
				heat.nextToken();
				heat.nextToken();
				if (ref.charAt(10) == '.') PRINTPROCESSOR.add(ref.substring(0, 4), heat.nextToken());
				else PRINTPROCESSOR.add(ref.substring(0, 4)+ref.charAt(10), heat.nextToken());
			}
		}
	}

	JFrame slave;
	String nefExec = "0";
	String prefix = "";
	int subgroupcounter;
	int totalSubComponnents;


	String[] availableMatList;
	PrintProcessor PRINTPROCESSOR;

	/**
	 * Expands a line of the form "name percent (a,b,c)" into one line per parenthesised entry,
	 * splitting the percentage evenly. For example, 0.6 over three entries gives "0.20000" each.
	 * Each entry is resolved through matMatch, and any ".nmf" ending is removed. Each added line
	 * raises totalSubComponnents by one, so three entries add 2. On any parsing failure, "\t:(" is
	 * appended to the unchanged line.
	 */
	public String SubComponnentDecompose(String isit){
		try{
		StringTokenizer smith = new StringTokenizer(isit);
		String q = smith.nextToken();
		Double percentold = Double.valueOf(smith.nextToken());
		DecimalFormat fmt = new DecimalFormat("0.00000");
		int start = isit.indexOf("(")+1;
		int end = isit.indexOf(")");

		String newHope = new String();
		StringTokenizer exp = new StringTokenizer(isit.substring(start, end),"(,)");
		String percentNew = fmt.format(percentold/exp.countTokens());
		for (int h = 0, hh = exp.countTokens(); h < hh; h++){
			String index = isit.substring(0,4)+"~~~!!!"+exp.nextToken();
			index = matUtils.matMatch(availableMatList, index);
			if (index.toLowerCase().endsWith(".nmf")) index = index.substring(0, index.length()-4);
			newHope += index+"\t"+percentNew;
			if (h < hh-1) {newHope += "\n"; totalSubComponnents++;}
		}
		isit = newHope;
		}catch (Exception failure){isit += "\t:(";}
		return isit;
	}

	/**
	 * Walks back from the last line while the index is above 400 and the line has at least two
	 * tokens. The line it stops on must hold a bare integer count. Lines from there on that
	 * mention ".tmp" are expanded, and the count is then rewritten to include the added lines.
	 */
	public String[] EditSubComponnentList(String[] list){
		int m = list.length-1;
		while (m > 400 && (new StringTokenizer(list[m])).countTokens() >= 2) m--;

		totalSubComponnents = Integer.valueOf(list[m]);

		if (m > 400)
			for (int i = m; i < list.length; i++){
				if (list[i].toLowerCase().contains(".tmp")) list[i] = SubComponnentDecompose(list[i]);
			}

		list[m] = ""+totalSubComponnents;
		return list;
	}

	public static boolean pointorchop(String in){
		return matUtils.pointorchop(in);
	}

	public static String cutPath(String in){
		return matUtils.cutPath(in);
	}

	public String getMinMax(String[] list){

		String mi = file.word(1,list[20+1]);
		String ma = file.word(1,list[20+Integer.valueOf(file.word(1,list[20]))]);

		return mi + " " + ma;
	}

	/**
	 * Trims the nefGroup output file in place: it reads the whole file, finds an end line, and
	 * rewrites the file up to that point.
	 */
	public void fileCorrect(String nefConstruct){
		try{
			file dialycictalCreatedFile = new file(nefConstruct);
			if (dialycictalCreatedFile.exists()){
				String[] wholedeal = dialycictalCreatedFile.to_mem();
				dialycictalCreatedFile.close();
				double check = 0.0;
				int lastline = 0;
				String endkey = new String();
				lastline = wholedeal.length;
				// scan backwards for the line whose first word is "90" to find where the data ends
				for (int i = wholedeal.length-550; i > 0; i--){
					String ll = null;
					try {ll = file.word(1,wholedeal[i]);}
					catch (Exception throww) {endkey = "90"; lastline = wholedeal.length-565; break;}
					if (ll != null && ll.equals("90")) {lastline = i+10; break;}
				}

				dialycictalCreatedFile.reWrite();
				dialycictalCreatedFile.println(wholedeal[1]);
				dialycictalCreatedFile.to_disk(wholedeal, 1, lastline-1);
				if (wholedeal[lastline-1].length() > 3) dialycictalCreatedFile.println(wholedeal[lastline-1]);
				dialycictalCreatedFile.close();
			}
			else myPrintln("Failed to create internal file: "+nefConstruct);
		}catch(Exception throww) {throww.printStackTrace();}
	}

	/**
	 * Splits on commas and whitespace. Each token goes into the first free slot unless it starts
	 * with four digits, is not one of the listed prefixes, and an earlier slot starts with the
	 * same four characters, in which case it is appended there after "*". For example, "0100a,
	 * 0100b, 0200" gives ["0100a*0100b", "0200", null]. Unused trailing slots stay null, so
	 * callers skip nulls.
	 */
	public String[] makeHash(String in){
		StringTokenizer silverapplekey = new StringTokenizer(in,", \n\r\t");
		String[] gates = new String[silverapplekey.countTokens()];
		while (silverapplekey.hasMoreTokens()){
			String next = silverapplekey.nextToken();
			for (int i = 0; i < gates.length; i++){
				if (gates[i] == null) {gates[i] = next; break;}
				if (Character.isDigit(next.charAt(0)) && Character.isDigit(next.charAt(1)) && Character.isDigit(next.charAt(2)) && Character.isDigit(next.charAt(3)) && !(next.startsWith("0428")||next.startsWith("0492")||next.startsWith("0525")||next.startsWith("0526")||next.startsWith("0668")||next.startsWith("0669")||next.startsWith("0947")||next.startsWith("1019")||next.startsWith("1289")||next.startsWith("1290")||next.startsWith("1291")||next.startsWith("1292")||next.startsWith("0493")||next.startsWith("0536")||next.startsWith("0773")||next.startsWith("0904")) && gates[i].startsWith(next.substring(0,4))) {gates[i] += "*"+next;break;}
			}
		}

		return gates;
	}

	public String formSubComponnents(String construct, String[] directory){
		String nefEvalStringBuilder = "(";
		// The counter resets for every actionPerformed run, and it keeps the list and output names
		// of each sub-group distinct within that run.
		subgroupcounter++;
		String gffName = construct.substring(0,4)+"SubList$"+subgroupcounter+".tmp";
		String nefExportGrpName = construct.substring(0,4)+"SubGrp$"+subgroupcounter+".tmp";
		file subcomponents = new file ("working_folder_nefGroup/"+gffName);
		subcomponents.reWrite();
		StringTokenizer maitres = new StringTokenizer(construct,"*");
		while (maitres.hasMoreTokens()){
			String brute = maitres.nextToken();
			// Builds the bracketed argument passed with -d: pieces longer than four characters
			// contribute "," plus their tail, and four-character pieces contribute ".". For
			// example, two four-character pieces give "(..)", and the stripping of "(," removes
			// only the first comma.
			if (brute.length() > 4) {
				nefEvalStringBuilder = nefEvalStringBuilder+","+matUtils.stringAt(4,brute);
				brute = brute.substring(0,4)+"~~~!!!"+matUtils.stringAt(4,brute);
			}
			else {brute += "~~~!!!"; nefEvalStringBuilder = nefEvalStringBuilder+".";}
			if (nefEvalStringBuilder.startsWith("(,")) nefEvalStringBuilder = "("+nefEvalStringBuilder.substring(2);
			brute = matUtils.matMatch(directory,brute);
			this.DO_HAS_BRDF(brute);
			subcomponents.println(MatInputDir.getText()+"/"+brute);
		}

		subcomponents.close();

		nefEvalStringBuilder += ")";

		// Runtime.exec(String) splits the command on whitespace, so no part of it may contain
		// spaces.
		String command = prefix+"Executable_Modules/"+nefExec+"exec/nefGroup -d "+nefExportGrpName+nefEvalStringBuilder+" -n "+nefExportGrpName+" -o working_folder_nefGroup/"+nefExportGrpName+" -L working_folder_nefGroup/"+gffName;
		Runtime massUnproductiveWork = Runtime.getRuntime();
		try {
			Process badIdeaIncarnate = massUnproductiveWork.exec(command);
			// The wait is needed because fileCorrect reads this output right after. Its output is
			// drained so it cannot block.
			new StreamGobbler(badIdeaIncarnate.getErrorStream(), "ERROR: ", true).start();
			new StreamGobbler(badIdeaIncarnate.getInputStream(), "", true).start();
			badIdeaIncarnate.waitFor();
		}catch (Exception failure){failure.printStackTrace();}

		fileCorrect("working_folder_nefGroup/"+nefExportGrpName);

		// The returned path ends in ".tmp", which makes formGroupMatListFile write it unchanged
		// into the group's list file.
		return "working_folder_nefGroup/"+nefExportGrpName;
	}

	public void formGroupMatListFile(String coordinate, String[] matFileList, file handle){
		// Entries other than sub-group paths are resolved to a material file in the input
		// directory. If matching does not yield a ".nmf" name, the list is searched for a file
		// with the same first four characters whose name ends in the padded tail plus ".nmf". The
		// last such file wins.
		if (!coordinate.endsWith(".tmp")){
			if (coordinate.length() > 4) coordinate = coordinate.substring(0,4)+"$$$^^^"+ matUtils.stringAt(4,coordinate);
			coordinate = matUtils.matMatch(matFileList,coordinate);
			this.DO_HAS_BRDF(coordinate);
			if (!coordinate.endsWith(".nmf")) {
				coordinate += "     ";
				String searchKey = coordinate.substring(0,4);
				for (int i = 0; i < matFileList.length; i++)
					if (matFileList[i].startsWith(searchKey) && matFileList[i].endsWith(matUtils.stringAt(4, coordinate)+".nmf")) coordinate = matFileList[i];
			}
			coordinate = MatInputDir.getText()+"/"+coordinate;
		}
		handle.println(coordinate);
	}

	public String nefDetect(String refmat){
		file refFile = new file(MatInputDir.getText()+"/"+refmat);
		String[] mem = refFile.to_mem();
		refFile.close();
		int digit = 11-(new StringTokenizer(mem[20])).countTokens();
		String folderDigit = ""+digit;

		prefix = "";
		if (!System.getProperty("os.name").toLowerCase().contains("windows")) {folderDigit = ""; prefix = "./";}	//non-Windows: run executables from the current directory

		return folderDigit;
	}

	/**
	 * Blanks names that matUtils.archival flags and that start with "9".
	 */
	public static String noArchival(String inn){
		if (matUtils.archival(inn) && inn.startsWith("9")) inn = "";
		return inn;
	}

	public void actionPerformed(ActionEvent X){
		// If browse reports the event as handled, nothing is built.
		if (browse(file.word(2,X.toString(),","))) return;

		// The directories are joined into whitespace-split exec commands, so a space would break
		// the arguments.
		if (MatInputDir.getText().contains(" ") || MatOutputDir.getText().contains(" ")){
			System.out.println("Directory names containing space characters can not be used for this operation.");
			return;
		}

		subgroupcounter = 0;
		dirComparator ex = new dirComparator();
		String[] grpMatDefinitions = ex.getFileList("GrpMat_Compositions", "_GrpMat.txt");
		String[] directory = ex.getFileList(MatInputDir.getText(), ".nmf");
		availableMatList = directory.clone();
		// directory[0] serves as the reference file that sets nefExec and prefix, so the input
		// directory must contain at least one ".nmf" file.
		nefExec = nefDetect(directory[0]);
		for (int i = 0; i < grpMatDefinitions.length; i++){
			file gmatFile = new file("GrpMat_Compositions/"+grpMatDefinitions[i]);
			String[] comp = gmatFile.to_mem();
			gmatFile.close();
			String glom = new String();
			for (int j = 0; j < comp.length; j++) glom += comp[j]+"\n";
			String password = grpMatDefinitions[i];
			String name = password.substring(1,password.indexOf("_GrpMat.txt"));
			PRINTPROCESSOR.add("\n\nAssembling: "+ name);
			// Opens the reference gate for this group. DO_HAS_BRDF then records values during
			// sub-group and list building, and the values are printed after nefGroup has run.
			DO_HAS_BRDF(false, name);
			String[] grpTokens = makeHash(glom);
			for (int j = 0; j < grpTokens.length; j++){
				// Only entries that makeHash joined with "*" become sub-groups, and each one is
				// replaced by the path of its .tmp output.
				if (grpTokens[j] != null && (new StringTokenizer(grpTokens[j], "*")).countTokens() > 1) grpTokens[j] = formSubComponnents(grpTokens[j], directory.clone());
			}
			String nefUniversalPath = "working_folder_nefGroup/"+grpMatDefinitions[i].substring(1,grpMatDefinitions[i].indexOf("_GrpMat.txt"))+"_List.tmp";
			file nefUniversalList = new file (nefUniversalPath);
			nefUniversalList.reWrite();
			for (int j = 0; j < grpTokens.length; j++){
				if (grpTokens[j] != null) formGroupMatListFile(grpTokens[j], directory.clone(), nefUniversalList);
			}
			nefUniversalList.close();
			String nefExportGrpName = grpMatDefinitions[i].substring(1,grpMatDefinitions[i].indexOf("_GrpMat.txt"))+".ngf";
			String command = prefix+"Executable_Modules/"+nefExec+"exec/nefGroup -d "+nefExportGrpName+" -n "+nefExportGrpName+" -o working_folder_nefGroup/"+nefExportGrpName+" -L "+nefUniversalPath;

			Runtime massUnproductiveWork = Runtime.getRuntime();
			try {
				// The wait is needed because the .ngf is read below; any .ngf still missing
				// afterwards is reported as FAILED. Its output is drained so it cannot block.
				Process badIdeaIncarnate = massUnproductiveWork.exec(command);
				new StreamGobbler(badIdeaIncarnate.getErrorStream(), "ERROR: ", true).start();
				new StreamGobbler(badIdeaIncarnate.getInputStream(), "", true).start();
				badIdeaIncarnate.waitFor();
			}catch (Exception failure){failure.printStackTrace();}
			DO_HAS_BRDF(true, nefUniversalPath);
			PRINTPROCESSOR.print();
		}

		// Runs after every nefGroup call has finished. Each group's .ngf is read back, renamed to
		// the group name, given a header and an expanded component list, and written to
		// working_folder_CalcSolar.
		for (int i = 0; i < grpMatDefinitions.length; i++){
			file productFile = new file ("working_folder_nefGroup/"+grpMatDefinitions[i].substring(1,grpMatDefinitions[i].indexOf("_GrpMat.txt"))+".ngf");
			if (productFile.exists()){
				myPrint("Computed:  ");
				String[] comp = productFile.to_mem();
				productFile.close();
				comp[0] = grpMatDefinitions[i].substring(1,grpMatDefinitions[i].indexOf("_GrpMat.txt"));
				comp[1] = comp[0];
				stringStack materials = ClassUp.getComponents(comp);
				int highestRank = -1;
				while (!materials.empty()){
					String material = materials.pop().toLowerCase();
					if (material.contains("uuu") && highestRank < 0) highestRank = 0;
					if (material.contains("ccc") && highestRank < 1) highestRank = 1;
					if (material.contains("srl") && highestRank < 2) highestRank = 2;
					if (material.contains("snf") && highestRank < 3) highestRank = 3;
				}
				if (nefExec.equals("10")){
					comp[2] = getMinMax(comp)+" 2 5 0 0 0 1 1 0 0 0";
					comp[2] = comp[2].replace("1 1",file.word(1,comp[11])+" "+file.word(1,comp[12]));
					comp[3] = "NEFDS14.1";
					comp[4] = "DB12-3";
				}

				String MatsID = new String();
				String MatsLongHand = new String();
				// The ID is the group name up to the first "~", and the long name is the whole
				// name. Either one is used only when the target line is shorter than two
				// characters. The target lines are 5 and 6 for the "10" format and 2 and 3
				// otherwise.
				StringTokenizer xSpace = new StringTokenizer(comp[0],"~");
				try {MatsID = xSpace.nextToken();
				MatsID = noArchival(MatsID);
				}catch (Exception paperScore){}
				try {MatsLongHand = comp[0];
				MatsLongHand = noArchival(MatsLongHand);
				}catch (Exception paperScore){}
				if (nefExec.equals("10")) {
					if (comp[5].length() < 2) comp[5] = MatsID;
					if (comp[6].length() < 2) comp[6] = MatsLongHand;
				}
				else {
					if (comp[2].length() < 2) comp[2] = MatsID;
					if (comp[3].length() < 2) comp[3] = MatsLongHand;
				}

				comp = EditSubComponnentList(comp);

				productFile = new file ("working_folder_CalcSolar/"+grpMatDefinitions[i].substring(1,grpMatDefinitions[i].indexOf("_GrpMat.txt"))+".ngf");
				boolean fileCheckGood = true;
				if (fileCheckGood){
					productFile.reWrite();
					productFile.to_disk(comp);
					productFile.close();
				}
				else{
					myPrintln ("WARNING: Inspect files.");
					productFile.reWrite();
					productFile.to_disk(comp);
					productFile.close();
				}

				matUtils.sleep(100);
			}
			else myPrint("FAILED:   ");
			myPrintln(productFile.getName());
		}

		// Runs last, so the updater sees every file just written to working_folder_CalcSolar.
		BulkModifier invokeUpdater = new BulkModifier ("cmd=Update all thermal");
		Choice choDaddyBaby = new Choice (); choDaddyBaby.addItem("NEF 10");
		invokeUpdater.setNefcAndSource(choDaddyBaby, "GrpMat");
		invokeUpdater.setFields(new TextField ("working_folder_CalcSolar"), MatOutputDir, Save);
		invokeUpdater.actionPerformed(X);

		System.out.println("End.");

		return;
	}
	public void invoke(String command){
		if (command.startsWith("Defined GrpMats")){
			// Opens the file "_<name>_GrpMat.txt", where name is the text after "=".
			file GrpMatFile = new file("GrpMat_Compositions/_"+file.word(2,command,"=")+"_GrpMat.txt");
			String[] AllArs = GrpMatFile.to_mem();
			GrpMatFile.close();
			String ARs = new String();
			for (int nnn = 0; nnn < AllArs.length; nnn++){
				// A line ending in a comma is joined to the next one, and then every comma becomes
				// a line break, so each component shows on its own line.
				if (!AllArs[nnn].endsWith(",")) ARs += AllArs[nnn]+"\n";
				else ARs += AllArs[nnn];
			}

			// Any earlier detail window is hidden before the new one replaces it.
			if (slave != null) slave.hide();
			slave = new JFrame(file.word(2,command,"="));
			slave.addWindowListener(new FrameListener(slave));
			ARs = ARs.replaceAll(",","\n");
			TextArea AR_TA = new TextArea(ARs);
			AR_TA.setEditable(false);
			slave.add("Center",AR_TA);
			slave.resize(500,450);
			slave.move(j.getX(),j.getY());
			slave.show();
		}
	}

	JFrame gm;
	TextArea gmTA;
	String[] GrpDefList;
	JButton[] menuButton;

	public TextArea MakeSelectionPanel(String[] names, String title){
		String al = new String();
		for (int i = 0; i < names.length; i++){
			al += names[i]+"\n";
		}
		TextArea collection = new TextArea(al);
		collection.setEditable(false);
		collection.addMouseListener(new myMouseListener(collection,title,this));
		return collection;
	}


	public void begin(){
		loadPref();

		// PRINTPROCESSOR must exist before actionPerformed or DO_HAS_BRDF run.
		PRINTPROCESSOR = new PrintProcessor();

		dirComparator xxx = new dirComparator();
		String[] TmpGrpDefList = xxx.getFileList("GrpMat_Compositions", "_GrpMat.txt");
		GrpDefList = TmpGrpDefList.clone();
		for (int i = 0; i < TmpGrpDefList.length; i++){
			// The displayed name drops the first character and the "_GrpMat" suffix, so
			// "_steel_GrpMat.txt" shows as "steel". GrpDefList keeps the full file names.
			TmpGrpDefList[i] = TmpGrpDefList[i].substring(1,TmpGrpDefList[i].lastIndexOf("_GrpMat"));
		}

		gm = new JFrame ("Defined Group Materials");
		gm.setLayout(new BorderLayout());
		gm.move(0, y);
		gm.resize(320,600);
		gm.addWindowListener(new FrameListener(gm));

		gmTA = MakeSelectionPanel(TmpGrpDefList, "Defined GrpMats");
		gm.add("Center",gmTA);

		gm.show();

		menuButton = new JButton[10];
		int iter = 0;
		j = new JFrame("NefGroup Interface");
		j.resize(500,230);
		j.move(x,y);
		j.addWindowListener(new FrameListener(j, this));
		j.setLayout(new GridLayout(7,1));

		// A directory field that is already set before this point is kept, and the defaults are
		// used only when it is null.
		menuButton[iter] = new JButton(" Base material files input directory:"); j.add(pair.p(menuButton[iter])); if (MatInputDir == null) MatInputDir = new TextField("newest_materials"); j.add(MatInputDir); iter++;
		menuButton[iter] = new JButton(" Combined material files output directory:"); j.add(pair.p(menuButton[iter])); if (MatOutputDir == null) MatOutputDir = new TextField("output"); j.add(MatOutputDir); iter++;
		Save = new TextField ("<only print to screen>");
		j.add(new JLabel(" Save log as:"));
		j.add(Save);
		JButton begin = new JButton("Create combined materials"); begin.addActionListener(this); j.add(begin);
		// Only the two filled slots of the ten-slot array get this listener.
		for (int i = 0; i < menuButton.length; i++) {if (menuButton[i] != null) menuButton[i].addActionListener(this);}

		j.show();
	}

	public GrpMatGUI (int x, int y) {this.x = x; this.y = y; prefName = "gm_pref.txt";}
}
