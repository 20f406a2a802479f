import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class JCopy2 {

 public static void main(String[] parms) {
  try {
   JCopy2 jc = new JCopy2();
   // Arguments are the source, then the destination. A missing argument throws, and the exception
   // is printed.
   jc.copyFile(new File(parms[0]), new File(parms[1]));
  }
  catch(Exception e) {
   e.printStackTrace();
  }
 }

 public void copyFile(File in, File out) throws Exception {
  FileChannel ic = new FileInputStream(in).getChannel();
  FileChannel oc = new FileOutputStream(out).getChannel();
  // Copies from position 0 for the size of the source; one transfer may move fewer bytes, so it
  // goes on from where the last one ended.
  for (long pos = 0; pos < ic.size(); ) pos += ic.transferTo(pos, ic.size() - pos, oc);
  ic.close();
  oc.close();
 }
}
