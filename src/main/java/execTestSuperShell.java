/*
 * Builds command lines for an external module from every combination of files in five directories
 * and lines of a parameter file. Before each command is built, the parameter line is applied to
 * the GUI fields. Each command goes onto three parallel stacks: a printed label, the full command,
 * and a range string. TestSuperShell flushes these stacks every MaxCalls commands into a
 * "working_folder_nef10/execmd<id>.set" file. It then starts execTestShell in a child JVM, sends
 * that JVM's output to the log and times the run. In point modes, one command is replaced by one
 * command per wavelength read from the material file.
 */
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.TextField;
import java.io.File;
import java.util.StringTokenizer;

public class execTestSuperShell {
  /**
   * When true, myPrint and myPrintln also echo to the console.
   */
  public final static boolean printing = true;
  /**
   * Batch size for TestSuperShell. superShell overwrites it from its call-count field.
   */
  public static int MaxCalls = 100;
  execTestShell ets;
  
  // Buffers commands until MaxCalls is reached (or calls is not positive), then writes
  // them to a batch file and runs it with execTestShell in a separate JVM.
  public static int TestSuperShell (int calls,
		  					 	    stringStack sss,
		  					 	    stringStack cmds,
		  					 	    file log,
		  					 	    boolean brdf,
		  					 	    Checkbox briefMode,
		  					 	    boolean massCalcMode,
		  					 	    stringStack errs){
	// With MaxCalls 100, calls 1 to 99 return unchanged. A count of 100, or -1 or 0 as passed for
	// a final flush, writes and runs the batch.
	if ((calls>0)&&(calls<MaxCalls)){
		return calls;
	}
	
	// All three stacks are reversed together, so the label, command and range popped in one pass
	// of the loop below still belong to the same command.
	sss.reverse();
	cmds.reverse();
	errs.reverse();
	
	// The digits of Math.random() without the point, for example "0.123" gives "0123". They name
	// the batch file and form its ID line.
	String batchId = Math.random()+"";
	batchId = batchId.replace(".", "");

	// Mass calc overrides brief. The default text matches neither mode, so execTestShell uses its
	// normal mode.
	String flag = "brief mode: unknown";
	if (briefMode.getState()) flag = "brief";
	if (massCalcMode) flag = "mass calc";
	
	file executable = new file("working_folder_nef10/execmd"+batchId+".set");
	executable.reWrite();
	executable.println("ID="+batchId);
	while (!cmds.empty()){
		// Writes the five lines per command in the order execTestShell.shell pops them. The loop
		// ends when cmds is empty.
		executable.println(sss.pop()+"\n"+cmds.pop()+"\n"+errs.pop()+"\n"+brdf+"\n"+flag);
	}
	executable.close();
	
	// The log is closed before the child runs and reopened for appending after a one-second pause.
	if(log!=null)log.close();
	matUtils.sleep(1000);
	
	if(log!=null)log.append();
	Runtime rt = Runtime.getRuntime();
	int c=0;
	
	// execTestShell deletes the batch file when it has run it
	while (executable.exists()){
		// At most five launches; on the sixth pass the batch is abandoned with a message.
		if (++c>5){
			myPrintln(log, "\n\n----------=========== Too many iteration attempts. Batch aborted! ============-------");
			break;
		}
		else{
			myPrintln(log, "\n\n----------=========== Executing newest command batch. Iteration = "+c+" ============-------");
			long start = System.currentTimeMillis();
			try{
				// The child JVM uses this JVM's class path and is given the batch file's name.
				Process p = rt.exec("java -cp "+System.getProperty("java.class.path")+" execTestShell "+executable.getName());
			  
				StreamGobbler errorGobbler = new StreamGobbler(p.getErrorStream(), "ERROR: ",true);
				StreamGobbler outputGobbler = new StreamGobbler(p.getInputStream(), "",true);
				errorGobbler.setBRDF(brdf);
				errorGobbler.setOutputFile(log,false);
				errorGobbler.start();
				outputGobbler.setBRDF(brdf);
				outputGobbler.setOutputFile(log,false);
				outputGobbler.start();
			  
				p.waitFor();
			  
				errorGobbler.stop();
				outputGobbler.stop();
			}catch (Exception e){e.printStackTrace();} 
			long dt = System.currentTimeMillis()-start;
			String num = ""+dt;
			while (num.length()<3) num = "0"+num;
			// Milliseconds padded to at least three digits, then a point inserted before the last
			// three. For example, 45 gives "045" and then ".045", and 12345 gives "12.345".
			String s = num.substring(0,num.length()-3)+"."+num.substring(num.length()-3);
			myPrintln(log, "\n\n----------====== Total execution time: "+s+" sec ============-------");
			myPrintln(log, "----------=========== Command batch finished. ============-------");
		}
	}
	// Returning 0 resets the caller's command counter after a flush.
	return 0;
  }
  
