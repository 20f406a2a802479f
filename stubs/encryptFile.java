// Stand-in for encryptFile, the outside program that "Create Patch File From XML/JPG" (XML_PatchGUI)
// runs as: java -cp Ingest_Program/<jar>:Ingest_Program/. encryptFile <in.xml> <out.nif>
// It writes <out.nif> as "XMLParameters=" followed by EncodingUtilities.Encode of the whole input,
// the form that "Decode NEF storage files" (DecoderGUI) reads back. The build compiles it into
// Ingest_Program/ beside a copy of the program's EncodingUtilities class.
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

public class encryptFile {
	public static void main(String[] args) throws Exception {
		String xml = new String(Files.readAllBytes(Paths.get(args[0])));
		try (FileOutputStream out = new FileOutputStream(args[1])) {
			out.write(("XMLParameters=" + EncodingUtilities.Encode(xml)).getBytes());
		}
	}
}
