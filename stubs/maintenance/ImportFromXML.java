// Stand-in for maintenance.ImportFromXML of the outside maintenance program,
// which "Run XML ingest program" (IngestProgGUI)
// runs with no arguments from the class path NEF_Maintenance/NEF14DEV.zip:... . Like it, it reads
// NEF_Maintenance/Properties/NEF_SQL_13.properties, written by the tool just before; it prints which
// database at which URL it would import XML files into, and adds that line to
// NEF_Maintenance/maintenance.log, since the tool only echoes the output. The build puts it in
// NEF_Maintenance/NEF14DEV.zip.
package maintenance;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Properties;

public class ImportFromXML {
	public static void main(String[] args) throws Exception {
		File props = new File("NEF_Maintenance/Properties/NEF_SQL_13.properties");
		Properties p = new Properties();
		try (FileReader in = new FileReader(props)) {
			p.load(in);
		}
		String line = "ImportFromXML: import XML files into database " + p.getProperty("NEF_DBName") + " at " + p.getProperty("NEF_URL");
		System.out.println(line);
		try (FileWriter log = new FileWriter(new File(props.getParentFile().getParentFile(), "maintenance.log"), true)) {
			log.write(line + "\n");
		}
	}
}
