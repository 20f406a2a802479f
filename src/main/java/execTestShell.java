/*
 * Runs one batch file of external commands and then ends the JVM. The file's first line is an ID
 * line, and each later group of five lines is a printed label, a command, an error name, a BRDF
 * flag and a mode. For each group, cmdExecute starts the command and pumps its error and output
 * streams through two StreamGobbler threads set up with the group's flags. It waits for the
 * process and then stops both threads. printFilter is a separate helper that compares a line with
 * the first line it was given.
 */
import java.util.StringTokenizer;


public class execTestShell{

	/**
	 * Assigned in shell before any call to cmdExecute, which uses it to start each process.
	 */
	Runtime rt;
	/**
	 * Assigned only on the first call, so every later line is compared with that first line.
	 */
	String lastPrint;
	/**
	 * Returns the first line unchanged and, for later lines, only the tokens that differ from the
	 * first line at the same position. Example: first "a b c", then "a x c d" gives "x ", since
	 * "d" has no partner.
	 */
	public String printFilter(String line){
		String newLine = "";
		if (lastPrint!=null){
			StringTokenizer tokenLine = new StringTokenizer(line);
			StringTokenizer lastTokenLine = new StringTokenizer(lastPrint);
			System.out.println(">>>"+line+"<<<");
			System.out.println(">>>"+lastPrint+"<<<");
			// The comparison stops when either line runs out of tokens, so extra tokens in the new
			// line are dropped.
			while (tokenLine.hasMoreTokens()&&lastTokenLine.hasMoreTokens()){
				String token = tokenLine.nextToken();
				if (!token.equals(lastTokenLine.nextToken()))newLine = newLine + token + " ";
			}
		}else{
			lastPrint = line;
			return line;
		}
		return newLine;
	}
	
	public void cmdExecute(String outLine,
						   String command,
						   String errName,
						   String brdfVal,
						   String modeFlag)
	{
		matUtils.sleep(100);
		try{
			boolean brdf 		= brdfVal.equals("true");
			boolean briefMode 	= modeFlag.equals("brief");
			boolean massCalcMode= modeFlag.equals("mass calc");

			// Mass-calc mode always implies brief mode for the gobblers.
			if (massCalcMode)briefMode = true;

			System.out.print("\n("+errName+")"+outLine);

			Process p = rt.exec(command);
			if (errName.equals("null"))errName = null;
			
			StreamGobbler errorGobbler = new StreamGobbler(p.getErrorStream(), "ERROR: ",true);            
			StreamGobbler outputGobbler = new StreamGobbler(p.getInputStream(), "",true);
			errorGobbler.setBRDF(brdf);
			errorGobbler.setMassCalcMode(massCalcMode);
			errorGobbler.setBriefMode(briefMode);
			errorGobbler.start();
			outputGobbler.setBRDF(brdf);
			outputGobbler.setMassCalcMode(massCalcMode);
			outputGobbler.setBriefMode(briefMode);
			outputGobbler.start();
			  
			p.waitFor();
			  
			// The extra 200 ms after the process ends gives the gobbler threads time to drain what
			// remains before they are stopped.
			Thread.sleep(200);
			errorGobbler.stop();
			outputGobbler.stop();
			  
		}catch (Exception e){e.printStackTrace();} 
	}
	
	public void shell(String commandList){
		
	  file f = new file(commandList);
	  rt = Runtime.getRuntime();
	  if (f.exists()){	
		  stringStack ss = new stringStack(f.to_mem_c());
		  // The first line popped is the "ID=..." header written by execTestSuperShell.
		  System.out.println ("----------=========== execTestShell "+ss.pop() + " initiated ============-------");
		  // each command takes five lines: printed line, command, error name, BRDF flag, mode
		  while (!ss.empty()){
			  // A trailing group shorter than five lines is printed as ignored. Otherwise Java
			  // evaluates the five pop() arguments left to right, so they map to label, command,
			  // error name, BRDF flag and mode in file order.
			  if (ss.length<5){
				  while(!ss.empty())System.out.println("IGNORED: "+ss.pop());
			  }else	cmdExecute(ss.pop(),ss.pop(),ss.pop(),ss.pop(),ss.pop());
		  }
		  // Deleting the file tells the launching loop in execTestSuperShell that the batch ran.
		  f.delete();
	  }else{
		  System.out.println ("----------=========== blank execTestShell ignored ============-------");
	  }
	  // The JVM exits with status 1 whether or not the batch file existed.
	  rt.exit(1);
	}
	
	public static void main (String [] args){
		// args[0] is the path of the batch file.
		new execTestShell().shell(args[0]);
	}
}