  public static TextField ModifyParameter(TextField tf, String val){
	  // A value containing "?" leaves the field as it is.
	  if (!val.contains("?")){
		  tf.setText(val);
	  }
	  return tf;
  }
  
  // Applies the tokens of a parameter line to the fields; an eleventh token, if any, is returned
  public static String ModifyParameters(String string, 
		  							   	TextField[] RangeFields, 
		  							   	TextField[] MaterialFields,
		  							   	TextField[] ParamFields){
	  // "none" touches no field. After that, tokens fill range 0 and 1, material 0 and 1, then
	  // params 0 to 5. A line with fewer than eleven tokens, or any exception, returns null.
	  if (!string.equals("none")){
		  try{
			  StringTokenizer st = new StringTokenizer(string);
			  if (st.hasMoreTokens()) ModifyParameter(RangeFields[0], st.nextToken()); else return null;
			  if (st.hasMoreTokens()) ModifyParameter(RangeFields[1], st.nextToken()); else return null;
			  if (st.hasMoreTokens()) ModifyParameter(MaterialFields[0], st.nextToken()); else return null;
			  if (st.hasMoreTokens()) ModifyParameter(MaterialFields[1], st.nextToken()); else return null;
			  if (st.hasMoreTokens()) ModifyParameter(ParamFields[0], st.nextToken()); else return null;
			  if (st.hasMoreTokens()) ModifyParameter(ParamFields[1], st.nextToken()); else return null;
			  if (st.hasMoreTokens()) ModifyParameter(ParamFields[2], st.nextToken()); else return null;
			  if (st.hasMoreTokens()) ModifyParameter(ParamFields[3], st.nextToken()); else return null;
			  if (st.hasMoreTokens()) ModifyParameter(ParamFields[4], st.nextToken()); else return null;
			  if (st.hasMoreTokens()) ModifyParameter(ParamFields[5], st.nextToken()); else return null;
			  if (st.hasMoreTokens())return st.nextToken(); else return null;
		  }catch (Exception m){
			  return null;
		  }
	  }
	  return null;
  }
  
