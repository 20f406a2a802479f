/*
 * Filters the lines of an XML selection file against a list of allowed names. make rewrites or
 * drops each single-line SelectionItem by matching its Value against the list.
 * clearEmptyCategories then removes SelectionList blocks that are left with no items.
 */
import java.util.StringTokenizer;

public class NewDBXML
{

   /**
    * Repeats until a pass removes nothing, because dropping an inner empty list can empty its
    * parent: an opening A, an opening B, and two closings become an opening A and a closing, and
    * then nothing.
    */
   public static String[] clearEmptyCategories(String text[])
   {
      boolean pop;
      do {
         pop=false;
         for (int i=0; i<text.length-1; i++) {
            if (text[i]!=null && text[i].startsWith("<SelectionList Value=") && text[i+1].startsWith("</SelectionList>")) {
               text[i]=null;
               text[i+1]=null;
               pop=true;
            }
         }
         if (pop==true) {
           stringStack ss = new stringStack();
           for (int i=0; i<text.length; i++) {
                 if (text[i]!=null) ss.push(text[i]);
           }
           text=ss.reverse().toArray();
         }
      } while (pop==true);
      return text;
   }



   public static String find(String here, String[] title)
   {
      try {
         int i = matUtils.generalMatch(here,title);
         if (i>-1) return matUtils.cutExtension(title[i]);
      } catch (Exception e) {}
      return null;
   }





   public static String[] make(String[] currentFile, String[] goodList)
   {
      String[] goodF = new String[goodList.length];
      for (int i=0; i<goodList.length; i++) goodF[i]=goodList[i];
      // Matching is done against the allowed names with their extensions cut.
      goodF = matUtils.cutExtension(goodF);
      // The first three lines are never checked.
      for (int i=3; i<currentFile.length; i++) {
         if (currentFile[i].startsWith("<SelectionItem Value=") && currentFile[i].endsWith("></SelectionItem>")) {
            // Splitting at quotes yields the text before the value, the value itself, and the
            // tail. These are reassembled around the matched name, and a value with no match nulls
            // the line.
            StringTokenizer st = new StringTokenizer(currentFile[i],"\"");
            String out1= st.nextToken()+"\"", out2, out3;
            out2 = find(st.nextToken(),goodF);
            out3 = "\""+st.nextToken();
            if (out2!=null) {
               currentFile[i] = out1+out2+out3;
            } else {
               currentFile[i] = null;
            }
         }
      }
      stringStack ss = new stringStack();
      for (int i=0; i<currentFile.length; i++) {
         if (currentFile[i]!=null) ss.push(currentFile[i]);
      }
      return clearEmptyCategories(ss.reverse().toArray());
   }
}
