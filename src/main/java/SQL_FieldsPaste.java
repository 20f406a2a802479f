/*
 * Adds table columns from a header line, then fills them record by record with UPDATE statements
 * and reports progress through the GUI. pasteAll reads the input file, sends the first nonblank
 * line to makeFields, and sends every later nonblank line, after character cleanup, to pasteNext.
 * makeFields sets the separator and fills fields and fieldTypes, indexed by header column, and
 * pasteNext reads them, so makeFields must run first on the same instance. pasteNext prints one
 * symbol per field: '.' updated, '0' empty flag set to 0, 'f' flag skipped, 'd' date converted,
 * '+' column widened, '?' not widened, ' ' no matching row.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

// dependencies
// 1. file.java
// 2. SQLConnector.java
// 3. SQL_PasteGUI.java

class SQL_FieldsPaste 
{
 /**
  * makeFields switches this to a comma when the header has commas but no tab; pasteNext and
  * pasteAll split with it.
  */
 char   sepChar 		= '\t';
 /**
  * Indexed by header column number from 2 to 98; slots 0 and 1 stay null, and pasteNext skips null
  * slots.
  */
 String    [] fields 	= new String [99];
 String    [] fieldTypes = new String [99];
 /**
  * Holds the longest quoted value that forced a widening so far in this run, starting at 0; it is
  * not read from the database.
  */
 int       [] fieldLengths = new int [99];

private static String quoteIdentifier(String name)
{
// Backtick-quotes a name and doubles inner backticks, so a`b becomes `a``b`.
return "`"+name.replace("`", "``")+"`";
}

private static String escapeLiteral(String s)
{
// Doubles backslashes and single quotes for use inside a single-quoted literal, so O'Brien becomes
// O''Brien.
return s.replace("\\", "\\\\").replace("'", "''");
}

public static String removeQuotes(String s)
{
// Removes at most one double quote from each end, each end checked on its own.
if (s.startsWith("\"")) s = s.substring(1);
if (s.endsWith("\"")) s = s.substring(0, s.length()-1);
return s;
}

public static String correctHyphens(String s)
{
// Works on the bytes of the platform default charset, so each byte of a multibyte character
// becomes its own hyphen.
byte [] b = s.getBytes();
// The loop stops before the last byte, so that byte is never changed; a '?' that follows a space
// becomes '-'.
for (int i=0; i<b.length-1; i++)
 {
 if (b[i]<0) b[i]=45;
 else if (b[i]>126) b[i]=45;
 else if (b[i]==32 && b[i+1]==63) b[i+1]=45;
 }
return new String(b);
}

public static String select_if_DB_item (String fieldname, String value, String tablename)
 {
 // when the fields name is DB Item, I convert to a table name determined from the value
 fieldname = fieldname.trim();
 value=value.trim();
 value = value.toLowerCase();

 // Only a field named db_item or db item, in any case, chooses the table; any other field returns
 // tablename unchanged.
 if (!fieldname.equalsIgnoreCase("db_item") && !fieldname.equalsIgnoreCase("db item")) return tablename;
 
 // For example, 'Group 7' becomes 'materials', 'Sensor' becomes 'sensors', and 'atmospheres' stays
 // as it is.
 if (value.startsWith("group")) value="material";
 if (!value.endsWith("s")) value = value+"s";
 return value;
 } 

