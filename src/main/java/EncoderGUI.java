/**
 * Encodes each ".xml" file listed in the input folder with EncodingUtilities.EncodeFile into the
 * output folder under the same name plus ".encoded"; the constructor sets the labels, preference
 * file name, titles and sizes used by the Terminator window.
 */
public class EncoderGUI extends Terminator {
	
	@Override
	public void performAction() {
		dirComparator dc = new dirComparator();
		int i;
		String[] files = dc.getFileList(MatInputDir.getText().trim(), ".xml");
		String dir = MatInputDir.getText().trim();
		String writeDir = MatOutputDir.getText().trim();
		
		for (i=0; i<files.length; i++) {
			try {
				myPrint("Encoding:\t"+files[i]+"\t\n");
				EncodingUtilities.EncodeFile(dir+"/"+files[i], writeDir+"/"+files[i]+".encoded");
				}
			catch (Exception e) {
				e.printStackTrace();
				}
			}
		}

    public EncoderGUI (int x, int y) {
    	USE_NEW_BROWSE_METHOD = true;
    	InLabel = "Input folder files to encode";
    	OutLabel = "Output folder for encoded files";
    	this.x = x;
        this.y = y;
        printing = true;
        prefName = "encode_pref.txt";
		MAINWINDOWTITLE = "File Encoder GUI";
		MAINBUTTONTITLE = "Encode files";
		MAINPANELHEIGHT = 7;
		MAINFRAMEHEIGHT = 295;
        }    
    
    }
