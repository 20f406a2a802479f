import java.io.File;

/**
 * Copies .jpg files from pathIn to pathOut under the name the caller chose.
 */
public class NewDBImage
{
   String classification,pathIn, pathOut;
   JCopy2 jc2 = new JCopy2();

   public String makeImage(String fromThis, String toThis)
   {
      // Non-jpg files return null so the caller can report failure.
      if (!fromThis.endsWith(".jpg")) return null;
      File f1 = new File(pathIn+"/"+fromThis),
           f2 = new File(pathOut+"/"+toThis);
      try {
         jc2.copyFile(f1,f2);
      } catch (Exception e) { e.printStackTrace(); return null; }
      // A failed copy prints the exception and returns null, which the caller reports as failed.
      return toThis;
   }


   public NewDBImage(String classification, String pathIn, String pathOut)
   {
      this.classification=classification;
      this.pathIn=pathIn;
      this.pathOut=pathOut;
   }


}
