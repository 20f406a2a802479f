// dependencies
// 1. file.java
// 2. SQLConnector.java
// 3. SQL_PasteGUI.java

class SQL_HeaderPaste 
{

/**
 * Doubles backslashes and single quotes for a single-quoted SQL literal, so it's becomes it''s.
 */
private static String escapeLiteral(String s)
{
return s.replace("\\", "\\\\").replace("'", "''");
}

public static void pasteNext (SQL_PasteGUI g, SQLConnector sql, String record, String name, String desc)
{

// The table comes from the text after the last dot; an unknown extension leaves it empty, and a
// record without a dot throws here, outside the try.
String fileExt = record.substring(record.lastIndexOf(".")).toLowerCase();

String table  = "";
if (fileExt.startsWith(".nmf")) table = "materials";
if (fileExt.startsWith(".ngf")) table = "materials";

if (fileExt.startsWith(".bak")) table = "backgrounds";
if (fileExt.startsWith(".bck")) table = "backgrounds";
if (fileExt.startsWith(".ngb")) table = "backgrounds";

if (fileExt.startsWith(".atm")) table = "atmospheres";
if (fileExt.startsWith(".sen")) table = "sensors";

if (fileExt.startsWith(".sol")) table = "irradiances";
if (fileExt.startsWith(".irr")) table = "irradiances";

String statement="update "+table+"\n";
       statement=statement+"set description='"+escapeLiteral(desc).replace('<', '~').replace('>', '~')+"'\n";
	   statement=statement+"where name='"+escapeLiteral(name)+"';";
       
String answer = "FAILED";
     
try
{
SQLConnector.command(sql, statement, true);
String test[][] = SQLConnector.query(sql, "select description from "+table+" where name='"+escapeLiteral(name)+"';", true);
// Reports Success only when the stored description equals the raw desc, so text with '<' or '>'
// reports FAILED; any exception also leaves FAILED.
if (test[0][1].equals(desc)) answer = "Success";
}
catch (Exception e) 
{
e.printStackTrace();
}
      
 g.myPrint (statement+" --> "+answer+"\n\n");
}


public static void pasteAll(SQL_PasteGUI g, SQLConnector sql, String inFile)
{
String [] data = (new file(inFile)).to_mem_c();
if (data!=null) 
for (int i=0; i<data.length-2; i++) 
 {
   // A line starting with '*' takes the next two lines as name and description; a '*' in the last
   // two lines is ignored.
   if ((data[i].trim()).length()>0 && data[i].trim().charAt(0) == '*') 
   pasteNext (g, sql, data[i], data[i+1], data[i+2]);
 }
}
}