public void makeFields(SQL_PasteGUI g, SQLConnector sql, String header, String table)
{
if (header.indexOf("\t")<0 && header.indexOf(",")>=0) sepChar = ',';

String prev="";

// Column 1 holds the record name used in WHERE clauses, so fields start at column 2.
for (int i=2; i<99; i++)
 {
 String fieldName=file.word(i, header, ""+sepChar).trim(); 
 fieldName=fieldName.replace (' ', '_');
 fieldName=fieldName.replace ('/', '-');
 fieldName=fieldName.toLowerCase();

 // Because the loop ends here, every slot after the repeated name stays null.
 if (fieldName.equals(prev)) return; // do not add more fields if the name is repeated;

 String fieldType = "CHAR(50)";
 // Later checks win, so 'flag_date' ends as DATE while 'flags' becomes TINYINT(1); anything else
 // is CHAR(50).
 if (fieldName.contains("flag"))   fieldType = "TINYINT(1)";
 if (fieldName.equals("created"))  fieldType = "DATE";
 if (fieldName.equals("modified")) fieldType = "DATE";
 if (fieldName.contains("date"))   fieldType = "DATE";
 fieldTypes[i] = fieldType;

 String statement="alter table "+table+" ";
         statement=statement+"add "+quoteIdentifier(fieldName)+" "+fieldType+";";
 // Undo drops the same column; the table name is inserted unquoted.
 String removeField = "alter table "+table+" ";
 	 removeField = removeField+"drop "+quoteIdentifier(fieldName)+";";

// make buttons
JButton addButton;
JButton UNDOButton;

        addButton = new JButton("Add field");

        UNDOButton = new JButton("Undo");

 JPanel [] myContentPane = new JPanel[1];
       	myContentPane[0] = new JPanel();
	myContentPane[0].setLayout (new BorderLayout());

JPanel buttonPanel   = new JPanel();
       buttonPanel.setLayout (new FlowLayout());
       buttonPanel.add (UNDOButton);
       buttonPanel.add (addButton);
myContentPane[0].add    ("North", buttonPanel);
        
// end of panel

// With "based on DB_Item" the table is known only per record, so no field is added.
boolean f = !table.equals("based on DB_Item") && SQLConnector.command(sql, statement);
boolean undone = false;

// offer to drop the field again once it was added
if (f) 
{
final JDialog d = new JOptionPane("UNDO? Add field "+fieldName+" to "+table, 
 		 JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION, null, myContentPane, null).createDialog(null, "UNDO Prompt");

// A one-element array lets the listener, which can only capture final variables, record the
// choice.
final boolean [] UNDO = {false};

UNDOButton.addActionListener(new ActionListener()	{ public void actionPerformed(ActionEvent e) {UNDO[0]=true; d.setVisible(false);} } );
// Add, and the option pane's own OK and Cancel, only close the dialog and keep the column.
addButton.addActionListener (new ActionListener()	{ public void actionPerformed(ActionEvent e) {                           d.setVisible(false);} } );

// createDialog returns a modal dialog, so this call blocks until a button hides it.
d.setVisible(true);
// undone is true only if the drop succeeds; a failed drop is printed as a normal result.
if (UNDO[0]) undone = SQLConnector.command(sql, removeField);
}

if (!undone) g.myPrint(statement+" --> "+f+"\n");
else         g.myPrint(statement+" --> CANCELLED BY USER\n");

    prev = fieldName;
    // The name is recorded even when the add failed or was undone, so pasteNext still writes to
    // this column.
    fields[i]=fieldName;

 }
}

public String convertDateFormat(String date)
 {
 String original = date;
 date = date.trim();
 date = date.toLowerCase();
 // Expects the value already wrapped in quotes, as pasteNext supplies it, and strips the first and
 // last characters.
 date = date.substring(1, date.length()-1);
 date = date.trim();

if (date.equals("0000-00-00")) return "NULL";
if (date.equals("none")) return "NULL";

// date is m/d/yy, e.g. '9/29/16'
if (date.replace('/', ' ').indexOf(" ")>=0) 
 {
 date = date.replace('/', ' ');
 String mm = file.word(1, date);
 	if (mm.length()<2) mm = "0"+mm;

 String dd = file.word(2, date);
 	if (dd.length()<2) dd = "0"+dd;

 String yy = file.word(3, date);
        if (yy.length()<4) yy = "20"+yy;

 return "'"+yy+"-"+mm+"-"+dd+"'";
 }

if (date.length()!=6) return original; // assumes this is in MySQL format (probably)

String year;
// Six characters means a month abbreviation plus a two-digit year: 'dec-99' gives 2099, the next
// line pulls it back to 1999, and the result is '1999-12-01'; non-digits in the last two places
// throw NumberFormatException.
int    year2digits 		= 2000 + (new Integer(date.substring(date.length()-2))).intValue();
if (year2digits>2050) year2digits-=100;
       year 		= ""+year2digits;

if (date.startsWith("jan")) return "'"+year+"-01-01'";
if (date.startsWith("feb")) return "'"+year+"-02-01'";
if (date.startsWith("mar")) return "'"+year+"-03-01'";
if (date.startsWith("apr")) return "'"+year+"-04-01'";
if (date.startsWith("may")) return "'"+year+"-05-01'";
if (date.startsWith("jun")) return "'"+year+"-06-01'";
if (date.startsWith("jul")) return "'"+year+"-07-01'";
if (date.startsWith("aug")) return "'"+year+"-08-01'";
if (date.startsWith("sep")) return "'"+year+"-09-01'";
if (date.startsWith("oct")) return "'"+year+"-10-01'";
if (date.startsWith("nov")) return "'"+year+"-11-01'";
if (date.startsWith("dec")) return "'"+year+"-12-01'";

return original; // returns unmodified
}

