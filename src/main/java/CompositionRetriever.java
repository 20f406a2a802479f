/**
 * Builds a Composition tag from the last lines of a text array. findCompIndex walks up from the
 * end, skipping blank lines and lines containing UUU, CCC, SRL or SNF, and returns the first line
 * whose first two words are equal; any other line ends the search with "Invalid composition list"
 * in status[0]. getComposition uses that line as Length and appends each later line's first two
 * words.
 */
class CompositionRetriever
{
 static int findCompIndex(String[] status, String[] str)
 {
  for (int index=str.length-1; index>0; index--)
  {
   if (str[index].trim().equals("")) continue;

   if (file.word(1, str[index]).equals(file.word(2, str[index])))
   {
    return index;
   }
   else if (str[index].contains("UUU") || str[index].contains("CCC") || str[index].contains("SRL") || str[index].contains("SNF"))
    continue;
   else break;
  }
  status[0]="Invalid composition list";
  return -1;
 }

 
 public static String getComposition(String[] status, String[] str)
 {
  final String field="<Composition Length=\"";
  String result;
  int lastLine=findCompIndex(status, str);
  // Without such a line there is no composition; the error text is left in status[0].
  if (lastLine<0) return "";
  result=field+str[lastLine].trim()+"\">";
  
  for (int i=lastLine+1; i<str.length; i++)
  {
    result = result + file.word(1, str[i]).trim() + ",\t" + file.word(2, str[i]);
    if (i < str.length - 1) result += ";";
    else result += "</Composition>";
  }

  return result;
 }
}
