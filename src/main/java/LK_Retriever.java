/**
 * If imagelinks holds a .lk file for the given name, pushes one PictureNames element whose Length
 * is the line count and whose text lists each line, without its extension, separated by commas.
 */
class LK_Retriever {

 public static void pushLK(stringStack t_output, String t_filename) {
  String lk_filename = "imagelinks/"+file.cutExtension(t_filename)+".lk";
  file lk = new file(lk_filename);
  if(!lk.exists())
   return;
  String [] data = (new file("imagelinks/"+file.cutExtension(t_filename)+".lk")).to_mem_c();
  String pictureNames = "         <PictureNames Length=\"" + data.length + "\">";
  for(int i = 0 ; i < data.length ; i++) {
   pictureNames += file.cutExtension(data[i].trim());
   pictureNames += ", ";
  }
  pictureNames = pictureNames.substring(0, pictureNames.length() - 2);
  t_output.push(pictureNames+"</PictureNames>");
 }
 
}
