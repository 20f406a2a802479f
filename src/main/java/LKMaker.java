/**
 * For each .jpg in a directory, writes a .lk file naming its thumbnail, the image itself, and the
 * next listed names that start with the same base name, which are popped from the shared stack;
 * names starting with "thumb" get no file.
 */
class LKMaker {

 public static void make(String t_filename, 
			 stringStack t_filenames,
			 String t_out_dir) {
  String fn = t_filename.substring(0, t_filename.length() - 4);
  if(fn.startsWith("thumb"))
   return;
  System.out.println(fn);
  file lks = new file(t_out_dir + "/"+fn+".lk");
  lks.reWrite();
  lks.println("thumb_" + t_filename);
  lks.println(t_filename);
  while(!t_filenames.empty()) {
   if(t_filenames.peek().startsWith(fn)) {
    lks.println(t_filenames.pop());
   }
   else
    break;
  }
  lks.close();
 }

 public static void makeAll(String t_input_dir, String t_out_dir) {
  dirComparator dc = new dirComparator();
  stringStack files = new stringStack(dc.getFileList(t_input_dir, ".jpg"));
  while(!files.empty()) {
   LKMaker.make(files.pop(), files, t_out_dir);
  }
 }
}
