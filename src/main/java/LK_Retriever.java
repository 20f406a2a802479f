class LK_Retriever {

 /**
  * Pushes nothing when the .lk file is missing. Lines "a.jpg" and "b.jpg" give Length="2">a,
  * b</PictureNames>.
  */
 public static void pushLK(stringStack t_output, String t_filename) {
  String lk_filename = "imagelinks/"+file.cutExtension(t_filename)+".lk";
  file lk = new file(lk_filename);
  if(!lk.exists())
   return;
  String [] data = (new file("imagelinks/"+file.cutExtension(t_filename)+".lk")).to_mem_c();
  String line2 = "         <PictureNames Length=\"" + data.length + "\">";
  for(int i = 0 ; i < data.length ; i++) {
   line2 += file.cutExtension(data[i].trim());
   line2 += ", ";
  }
  // Removes the trailing ", ".
  line2 = line2.substring(0, line2.length() - 2);
  t_output.push(line2+"</PictureNames>");
 }
 
}
