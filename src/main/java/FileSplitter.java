/*
 * Splits a file into parts with three-digit number suffixes in a target folder, and joins such
 * parts back into one file named after a part without its suffix.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

class FileSplitter {

	public static void merge (String smallestFile, String saveDir){
		try {
			String cut = file.cutPath(smallestFile);
			cut = file.cutExtension(cut);
			FileOutputStream fos = new FileOutputStream(saveDir+"/"+cut);		
			for (int i=1; i<=999; i++) {
				String number = ""+i;
				while (number.length() < 3) number = "0"+number;
				// Parts are read from the folder of the given part, starting at .001 and stopping
				// at the first missing number.
				File f = new File(file.cutExtension(smallestFile)+"."+number); 
				if (f.exists()) {
					byte[] data = new byte[(int)f.length()];
					FileInputStream fis = new FileInputStream(f);
					fis.read(data);
					fis.close();
					fos.write(data);
					}
				else break;	
				}
			fos.close();		
			}
			catch (Exception e) {e.printStackTrace();}
		}
	
	public static void split (String smallFile, String saveDir, int numberOfParts) {
		try {
			File f = new File(smallFile);
			long fileLength = f.length();
			int size = (int)(fileLength/numberOfParts);
			byte[] data = new byte[size]; 
			int read;
			FileInputStream fis = new FileInputStream(smallFile);
			for (int i=1; i<=numberOfParts; i++) {
				// For example 10 bytes in 3 parts gives size 3, so the parts hold 3, 3 and 10-6=4
				// bytes.
				if (i == numberOfParts) data = new byte[(int)(fileLength - (long)size*(numberOfParts-1))]; //last part takes the remainder
				read = fis.read(data); //read the bytes
				String number = ""+i;
				while (number.length() < 3) number = "0"+number;
				String cut = file.cutPath(smallFile);
				FileOutputStream fos = new FileOutputStream(saveDir+"/"+cut+"."+number);
				// Only the count actually returned by read is written.
				fos.write(data, 0, read);
				fos.close();
				}
			fis.close();
			}
		catch (Exception ex) {
			ex.printStackTrace();
			}
		}

	}
