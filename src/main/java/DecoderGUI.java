/**
 * Decodes each file listed in the input folder: takes the text after the "XMLParameters" marker on
 * the file's first line, decodes it with EncodingUtilities.Decode and writes it, plus an empty
 * line, under the same name with ".decoded" added in the output folder.
 */
public class DecoderGUI extends Terminator {
	
	@Override
	public void performAction() {
		dirComparator dc = new dirComparator();
		int i;
		String[] files = dc.getFileList(MatInputDir.getText().trim(), "*");
		String dir = MatInputDir.getText().trim();
		String writeDir = MatOutputDir.getText().trim();
		
		String[] data;
		String xml;
		for (i=0; i<files.length; i++) {
			try {
				myPrint("Decoding:\t"+files[i]+"\t\n");
				data = (new file(dir+"/"+files[i])).to_mem_c();
			 	// The offset 14 skips the 13-character marker and one character after it.
			 	xml = data[0].substring(data[0].indexOf("XMLParameters")+14);
				(new file(writeDir+"/"+files[i]+".decoded")).to_disk_c(new String[] {EncodingUtilities.Decode(xml), ""});
				}
			catch (Exception e) {
				e.printStackTrace();
				}
			}
		}

    public DecoderGUI (int x, int y) {
    	USE_NEW_BROWSE_METHOD = true;
    	InLabel = "Input folder files to decode";
    	OutLabel = "Output folder for Decoded files";
    	this.x = x;
        this.y = y;
        printing = true;
        prefName = "decode_pref.txt";
		MAINWINDOWTITLE = "File Decoder GUI";
		MAINBUTTONTITLE = "Decode files";
		MAINPANELHEIGHT = 7;
		MAINFRAMEHEIGHT = 295;
        }   
    }