  public static void superShell(TextField lf,
				                
				                String nmfDir,
				                String bckDir,
				                String atmDir,
				                String senDir,
				                String solDir,
				                TextField qf,
				                TextField jf,
				                
				                TextField[] MaterialFields,
				                TextField[] RangeFields,
				                TextField[] ParamFields,
				                String exec, 
				                Choice pileC,
				                Checkbox briefMode,
				                Checkbox multiCalc,
				                TextField CallField
				                )
  {
	
	stringStack simple 	 = new stringStack();
  	stringStack uberCMD  = new stringStack();
  	stringStack errFiles = new stringStack();
  	// With no call-count field, batches hold 100 commands. Integer.valueOf throws on text that is
  	// not a number.
  	if (CallField==null){
  		CallField = new TextField("100");
  	}
  	MaxCalls = Integer.valueOf(CallField.getText());
  	
  	String prev = null;
  	String errName = fslash(lf);
    file log = null;
    // A log file is used only for a non-empty path without angle brackets; otherwise output goes
    // only to the console.
    if (!errName.contains("<")&&!errName.contains(">")&&errName.length()>0){
    	log = new file(errName);
    	log.append();
    }
  	
  	// Point modes clear the range so the range is read from the material file below; the
  	// points are then read from that material file.
  	if (pileC.getSelectedItem().startsWith("Point")){
  		RangeFields[0].setText("");
  		RangeFields[1].setText("");
  	}
  	
  	int c;
  	String command;
  	
  	dirComparator dc = new dirComparator();
  	File matDir 	= new File(fslash(nmfDir));
  	File bcksDir 	= new File(fslash(bckDir));
  	File atmsDir 	= new File(fslash(atmDir));
  	File sensDir 	= new File(fslash(senDir));
  	File solsDir 	= new File(fslash(solDir));
  	
  	String mat[] 	= null;
  	String bck[] 	= null;
  	String atm[] 	= null;
  	String sens[]	= null;
  	String sols[] 	= null;
  	
  	// Only directories are listed; getFileList takes the wanted extensions separated by newlines.
  	if (matDir.isDirectory()){
  		mat = dc.getFileList(fslash(nmfDir), ".nmf\n.ngf");
  	}
  	if (bcksDir.isDirectory()){
  		bck = dc.getFileList(fslash(bckDir), ".bck\n.ngb");
  	}
  	if (atmsDir.isDirectory()){
  		atm = dc.getFileList(fslash(atmDir), ".atm");
  	}
  	if (sensDir.isDirectory()){
  		sens = dc.getFileList(fslash(senDir), ".sen");
  	}
  	if (solsDir.isDirectory()){
  		sols = dc.getFileList(fslash(solDir), ".sol");
  	}
  	
  	if (mat!=null)mat 	= matUtils.mergeSort(mat);
  	if (bck!=null)bck 	= matUtils.mergeSort(bck);
  	if (atm!=null)atm 	= matUtils.mergeSort(atm);
  	if (sens!=null)sens = matUtils.mergeSort(sens);
  	if (sols!=null)sols = matUtils.mergeSort(sols);
  	
  	// Sorted names are turned into paths under their directory.
  	if (mat!=null)for (c=0; c<mat.length; c++){
  		mat[c] = fslash(nmfDir)+"/"+mat[c];
  	}
  	if (bck!=null)for (c=0; c<bck.length; c++){
  		bck[c] = fslash(bckDir)+"/"+bck[c];
  	}
  	if (atm!=null)for (c=0; c<atm.length; c++){
  		atm[c] = fslash(atmDir)+"/"+atm[c];
  	}
  	if (sens!=null)for (c=0; c<sens.length; c++){
  		sens[c] = fslash(senDir)+"/"+sens[c];
  	}
  	if (sols!=null)for (c=0; c<sols.length; c++){
  		sols[c] = fslash(solDir)+"/"+sols[c];
  	}
  	// A path that is not a directory becomes a one-entry list holding that path itself.
  	if (mat==null)mat = setTo(fslash(nmfDir));
  	if (bck==null)bck = setTo(fslash(bckDir));
  	if (atm==null)atm = setTo(fslash(atmDir));
  	if (sens==null)sens = setTo(fslash(senDir));
  	if (sols==null)sols = setTo(fslash(solDir));
  	
  	stringStack params 	= null;
  	stringStack mats 	= new stringStack(mat);
  	stringStack background = new stringStack(bck);
  	stringStack atmospheres 	= new stringStack(atm);
  	stringStack sensors	= new stringStack(sens);
  	stringStack solutions = new stringStack(sols);
  	
  	try{
	  	file paramFile = new file(file.purge(qf.getText()));
	  	if (paramFile.exists()){
	  		params 	= new stringStack(paramFile.to_mem_c());
		  	boolean answer = true;
		  	// If every line has at most one character, the file counts as empty. Otherwise
		  	// restoreAll rewinds the stack for the loops below.
		  	while (!params.empty()){
		  		if(params.pop().length()>1)answer = false;
		  	}
		  	if (answer){
		  		params = null;
		  	}else{
		  		params.restoreAll();
		  	}
	  	}
  	}catch(Exception e){}
  	
  	// Without usable parameter lines, "none" is used, which ModifyParameters skips, so the GUI
  	// field values are used.
  	if (params==null){
  		params 	= new stringStack("none");
  		params.push("none");
  	}
  	
	boolean massCalc = false;
	// Mass-calc mode needs both brief mode and a point mode.
	if (briefMode.getState()&&pileC.getSelectedItem().startsWith("Point"))massCalc = true;
	
  	String material[] = null;
  	
  	boolean flag 	= true;
  	c = 0;
  	boolean brdf = false;
  	
  	String extra = jf.getText();
  	String exeDir = "Executable_Modules/10exec/";
  	
  	// One empty sensor entry keeps the nested loops running, and it leads to the -w range branch.
  	if (sensors.empty())sensors.push("");
  	
  	// Every combination of material, background, atmosphere, sensor, solution and parameter line
  	// produces at least one command.
  	while (!mats.empty()){
  		String MAT = mats.pop();
  		while (!background.empty()){
  			String BACK = background.pop();
  			while (!atmospheres.empty()){
  		  		String ATM = atmospheres.pop();
  		  		while (!sensors.empty()){
  		  			String SENS = sensors.pop();
  		  			while (!solutions.empty()){
	  		  			String SOLS = solutions.pop();
			  		  	while(!params.empty()){
				  		  	String para = ModifyParameters(params.pop(), RangeFields, MaterialFields, ParamFields);
				  		  	if (para!=null){
				  		  		// the parameter file names the material, so the material list is run only once
				  		  		mats = new stringStack();
				  		  		mats.push("*");
				  		  		// When the outer loop reaches the "*" placeholder, every parameter
				  		  		// line has already run with its own material. The pending commands
				  		  		// are flushed and the method returns.
				  		  		if (MAT.equals("*")){
				  		  			TestSuperShell(-1,simple,uberCMD,log,brdf,briefMode,massCalc,errFiles);
				  		  			if(log!=null)log.close();
				  		  			return;
				  		  		}
				  		  		// Swaps the file name in MAT's path for the one from the parameter
				  		  		// line, for example "d/a.nmf" with "b.nmf" gives "d/b.nmf".
				  		  		MAT = MAT.substring(0, MAT.lastIndexOf("/"))+"/"+para;
				  		  	}
			    
				  			command = exeDir+exec;
				  		  	String range = null;
				  			// Outside Windows the module is started from the current directory
				  			// with "./".
				  			if (!System.getProperty("os.name").toLowerCase().contains("windows")){
				    			command = "./"+command;
				  			}
				  	
				  			command = command+" -M \""+MAT+"\"";
				  			if (exec.equals("AEV"))command = command+" -B \""+BACK+"\"";
				  			if (!exec.equals("MA")){
				  				// BRDF drops the sensor and marks the whole remaining run as BRDF
				  				// for the gobblers.
				  				if (exec.equals("BRDF")){
				  					SENS = "";
				  					brdf = true;
				  				}else if (flag)command = command+" -I "+ATM;
				  				else flag = false;
				  				// The band comes from the sensor if there is one, else from both
				  				// range fields, else from the third line of the material or
				  				// background file. A third token on that line becomes the range
				  				// string.
				  				if (SENS.length()>0){
				  					command = command+" -S "+SENS;
				  				}else{
				  					if ((RangeFields[0].getText().length()>0)&&(RangeFields[1].getText().length()>0)){
				  						command = command+" -w "+RangeFields[0].getText()+" "+RangeFields[1].getText();
				  					}else{
				  						if (pileC==null){
				  							pileC = new Choice();
				  							pileC.addItem("Materials's DHR range");
				  						}
		  					
				  						String sMat = MAT;
				  						if (pileC.getSelectedItem().equals("Background's DHR range"))sMat = BACK;
		  						
				  						material = new file(sMat).to_mem_c();
				  						StringTokenizer pt = new StringTokenizer(material[2]);
				  						command = command+" -w "+pt.nextToken()+" "+pt.nextToken();
				  						if (pt.hasMoreTokens()) range = pt.nextToken();
				  					}
				  				}
				  			}
				  			// Options depend on the module: AEV adds -B, -X and -g; MA gets -f and
				  			// skips -I, -S, -w and -e; BRDF skips -t; LEV skips -n and -i.
				  			if (exec.equals("AEV"))command = command+" -X "+SOLS;
				  			if (exec.equals("MA"))command = command+" -f "+MaterialFields[1].getText();
				  			if (!exec.equals("BRDF"))command = command+" -t "+MaterialFields[0].getText();
				  			if (exec.equals("AEV"))command = command+" -g "+MaterialFields[1].getText();
				  			if (!exec.equals("MA")){
				  				command = command+" -e "+ParamFields[0].getText()+" "+ParamFields[1].getText();
				  				if (!exec.equals("LEV"))command = command+" -n "+ParamFields[2].getText()+" "+ParamFields[3].getText()+
		  								" -i "+ParamFields[4].getText()+" "+ParamFields[5].getText();
				  			}
				  			// The extra text is appended with no separator, so only a leading
				  			// space in the field sets it apart.
				  			command+=extra;
				  			
				  			// short form of the command: every token without its path
				  			StringTokenizer ct = new StringTokenizer(command);
				  			String shortCmd = "";
				  			while (ct.hasMoreTokens()){
				  				shortCmd = shortCmd+cp(ct.nextToken())+" ";
				  			}
				  			// Normal mode labels each command with its short form. Brief mode uses
				  			// the printDif result against the previous short form, with newlines
				  			// turned to spaces and padded to at least 30 characters.
				  			if (!briefMode.getState())simple.push(shortCmd);
				  			String dif = matUtils.printDif(shortCmd, prev).replaceAll("\n", " ");
				  			while (dif.length()<30){
				  				dif = dif+" ";
				  			}
				  			if (briefMode.getState())simple.push(dif);
				  			prev = shortCmd;
				  			uberCMD.push(command);
				  			// A missing range is stored as the text "null", which
				  			// execTestShell.cmdExecute turns back into null.
				  			errFiles.push(range+"");
				  	
				  			// A command with a sensor (or MA's, with no range) has no -w band to
				  			// narrow to points and runs as it is.
				  			if (pileC.getSelectedItem().startsWith("Point")&&command.contains(" -w ")){
				  				String points[] 	= null;
				  				MatInfoRetriever mir = null;
			  				
				  				mir = new MatInfoRetriever().setMatMem(new file(MAT).to_mem_c());
				  				if (pileC.getSelectedItem().equals("Point calc at material's BRDF wavelengths")){
				  					points = mir.getBRDF_Wavelengths();
				  				}else if (pileC.getSelectedItem().equals("Point calc at all defined DHR wavelengths")){
				  					points = mir.getDHR_Wavelengths();
				  				}
		  				
				  				// replace the pushed command by one command per wavelength (none
				  				// when the material has no such wavelengths)
				  				command = uberCMD.pop();
				  				simple.pop();
				  				// The band is the text between " -w " and the next " -". For
				  				// example, "-w 400 700 -t" gives "400 700", and each point p
				  				// replaces every occurrence of it with "p p".
				  				String wvPart = command.substring(command.indexOf(" -w ")+4);
				  				String wv = wvPart.substring(0, wvPart.indexOf(" -"));
				  				for (int k=0; points!=null&&k<points.length;k++){
				  					String narrow = points[k]+" "+points[k];
				  					String cmd  = command.replace(wv, narrow);
				  					// The label is built from chosen words of the command, and the
				  					// words chosen differ by module.
				  					String printMD = cmd.substring(cmd.lastIndexOf("/")+1);
				  					printMD = file.word(1, printMD)+"  "+file.word(5, printMD)+"  ";
				  					if (exec.equals("AEV")){
				  						printMD = matUtils.cutPath(file.word(3, cmd))+"\t"+file.word(1, narrow);
				  					}else if (exec.equals("LEV")){
				  						printMD+=" "+file.word(11, cmd)+" "+file.word(12, cmd)+" "+file.word(13, cmd)+"\t";
				  					}else if (exec.equals("BRDF")){
				  						printMD = matUtils.cutPath(file.word(3, cmd))+
				  								  "\t"+file.word(5, cmd)+" "
				  								  +file.word(7, cmd)+" "
				  								  +file.word(8, cmd)+" "
				  								  +file.word(9, cmd)+" "
				  								  +file.word(10, cmd)+" "
				  								  +file.word(11, cmd)+" "
				  								  +file.word(12, cmd)+" "
				  								  +file.word(13, cmd)+" "
				  								  +file.word(14, cmd)+" "
				  								  +file.word(15, cmd);
				  					}
				  					uberCMD.push(cmd);
				  					simple.push(printMD);
				  					errFiles.push(range+"");
				  					// Each wavelength command counts as one call toward the batch
				  					// size.
				  					c++;
				  					c = TestSuperShell(c,simple,uberCMD,log,brdf,briefMode,massCalc,errFiles);
				  				}
				  			}else{
				  				c++;
				  				c = TestSuperShell(c,simple,uberCMD,log,brdf,briefMode,massCalc,errFiles);
				  			}
				  		}
			  		  	// Each inner stack is refilled after its loop, so the next outer value
			  		  	// again goes through all of its entries.
			  		  	params.restoreAll();
  					}
  					solutions.restoreAll();
	  			}
  		  		sensors.restoreAll();
  			}
	  		atmospheres.restoreAll();
  		}
  		background.restoreAll();
  	}
  	// The final flush with -1 runs whatever is left. An empty batch still writes an ID-only file
  	// and starts the child.
  	TestSuperShell(-1, simple, uberCMD, log, brdf, briefMode, massCalc, errFiles);
  	if(log!=null)log.close();
  }
  