public void pasteNext (SQL_PasteGUI g, SQLConnector sql, String record, String table)
{
        boolean f;
	String  name = file.word(1, record, ""+sepChar);
 		String constrictor = "Name='"+escapeLiteral(name)+"' ";
 		
 // For example, '0428ABC' also matches '0428UUUABC', '0428CCCABC', '0428SRLABC' and '0428SNFABC';
 // a name that already holds one of these tags, or lacks four leading digits, matches only itself.
 if (	name.length()>=4 &&
	Character.isDigit(name.charAt(0)) &&
	Character.isDigit(name.charAt(1)) &&
	Character.isDigit(name.charAt(2)) &&
	Character.isDigit(name.charAt(3)) )
 	if (name.indexOf("UUU")<0 && name.indexOf("CCC")<0 && name.indexOf("SRL")<0 && name.indexOf("SNF")<0)
 	 {	
 	 String    uuu_name = name.substring(0, 4)+"UUU"+name.substring(4);
 	 String    ccc_name = name.substring(0, 4)+"CCC"+name.substring(4);
 	 String    srl_name = name.substring(0, 4)+"SRL"+name.substring(4);
 	 String    snf_name = name.substring(0, 4)+"SNF"+name.substring(4);
	 constrictor = 	"Name='"+escapeLiteral(name)+"' or "+
 			"Name='"+escapeLiteral(uuu_name)+"' or "+
 			"Name='"+escapeLiteral(ccc_name)+"' or "+
 			"Name='"+escapeLiteral(srl_name)+"' or "+
 			"Name='"+escapeLiteral(snf_name)+"'";
 	   	 }	

// words[i-1] is header column i; split drops trailing empty columns, so a record can be shorter
// than the header.
String [] words = record.split(""+sepChar);
// With "based on DB_Item" the record's DB_Item value picks its table, and that field is not pasted.
boolean byItem = table.equals("based on DB_Item");
// Each db_item column in the record replaces the table, so the last one present decides it.
for (int i=2; byItem && i<fields.length && i<=words.length; i++) if (fields[i]!=null) table = select_if_DB_item(fields[i], removeQuotes(words[i-1]), table);
for (int i=2; i<fields.length; i++)	
 {
 if (fields[i]==null || (byItem && fields[i].equals("db_item"))) continue;
 // Once the record runs out of columns, the remaining fields of this record are left untouched.
 if (i>words.length) return;

 String fieldValue = removeQuotes(correctHyphens(words[i-1].trim()));

	fieldValue = fieldValue.replace('>', '~').replace('<', '~');

 	// escape single quotes for SQL
 	fieldValue = escapeLiteral(fieldValue);

 // Non-flag values are quoted here and flag values on the next line, so every statement carries
 // one pair of quotes, while a flag's fieldValue stays bare for the checks below.
 if (!fieldTypes[i].equals("TINYINT(1)")) fieldValue = "'"+fieldValue+"'";


 String value = fieldTypes[i].equals("TINYINT(1)") ? "'"+fieldValue+"'" : fieldValue;
 String statement="update "+table+"\n";
        statement=statement+"set "+quoteIdentifier(fields[i])+" = "+value+"\n";
	statement=statement+"where "+constrictor+";";

 // see if there are ANY lines in the SQL database that can be connected to the property
 String query = "select "+quoteIdentifier(fields[i])+" from "+table+" \n";
 	query=query+"where "+constrictor+";"; 
 String [][] test = SQLConnector.query(sql, query);

 // only paste if name is found....
 if (test.length<=0 || test[0].length<=1) 
  {
   // When no row matches, this prints a space and abandons the whole record, not just this field.
   g.myPrint(" ");
   return;
  }
     
 f = SQLConnector.command(sql, statement);
 // On failure, a flag is retried as 0 only when its value is empty, and 'not specified' or 'none'
 // print f; a date is retried after conversion; a character field is widened.
 if 	(f) g.myPrint (".");
 else if(fieldTypes[i].equals("TINYINT(1)"))
         {
         // probably tried to enter "not specified" for a flag...
         if (!fieldValue.toLowerCase().equals("not specified") && !fieldValue.toLowerCase().equals("none"))
          {
          // try a 0....
          if (fieldValue.length()==0)
          	{
	        statement="update "+table+"\n";
	        statement=statement+"set "+quoteIdentifier(fields[i])+" = 0\n";
       		statement=statement+"where "+constrictor+";";

          	f = SQLConnector.command(sql, statement);
           	if (f) g.myPrint ("0"); else g.myPrint(statement);
          	}
           else g.myPrint(statement);
          }
         else g.myPrint("f");
         }         
 else if(fieldTypes[i].equals("DATE"))
         {
         // fieldValue is still quoted from above, as convertDateFormat expects, and its result is
         // inserted without added quotes.
         fieldValue = convertDateFormat (fieldValue);
         statement="update "+table+"\n";
         statement=statement+"set "+quoteIdentifier(fields[i])+" = "+fieldValue+"\n";
         statement=statement+"where "+constrictor+";";
         		
         f = SQLConnector.command(sql, statement);
         if (f) g.myPrint ("d"); else g.myPrint("FAILED: "+statement);
         }
 else // increase the field length, but only for character fields
 	{
	// Widens only past the longest length seen so far; the length includes the added quotes and
	// escapes, so 'abc' gives CHAR(5), and anything over 255 becomes VARCHAR.
	if (fieldLengths[i] < fieldValue.length())
	 {
	 if 	(fieldTypes[i].startsWith("CHAR") || fieldTypes[i].startsWith("VARCHAR"))
	 	{
	 	fieldLengths[i] = fieldValue.length();

	 	String fType = "CHAR("+fieldLengths[i]+")";
		if (fieldLengths[i]>255) fType="VAR"+fType;
		if (fields[i].toLowerCase().indexOf("flag")>=0) fType="TINYINT(1)";
		 
		String chg =  "alter table "+table+" ";
	               chg =  chg+"change "+quoteIdentifier(fields[i])+" "+quoteIdentifier(fields[i])+" "+fType+";";
		       SQLConnector.command (sql, chg);

	 	// fieldTypes keeps its CHAR entry, so later records still take this branch; the retry
	 	// reuses the original statement.
	 	f = SQLConnector.command(sql, statement);
	 	if (f) g.myPrint ("+"); else g.myPrint(statement);
       		}
	 }
	 else g.myPrint("?");
	}
 }
}

