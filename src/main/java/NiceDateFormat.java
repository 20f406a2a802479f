/**
 * Takes slash-separated fields 1 and 3 of a trimmed date as month and year, returning month name,
 * dash, year; failures print a warning and return a space.
 */
class NiceDateFormat
{
   public static String format(String line)
   {
      try {
         line = line.trim();
         String month = file.word(1,line,"/");
         String year = file.word(3,line,"/");
         return GetDateTime.nameMonth(month)+"-"+year;
      } catch (Exception e1) {
        System.out.println("\nINVALID DATA DETECTED!!!\n\n");
      }
      return " ";
   }

}
