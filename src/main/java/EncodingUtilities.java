/*
 * Turns text or bytes into a two-characters-per-byte form and back: each byte is split into its
 * high and low half-bytes, each subtracted from a base that depends on the byte's position, and
 * decoding subtracts again and recombines them. EncodeFile and writeEncodedFile write the encoded
 * text to disk, and readEncodedFile decodes a file line by line.
 */
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.FileReader;

public class EncodingUtilities {

   static final boolean MASTER_ENCODE_FLAG = true;

   public static void EncodeFile(String fileIn, String encodedFileOut) throws Exception {
	        BufferedReader br = new BufferedReader (new FileReader (fileIn));
	        // The lines are joined with '\n' and encoded as one text, the form readEncodedFile
	        // decodes. writeBytes keeps only the low byte of each char.
	        DataOutputStream dic = new DataOutputStream (new BufferedOutputStream (new FileOutputStream (encodedFileOut)));
	        String line = br.readLine();
	        StringBuilder text = new StringBuilder(line == null ? "" : line);
	        while ((line = br.readLine()) != null) text.append("\n").append(line);
	        dic.writeBytes (Encode (text.toString()));
	        br.close();
	        dic.flush();
	        dic.close();
	    }

   public static void writeEncodedFile(String fileOut, String content) throws Exception {
	        DataOutputStream dic = new DataOutputStream (new BufferedOutputStream (new FileOutputStream (fileOut)));
                dic.writeBytes (Encode (content));
	        dic.flush();
	        dic.close();
	    }

   public static String readEncodedFile(String fileIn) throws Exception {
          BufferedReader br = new BufferedReader (new FileReader (fileIn));
          StringBuffer sb = new StringBuffer();
	   String line;
	   while ((line = br.readLine()) != null) {
              // Decoding restarts at position 0 on each line; encoded bytes lie between 66 and 91,
              // so a file written by EncodeFile holds no line break and is read as one line.
              sb.append(Decode(line));
	   }
	   br.close();
	   return sb.toString();
	}

    //every byte becomes two bytes, one per half-byte, shifted by a position-dependent base
    public static String Encode (String s) {
		final byte[] original = s.getBytes();
		final byte[] encoded = new byte[original.length*2];
		int index = 0;
		int bu;
		final int l = original.length;
		for (int i=0; i<l; i++) {
			// i & 10 is 0, 2, 8 or 10, so the base runs from 81 to 91; for example byte 65 at
			// position 0 has halves 4 and 1 and becomes 77 and 80.
			bu = 81 + (i & 10);
			encoded[index++] = (byte) (bu - ((original[i] & 240)>>4));
			encoded[index++] = (byte) (bu - (original[i] & 15));
			}
		return new String(encoded);
		}
	
	/**
	 * Same scheme as Encode(String), applied to the first howManyElement bytes only.
	 */
	public static String Encode(byte[] origin, int howManyElement) {
                final byte[] encoded = new byte[howManyElement*2];
                int index = 0;
                int bu;
                for (int i=0; i<howManyElement; i++) {
			bu = 81 + (i & 10);
			encoded[index++] = (byte) (bu - ((origin[i] & 240)>>4));
			encoded[index++] = (byte) (bu - (origin[i] & 15));
                        }
                return new String(encoded);
		}
	
	public static String Decode (String s) {
                byte bu;
		final byte[] original = s.getBytes();
		final byte[] decoded = new byte[original.length/2];
		int index = 0;
		for (int i=0; i<decoded.length; i++) {
			bu = (byte) (81 + (i & 10));
			// The two index++ steps read the pair in order, high then low: 81-77=4 shifted to 64
			// plus 81-80=1 gives 65 back; an odd trailing byte is dropped by the halved length.
			decoded[i] = (byte) (((bu - original[index++]) << 4) + (bu - original[index++]));
			}
		return new String(decoded);
		}

	public static byte[] DecodeBytes (String s) {
                byte bu;
		final byte[] original = s.getBytes();
		final byte[] decoded = new byte[original.length/2];
		int index = 0;
		for (int i=0; i<decoded.length; i++) {
			bu = (byte) (81 + (i & 10));
			decoded[i] = (byte) (((bu - original[index++]) << 4) + (bu - original[index++]));
			}
		return decoded;
		}

	}