public void pasteAll(SQL_PasteGUI g, SQLConnector sql, String inFile, String table)
{

String [] inData = (new file(inFile)).to_mem_c();
boolean   noFields = true;

if (inData != null) 
 for (int i=0; i<inData.length; i++) 
 	if (inData[i].trim().length()>0)
 	 {
	 if (noFields) 
	  {
          // Colons are replaced first, so 'Creation Date:' still matches its rename to 'Created'.
          inData[i] = inData[i].replace(':', ' ');
          inData[i] = inData[i].replaceAll("NEF ID","name");
          inData[i] = inData[i].replaceAll("Creation Version", "Created Version");
          inData[i] = inData[i].replaceAll("Creation Date", "Created");
          inData[i] = inData[i].replaceAll("Modified Date", "Modified");

	  noFields=false;
          makeFields (g, sql, inData[i], table);
	  g.myPrint("\n");
	  }
	 else	
	  { 	
          // This cleanup turns '<' and '>' into words, so the '~' replacement in pasteNext never
          // sees them in data lines.
          inData[i] = fixNonKeyboardChars (inData[i], i);
	  g.myPrint(g.l(20,file.word(1, inData[i], ""+sepChar)));
	  pasteNext(g, sql, inData[i], table);
	  g.myPrint("\n");
 	  }
 	 }

g.myPrint("\n");

}

public static String fixNonKeyboardChars(String head, int i)
{
if (head==null)       return null;
if (head.equals("")) return head;

head = head.replace('\u00b5', 'u');  // micron
head = head.replaceAll("<", "less than");
head = head.replaceAll(">", "greater than");

char [] h = head.toCharArray();
for (int j=0; j<h.length; j++)
 {
 // Tabs are kept because they separate columns; any other character outside printable ASCII
 // becomes a space.
 if (h[j]=='\t') continue;
 if (h[j]<32 || h[j]>126) h[j]=' ';
 }

return new String(h);
}

}
