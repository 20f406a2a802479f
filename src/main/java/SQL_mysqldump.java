/*
 * Dumps every table of the connected database to its own .sql file by running mysqldump through a
 * small wrapper script. prepareBatchFiles must write the wrappers before dumpAll runs. dumpAll
 * resolves the output folder and lists the tables. dumpNext starts one process per table, passing
 * the password through MYSQL_PWD, and drains its output.
 */
import java.io.File;

//**************************************
class SQL_mysqldump
//**************************************
	{
	
	//--------
	public static void prepareBatchFiles()
	//--------
		{
		// dumpNext passes the executable, host, port, user, database and table, then the output
		// file; the password goes to mysqldump through MYSQL_PWD.
		String[] batFile={"@echo off", "%1 --skip-extended-insert --insert-ignore %2 %3 %4 %5 %6 > %7 "};
		// Written to the working directory each run, with arguments 1 to 7 in the order dumpNext
		// supplies.
		new file("mysqldumpWin.bat").to_disk_c(batFile);
		// The output path is quoted here so it may contain spaces.
		String[] shFile={"#!/bin/sh","$1 --skip-extended-insert --insert-ignore $2 $3 $4 $5 $6 > \"$7\" "};
		new file("mysqldumpUni.uni").to_disk_c(shFile);
		try {
			 // Marks the shell wrapper executable. Errors, such as no chmod on Windows, are
			 // ignored.
			 Process p = Runtime.getRuntime().exec("chmod +x mysqldumpUni.uni");
			 p.waitFor();
			}
		catch(Exception e) {}
		}
	
	//--------
	public static void dumpAll(Terminator dashboard, SQLConnector target,String dumpDirPath,String mysqldumpPath)
	//--------
		{
		// If the canonical path fails, a warning is printed and the slash-normalised path is kept.
		String dir = file.fslash(dumpDirPath); try{ dir= file.fslash((new File(dir)).getCanonicalPath()); }
			catch(Exception e) { dashboard.myPrintln("WARNING: can't compute canonical path for: "+dir); }
		String[][] tableNames=SQLConnector.query(target,"show tables;");
		// Starts at index 1 because index 0 is the result header.
		for(int u=1; u<tableNames[0].length; u++) dumpNext(dashboard,target,dir,tableNames[0][u],mysqldumpPath);
		}
	
	//--------
	public static void dumpNext(Terminator dashboard, SQLConnector target,String dir,String table,String mysqldumpPath)
	//--------
		{
		try
			{
			String exe="mysqldumpWin.bat";
			String osname=System.getProperty("os.name");
			// Any OS name without "indows" uses the shell script.
			if(!osname.contains("indows")) exe= "./mysqldumpUni.uni";

			// An argument list, with the password in the environment, keeps it off every command line.
			ProcessBuilder shellCommand = new ProcessBuilder(exe, mysqldumpPath,
				"--host="+target.getActiveUserHost(),
				"--port="+target.getActiveUserPort(),
				"--user="+target.getActiveUserName(),
				target.getActiveUserDatabase(),
				table,
				dir+"/"+table+".sql");
			shellCommand.environment().put("MYSQL_PWD", target.getActiveUserPassword());
			// The echoed command shows no password, since it travels in the environment.
			dashboard.myPrintln(String.join(" ", shellCommand.command()));
			Process p = shellCommand.start();
			// Reading both streams keeps mysqldump from blocking on a full pipe.
			StreamGobbler errorGobbler = new StreamGobbler(p.getErrorStream(), "ERROR: ", true);
			StreamGobbler outputGobbler = new StreamGobbler(p.getInputStream(),"", true);
			errorGobbler.start();
			outputGobbler.start();
			p.waitFor();
			// The short pause lets the readers print the last output before they are stopped.
			Thread.sleep(200);
			errorGobbler.stop();
			outputGobbler.stop();
			}
		catch(Exception e) { e.printStackTrace(); }
		}
	
	}
