import java.io.File;

//**************************************
class SQL_mysqldump
//**************************************
	{
	
	//--------
	public static void prepareBatchFiles()
	//--------
		{
		String[] batFile={"@echo off", "%1 --skip-extended-insert --insert-ignore %2 %3 %4 %5 %6 %7 > %8 "};
		new file("mysqldumpWin.bat").to_disk_c(batFile);
		String[] shFile={"#!/bin/sh","$1 --skip-extended-insert --insert-ignore $2 $3 $4 $5 $6 $7 > \"$8\" "};
		new file("mysqldumpUni.uni").to_disk_c(shFile);
		try {
			 Process p = Runtime.getRuntime().exec("chmod +x mysqldumpUni.uni");
			 p.waitFor();
			}
		catch(Exception e) {}
		}
	
	//--------
	public static void dumpAll(Terminator dashboard, SQLConnector target,String inputDirPath,String outputDirPath)
	//--------
		{
		String dir = file.fslash(inputDirPath); try{ dir= file.fslash((new File(dir)).getCanonicalPath()); }
			catch(Exception e) { dashboard.myPrintln("WARNING: can't compute canonical path for: "+dir); }
		String[][] tableNames=SQLConnector.query(target,"show tables;");
		for(int u=1; u<tableNames[0].length; u++) dumpNext(dashboard,target,dir,tableNames[0][u],outputDirPath);
		}
	
	//--------
	public static void dumpNext(Terminator dashboard, SQLConnector target,String dir,String table,String args)
	//--------
		{
		try
			{
			String exe="mysqldumpWin.bat";
			String osname=System.getProperty("os.name");
			if(!osname.contains("indows")) exe= "./mysqldumpUni.uni";

			String shellCommand = exe+" "+args;
			shellCommand+= " \"--host="+target.getActiveUserHost()+"\"";
			shellCommand+= " \"--port="+target.getActiveUserPort()+"\"";
			shellCommand+= " \"--user="+target.getActiveUserName()+"\"";
			shellCommand+= " \"--password="+target.getActiveUserPassword()+"\"";
			shellCommand+= " "+target.getActiveUserDatabase();
			shellCommand+= " "+table;
			shellCommand+= " \""+dir+"/"+table+".sql\"";
			if(!osname.contains("indows")) shellCommand= shellCommand.replace('"',' ');
			// the password is masked in the printed command
			dashboard.myPrintln(shellCommand.replace("--password="+target.getActiveUserPassword(),"--password=****"));
			Process p = Runtime.getRuntime().exec(shellCommand);
			StreamGobbler errorGobbler = new StreamGobbler(p.getErrorStream(), "ERROR: ", true);
			StreamGobbler outputGobbler = new StreamGobbler(p.getInputStream(),"", true);
			errorGobbler.start();
			outputGobbler.start();
			p.waitFor();
			Thread.sleep(200);
			errorGobbler.stop();
			outputGobbler.stop();
			}
		catch(Exception e) { e.printStackTrace(); }
		}
	
	}
