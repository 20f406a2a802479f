/*
 * Turns NEF XML files into encoded .nif files. performAction lists the input .xml files and either
 * encodes each one or has XML_Combiner merge them first and encodes the merged file. For each
 * file, appendNext adds the user's extra SQL lines just after the opening NEFData tag and saves a
 * copy under working_folder_nef10. encryptNext then runs the encryptFile class in a separate java
 * process with that copy and the .nif target.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class XML_PatchGUI extends Terminator{

	AdditionalTextFrame atf;
	JTextField combinedName;

	public XML_PatchGUI(int X, int Y){

		atf = new AdditionalTextFrame("Press to input additional SQL commands",X,Y);

		USE_NEW_BROWSE_METHOD = true;

		InLabel = "Input XML directory";

        OutLabel = "Output NIF directory";

		CUSTOMPANEL = new JPanel[4];
		CUSTOMPANEL[0] = pair.q(new JLabel(""));
        CUSTOMPANEL[1] = pair.q(atf);

		x = X;
		y = Y;

		printing = true;
		prefName = "XML_patch_pref.txt";
		MAINWINDOWTITLE = "XML Patch GUI";
		MAINBUTTONTITLE = "Make patch from XML";

		MAINPANELHEIGHT = 11;
		MAINFRAMEHEIGHT = 385;

		combinedName = new JTextField("");
        CUSTOMPANEL[2] = pair.q(new JLabel(" Name of combined file (leave blank to not combine)"));
        CUSTOMPANEL[3] = pair.q(combinedName);
	}
	/**
	 * Errors are printed, not thrown, so a failed run does not stop the loop in performAction.
	 */
	public static void execNext(String[] command){
		System.out.println(String.join(" ", command));
		try{
			final Process p = (Runtime.getRuntime()).exec(command);
			// Both of the process's output streams are drained in their own threads, with stderr
			// lines prefixed "ERROR: ", and the output is copied to the console.
			StreamGobbler gob = new StreamGobbler(p.getErrorStream(),"ERROR: ",true);
			StreamGobbler gobo = new StreamGobbler(p.getInputStream(),"",true);
			gob.start();
			gobo.start();
			p.waitFor();
			// The short pause after waitFor gives the gobblers time to pass on the last output
			// before they are stopped.
			Thread.sleep(200);
			gob.stop();
			gobo.stop();
		} catch (final Exception ee){
			ee.printStackTrace();
		}
	}
	public String appendNext(String folder, String file){
		String sql = "<NEFData>\n";
		String content = "";
		try{

			// An empty text area still splits to one empty string, so one empty <SQL> element is
			// always added. For "A\nB" the header becomes "<NEFData>\n<SQL> A </SQL>\n<SQL> B
			// </SQL>\n".
			String[] p = atf.getUserText().split(new String("\n"));

			if( p != null ){
				for( int q = 0; q <  p.length; q ++ ){
					sql += "<SQL> " + p[q] + " </SQL>\n";
				}
			}

			byte[] temp = new byte[ (int)((new File(folder + "/" + file)).length()) ];
			FileInputStream fis = new FileInputStream(folder + "/" + file);
			fis.read(temp);
			fis.close();

			// Only the first <NEFData> is replaced, and sql begins with that same tag, so the SQL
			// lines end up just inside it.
			content = (new String(temp)).replaceFirst("<NEFData>",sql);
		} catch (Exception e){
			e.printStackTrace();
		}
		// If reading failed, content is still "", so this builds a new document holding only the
		// SQL lines.
		if(content.contains("<NEFData>") == false){
			//handle possible malformed xml
			content = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
					  "<NEFData>\n" +
					  sql +
					  "\n</NEFData>";
		}
		String saveFile = "working_folder_nef10/" + file;
		try{
			byte[] bytes = content.getBytes();
			FileOutputStream fos = new FileOutputStream(saveFile);
			fos.write(bytes);
			fos.flush();
			fos.close();					
		} catch( Exception e ){
			e.printStackTrace();
		}
		return saveFile;
	}
	public void encryptNext(String inFolder, String outFolder, String filename){
		String infile = appendNext(inFolder, filename);
		// The .nif name is the input name without its extension, placed in outFolder; the input
		// passed on is the working copy that appendNext returns.
		String outfile = outFolder + "/" + file.cutExtension(filename) + ".nif";
		char DIVIDE = ';';
		// Windows gets ';' as class-path separator and quoted paths. Other systems get ':' and
		// have quotes turned into spaces. Each path is one argument, spaces and all.
		if(java.lang.System.getProperty("os.name").indexOf("indow") == -1){
			DIVIDE = ':';
			infile = infile.replace('"',' ');
			outfile = outfile.replace('"',' ');
		} else {
			infile = "\"" + infile + "\"";
			outfile = "\"" + outfile + "\"";
		}
		String key = "Ingest_Program/NEFDS12224.jar";
		String base = key + DIVIDE;
		String path = "Ingest_Program/.";
		// The class path joins the jar and the Ingest_Program folder with the separator chosen
		// above.
		String[] cross = {"java", "-cp", base + path, "encryptFile", infile, outfile};
		execNext(cross);
	}
	public void performAction(){
		
		String inFolder = file.fslash(MatInputDir.getText().trim());
		String outFolder = file.fslash(MatOutputDir.getText().trim());

		String[] filenames = (new dirComparator()).getFileList(inFolder,".xml");

		if(combinedName.getText().trim().length() < 1){
			//not combining
			for(int i = 0; i < filenames.length; i ++){
				encryptNext(inFolder, outFolder, filenames[i]);
			}
		} else {
			//combine and then encrypt
			encryptNext(outFolder, outFolder, XML_Combiner.combineAll(inFolder, outFolder, filenames, combinedName.getText().trim()));
		}

		return;
	}
}
