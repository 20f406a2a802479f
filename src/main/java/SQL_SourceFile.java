class SQL_SourceFile {
	/**
	 * Writes two launcher scripts that pass four arguments to the mysql executable and redirect
	 * the fifth file in as input.
	 */
	public static void prepareBatchFiles(String pathToMysql) {
		String[] a;
		String content = "\"" + pathToMysql + "\" ";
		// sourceNext passes host, port, user and database, then the dump file as %5; the password
		// goes to mysql through MYSQL_PWD.
		content += "%1 %2 %3 %4 < %5 ";
		a = new String[] {content}; 
		(new file("mysqlIngestWin.bat")).to_disk_c(a); //Write to disk
		
		content = pathToMysql+" "+"$1 $2 $3 $4 < $5 ";
		a = new String[] {"#!/bin/sh", content}; 
		(new file("mysqlIngestUni.uni")).to_disk_c(a); //Write to disk
		
		// Makes the shell script runnable. Any failure, such as chmod missing on Windows, is
		// ignored.
		try {Runtime.getRuntime().exec("chmod +x mysqlIngestUni.uni").waitFor();} catch (Exception e) {}
	}
	
	public static void sourceNext(SQL_PasteGUI t, SQLConnector c, String dumpFile) {
		try {
			String commandLine;
			commandLine = "mysqlIngestWin.bat"; //File won't run in Windows without the .bat file ending.
			String osName = System.getProperty("os.name");
			// "indows" matches "Windows" whatever the case of the first letter.
			if (!osName.contains("indows")) {commandLine = "./mysqlIngestUni.uni";} //Strip the .bat tag and run as per *nix normal.
			// An argument list, with the password in the environment, keeps it off every command line.
			ProcessBuilder builder = new ProcessBuilder(commandLine,
				"--host="+c.getActiveUserHost(),
				"--port="+c.getActiveUserPort(),
				"--user="+c.getActiveUserName(),
				c.getActiveUserDatabase(),
				dumpFile);
			builder.environment().put("MYSQL_PWD", c.getActiveUserPassword());
			t.myPrintln(String.join(" ", builder.command()));
			Process process = builder.start();
			//Start up a stream gobbler to consume the output of standard error
			StreamGobbler errorGobbler = new StreamGobbler(process.getErrorStream(),"ERROR: ", true);
			//Start up a stream gobbler to consume the output of standard output
			StreamGobbler outputGobbler = new StreamGobbler(process.getInputStream(),"", true);
			errorGobbler.start();
			outputGobbler.start();
			//Wait for the command to end.
			process.waitFor();
			//Wait a little bit more to make sure the stream gobblers don't lag behind
			Thread.sleep(200);
			errorGobbler.stop();
			outputGobbler.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
