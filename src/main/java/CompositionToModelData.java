/*
 * Fills the model_data column from each row's composition text. syncAll selects name, composition
 * and model_data and hands each row to syncNext, which turns "name percent" elements into
 * fractions, wraps them in ModelData and Composition tags, prints the update and runs it through
 * SQLConnector.command.
 */
import java.text.DecimalFormat;

class CompositionToModelData
{
  static final DecimalFormat df8 = new DecimalFormat("0.00000000");
  // converts a "name percent" element into " name fraction", with trailing zeros removed.
  public static String formatNextElement(String input) //"Al 99.5" --> " Al 0.995"
  {
    try
    {
      final String name = file.word(1, input);
      // Example "Al 99.5": 99.5/100 formats as "0.99500000" and the zero loop leaves "0.995".
      String doubleString = df8.format(new Double(file.word(2, input))/100.);
      while (doubleString.endsWith("0")) doubleString = doubleString.substring(0, doubleString.length() -1 );
      // A whole fraction such as "Fe 100" strips to "1.", which loses its point too.
      // Unparsable input comes back unchanged.
      if (doubleString.endsWith(".")) doubleString = doubleString.substring(0, doubleString.length() -1 );
      return " " + name + " " + doubleString;
    }
    catch (Exception ex) { return input; }
  } 
  
  public static void syncNext(String materialName, String composition, String modelData, Terminator terminator, SQLConnector connector, String nefdsTable)
  {
    if (composition == null) return;
    if (composition.equalsIgnoreCase("null")) return;
    terminator.myPrint(materialName + ":\t\n");
    
    // A row whose model_data holds more than five non-blank characters returns before any update,
    // so existing data is never overwritten.
    if (modelData != null && modelData.trim().length() > 5) { terminator.myPrint("ABORTED! model_data field already contained information.\n"); return; }
    String[] splitComponent = composition.split(";");
    String[] outputComponent = new String[splitComponent.length];
    for(int i = 0; i < splitComponent.length; i++)
    {
      outputComponent[i] = formatNextElement(splitComponent[i]);
      // An unchanged element means parsing failed; it is still written, only flagged in the
      // report.
      if (outputComponent[i].equals(splitComponent[i])) 
      {
        terminator.myPrint(" weird element :-P\t");
      }
      if (!outputComponent[i].endsWith(";")) outputComponent[i] = outputComponent[i] + ";";
    }
    // Length counts the elements: "Al 99.5;Mg 0.5" gives Length="2" followed by " Al 0.995; Mg
    // 0.005;".
    String result = "<ModelData>\n<Composition Length=\"" + outputComponent.length + "\">";
    for (int i = 0; i < outputComponent.length; i++) result += outputComponent[i];
    result = result + "\n</Composition>\n</ModelData>";
    String sql = "update " +nefdsTable + "\n";
        // quotes are doubled so the values stay inside their SQL string literals.
        sql+= "set model_data='" + result.replace("'", "''") + "' where name='"+ (materialName == null ? null : materialName.replace("'", "''")) +"';";
    terminator.myPrint(sql+"\n");
    terminator.myPrint(SQLConnector.command(connector, sql)+"\n\n");
  }
  
  public static void syncAll(Terminator terminator, SQLConnector connector, String nefdsTable)
  {
    String sql="select name,composition,model_data from ";
        sql+=nefdsTable+';';   
    String[][] results = SQLConnector.query(connector, sql);
    // The loop starts at 1, so entry 0 of each column is never synced; columns follow the select
    // order.
    for (int i = 1; i < results[0].length; i++)
      syncNext(results[0][i], results[1][i], results[2][i], terminator, connector, nefdsTable);
  }
}