  /**
   * Prints the third line of the file with the prefix. Tokens longer than two characters are
   * left-padded to six, so "1234" becomes "  1234", while "ab" stays as it is.
   */
  public static void printCode(String prefix, String exportedFile, file log){
		file currentFile = new file(exportedFile);
		if (currentFile.isReadable()){
			currentFile.reRead();
			currentFile.readln();
			currentFile.readln();
			StringTokenizer st = new StringTokenizer(currentFile.readln());
			String title = "";
			while (st.hasMoreTokens()){
				String next = st.nextToken();
				if (next.length()>2)while (next.length()<6){
					next = " "+next;
				}
				title += " "+next;
			}
			myPrintln(log,prefix+title);
			currentFile.close();
		}
	}
  
  public static String cp(String full){
		try{
			// With no slash, lastIndexOf gives -1 and the whole string is returned.
			return full.substring(full.lastIndexOf("/")+1);
		}catch (Exception e){
			return full;
		}
  }
  
  public static void myPrintln(file f, String message){
	  if (printing)System.out.println(message);
	  // A null log means the message is only echoed to the console.
	  if (f!=null)f.println(message);
  }
  
  public static void myPrint(file f, String message){
	  if (printing)System.out.print(message);
	  if (f!=null)f.print(message);
  }
 
  public static String[] setTo(String el){
	  String arr[] = new String[1];
	  arr[0] = el;
	  return arr;
  }
  
  public static String fslash(String str){
	  return file.fslash(file.purge(str));
  }
  public static String fslash(TextField tf){
	  return file.fslash(purge(tf));
  }
  public static String purge(TextField tf){
	  // A missing field reads as an empty string.
	  if (tf==null)return "";
	  return matUtils.purge(tf.getText());
  }
}
