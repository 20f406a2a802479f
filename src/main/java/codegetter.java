/*
 * Lists every .nmf and .ngf material file in the input folder and prints one report row per file.
 * Each row holds the material name, the old data code (for older-format files only) and a code
 * from nef10converter. Files whose fourth line starts with "nef" are rewritten into the output
 * folder with that code on line three. performAction looks only at the first listed file to choose
 * the header and column layout, then walks the whole list.
 */
import java.awt.event.ActionListener;

public class codegetter extends Terminator implements ActionListener{
	
	public void provideHelp(){
		helpCanvas.setLayoutGrid(j, 8, MAINPANELHEIGHT+1);
		helpCanvas.setMessage(menuButton[0], 0, 0, "Path to the folder containing NMF material files. For NEF 9 files,\na NEF 10 datacode is calculated and printed on the scrren.\nFor NEF 10 input, files with updated data codes are created.");
		helpCanvas.setMessage(menuButton[1], 0, 2, "Path of folder to which to output updated files");
		helpCanvas.setMessage(null, 0, 5, "File name (with path) to capture the program's runtime report.");
	}
	
	public void performAction(){
		
		dirComparator dc = new dirComparator();

		// Either list is null when the folder cannot be listed. union can leave null slots at the
		// tail, which the main loop skips.
		String[] nmfList = dc.getFileList(MatInputDir.getText(), ".nmf");
		String[] ngfList = dc.getFileList(MatInputDir.getText(), ".ngf");
		
	    String nmf_or_ngf = "negative";
		String[] list = nmfList;
		if(list==null)list = ngfList;
		else{ 
			if(ngfList!=null)list = dc.union(list, ngfList);
		}
		
		if(list==null){
			System.out.println("No .nmf or .ngf files were found in the input directory.");
		    // A one-slot array holding null keeps the loop below valid while producing no rows.
		    list = new String[1];
		    list[0] = null; 
		}
		else{
			try{
				file f = new file(MatInputDir.getText(), list[0]);
				if(f.exists()){
					f.reRead();
					for(int LCV = 0; LCV < 3; LCV++)
						f.readln();
					// Only the first file's fourth line, or an .ngf name, picks the two-column
					// header. If the file is missing or reading throws, nmf_or_ngf stays
					// "negative" and the old-code column never appears.
					if(f.readln().toLowerCase().startsWith("nef")||list[0].toLowerCase().endsWith(".ngf")){
						String padding = "";
						if(list[0].toLowerCase().endsWith(".ngf"))
							padding += "                             ";
						nmf_or_ngf = "new/ngf";
						myPrintln(" ");
						myPrintln("Name          " + padding + "New Code");
					}
					else{
						nmf_or_ngf = "old/nmf";
						myPrintln(" ");
						myPrintln("Name         Old Code\t\t      New Code");
					}
					f.close();
				}
			}
			catch(Exception e){}
		}
		

		
		for(int LCV = 0; LCV < list.length; LCV++){
			if(list[LCV]!=null){
				
				String name = list[LCV];
				file nmf = new file(MatInputDir.getText()+ "/" + list[LCV]);
				nmf.reRead();
				String[] mem = nmf.to_mem();
				nmf.close();
				if(mem!=null){
					if(mem.length > 20){
						String matname = file.word(1, mem[0]);
						String oldcode = file.word(2, mem[1], ";");
						if(oldcode!=null){
							// The old code is cut to 10 characters, and one with neither a '7' nor
							// a '3' is shown as "  *  ".
							if(oldcode.length() > 10)oldcode = oldcode.substring(0,10);
							if(!oldcode.contains("7") && !oldcode.contains("3")){
								oldcode = "  *  ";
							}
						}
						list[LCV] = matname;
						if(list[LCV].length() < 11)list[LCV]+=" ";
						list[LCV]+="   ";
						
						if(nmf_or_ngf.equals("old/nmf"))list[LCV]+=oldcode+"\t\t";

						if(name.toLowerCase().endsWith(".ngf")){
							while(list[LCV].length() < 40)list[LCV] += " ";
						}
						
						String newcode = "";
				        // A code shorter than two characters, or an exception, prints "Undefined".
				        // The first two spaces of the code become tabs to line up the columns.
				        try{ newcode = nef10converter.getCode(mem);
				        	if(newcode.length()<2)newcode = "Undefined";
				        }catch(Exception e){newcode = "Undefined";}
						list[LCV]+=" "+newcode.replaceFirst(" ", "\t").replaceFirst(" ", "\t");
						
						
						// write to file under old name (but new directory).
						System.out.print(list[LCV]);
						// Only files whose fourth line starts with "nef" are written, under their
						// original name, with line three replaced by the new code.
						if(mem[3].toLowerCase().startsWith("nef")){
							file output = new file(MatOutputDir.getText()+"/"+name);
							output.reWrite();
							mem[2] = newcode;
							output.to_disk(mem);
							output.close();
							myPrint("\tWritten to: "+output.getName());
						}
						myPrintln("");
					}
					else {
						
						while(list[LCV].length() < 40)
							list[LCV]+=" ";
						myPrintln(list[LCV]+"File structure error.");
					}
				}
			}
		}
	}
	

	public codegetter(int x, int y){
		this.x = x;
		this.y = y;
		prefName = "cg_pref.txt";
		MAINWINDOWTITLE = "Code Getter";
		MAINBUTTONTITLE = "List & Write New Datacodes";
	}
}
