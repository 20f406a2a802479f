/**
 * Copies each .txt and .sql file from inputDir into outputDir, turning every literal backslash-n
 * in its lines into a real line break; each copy's name is the original plus ".with-newlines." and
 * file.getExtension's result.
 */
class NewLinePaster
{
   public static void newLineNext(Terminator ter, String fn, String inputDir, String outputDir)
   {
      file f = new file(inputDir+"/"+fn);
      String tx[] = f.to_mem_c();
      for (int t=0; t<tx.length; t++) tx[t] = tx[t].replaceAll("\\\\n","\n");
      file out = new file(outputDir+"/"+fn+".with-newlines."+file.getExtension(fn));
      out.to_disk_c(tx);
   }


   public static void newLineAll(Terminator ter, String inputDir, String outputDir)
   {
      dirComparator d = new dirComparator();
      String[] all = d.getFileList(inputDir,".txt\n.sql");
      if (all==null) ter.myPrint("no matching files in input directory\n");
      else {
         for (int a=0; a<all.length; a++) {
            newLineNext(ter, all[a], inputDir, outputDir);
         }
      }
   }


}
