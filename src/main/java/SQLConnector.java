/*
 * Wraps one JDBC connection to a MySQL server and turns query results into string matrices indexed
 * [column][row], with row 0 holding the column names. The instance methods Query and Command run
 * plain SQL text and throw SQLException. The static command and query helpers call them or bind ?
 * parameters, and report failure as false or null instead. stringMatrix and stringNeat render
 * those matrices as text. The connection details saved by the constructor let getConnectorForDB
 * and getMaxPacketConnector open further connectors to the same server.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class SQLConnector {
	
   /**
    * Also the cap in rowCount: a result of more than maxRows+1 rows counts as 0, so Query then
    * returns only the header row.
    */
   public static int maxRows=50000;	// if you raise maxRows, you should also update mysql server max_allowed_packet	
			// 'SET GLOBAL max_allowed_packet=2000000000;'  
			// then you have to quit sqlconnector and reissue SQLConnector.getMaxPacketConnector(conn)

   public static String [][] flip90 (String [][] mat)
   {
      // Transposes [row][column] into [column][row]; for example, 3 rows of 2 cells become 2
      // arrays of 3 cells. It needs at least one row, since the width is read from mat[0].
      String [][] flipped = new String [mat[0].length][mat.length];
      for (int a=0;a<flipped.length;a++)
	 for (int b=0;b<flipped[a].length;b++)
	    flipped[a][b] = mat[b][a];
      return flipped;
   }


   public static boolean command(SQLConnector c,String com)
   {
      return command(c,com,false);
   }

   /**
    * False means either that an error was caught or that the statement produced a result set,
    * because Command returns the negation of execute.
    */
   public static boolean command(SQLConnector c,String com,boolean printTrace)
   {
      try {
	 return c.Command(com);
      }
      catch (Exception err) {
	 if (printTrace)
	    err.printStackTrace();
	 return false;	
      }
   }

   public static String [][] query (SQLConnector c, String com)
   {
      return query(c,com,false);
   }

   /**
    * Returns null on any failure, so callers must check it before indexing; otherwise the result
    * has the Query layout.
    */
   public static String [][] query (SQLConnector c, String com,boolean printTrace)
   {
      try {
	 return c.Query(com);
      }
      catch (Exception err) {
	 if (printTrace)
	    err.printStackTrace();
	 return null;       
      }
   }

   /**
    * As command, with each ? of the statement bound to the next value, so names and XML reach the
    * server as they are, without quoting or escaping.
    */
   public static boolean command(SQLConnector c,boolean printTrace,String com,String... values)
   {
      // Try-with-resources closes the statement on every path; values bind by position, the first
      // to parameter 1.
      try (PreparedStatement p = c.connection.prepareStatement(com)) {
	 for (int i=0;i<values.length;i++) p.setString(i+1,values[i]);
	 return !p.execute();
      }
      catch (Exception err) {
	 if (printTrace)
	    err.printStackTrace();
	 return false;
      }
   }

   /**
    * As query, with each ? of the statement bound to the next value; null on failure.
    */
   public static String [][] query (SQLConnector c, String com, String... values)
   {
      try (PreparedStatement p = c.connection.prepareStatement(com)) {
	 for (int i=0;i<values.length;i++) p.setString(i+1,values[i]);
	 ResultSet r = p.executeQuery();
	 // The header row holds the column names, so the returned matrix always has row 0, even when
	 // no data row matches.
	 String [] row = new String [r.getMetaData().getColumnCount()];
	 for (int k=0;k<row.length;k++) row[k] = r.getMetaData().getColumnName(k+1);
	 List<String []> rows = new ArrayList<String []>();
	 rows.add(row);
	 while (r.next()) {
	    row = new String [row.length];
	    // getString leaves SQL NULL as null, which both printers show as "null".
	    for (int k=0;k<row.length;k++) row[k] = r.getString(k+1);
	    rows.add(row);
	 }
	 // Rows were gathered as [row][column]; flipping gives the same [column][row] layout that
	 // Query returns.
	 return flip90(rows.toArray(new String [0][]));
      }
      catch (Exception err) {
	 return null;
      }
   }

   public static void printMatrix(String [][] matrix)
   {    
      System.out.println(stringMatrix(matrix,"	"));
   }

   public static String stringMatrix(String [][] matrix, String sep)
   {
      return stringMatrix(matrix,sep,"\n");
   }

   public static String stringMatrix(String [][] matrix, String sep, String newlineReplacement)
   {
      String toReturn = "";
      if (matrix == null)
	 return "NULL result";
      // A matrix with no columns, or columns with no cells at all, counts as empty.
      if ((matrix.length == 0)||(matrix[0].length == 0))
	 return "Empty result";
      for (int b=0;b<matrix[0].length;b++)
      {
	 for (int a=0;a<matrix.length;a++)
	 {
	    // Newlines become newlineReplacement and any sep inside a cell becomes a space, so each
	    // line splits cleanly on sep. Both are used as regular expressions by replaceAll, and a
	    // null cell prints as "null".
	    toReturn+= String.valueOf(matrix[a][b]).replaceAll("\n",newlineReplacement).replaceAll(sep," ") + sep;
	    // After the last column the line still ends with sep, then a newline.
	    if (a==matrix.length-1){
	       toReturn+= "\n";
	    }
	 }
      }	
      return toReturn;
   }

   public static String stringNeat(String [][] mat)
   {
      return stringNeat(mat,' ');
   }

   public static String stringNeat(String [][] mat, char pad)
   {
      return stringNeat(mat,pad,(char)0);
   }

   public static String stringNeat(String [][] mat,char pad,char newlineReplacement)
   {	   
      String toReturn = "";
      try {
	 if (mat==null)
	    return toReturn + "NULL result\n";
	 if ((mat.length==0)||(mat[0].length==0))
	    return toReturn + "Empty result\n";
	 // column width is the longest entry plus one separator
	 int [] maxLength = new int [mat.length];
	 for (int column=0;column<mat.length;column++)
	 {
	    for (int row=0;row<mat[column].length;row++)
	    {
	       // A null cell is printed as "null", so it counts as 4 characters.
	       int length=4;
	       if (mat[column][row]!=null)
		  length=mat[column][row].length();
	       // Width is the longest cell plus one, so a column holding "ab" and null gets width 5.
	       if (length+1>maxLength[column])
		  maxLength[column]=length+1;
	    }	   
	 }
	 int total=0;
	 for (int column=0;column<mat.length;column++)
	    total+=maxLength[column];
	 // Each line is exactly total characters, so the buffer is total times the row count, header
	 // included.
	 char [] finalResult = new char [total*mat[0].length];
	 int finalPosition=0;
	 for (int row=0;row<mat[0].length;row++)
	 {
	    for (int column=0;column<mat.length;column++)
	    {
	       char [] cMat={'n','u','l','l'};
	       if (mat[column][row]!=null)
		  cMat=mat[column][row].toCharArray();
	       int a=0;
	       for (;a<cMat.length;a++)
	       {
		  if ((cMat[a]=='\n')&&(newlineReplacement!=0))
		     cMat[a]=newlineReplacement;
		  finalResult[finalPosition+a]=cMat[a];
	       }
	       // Pad fills the rest of the column; every column has at least one pad slot because of
	       // the +1 width.
	       for (;a<maxLength[column];a++)
	       {
		  finalResult[finalPosition+a]=pad;
	       }
	       finalPosition+=maxLength[column];	    
	    }
	    // The last pad slot of the line becomes the newline, so no trailing pad remains.
	    finalResult[finalPosition-1]='\n';
	 }
	 return new String(finalResult);
      }
      catch (Exception err) {
	 // Any failure comes back as the exception's text rather than being thrown.
	 return err.toString();
      }
   }

   /**
    * Set by the constructor; every instance method and the static parameter helpers use it.
    */
   Connection connection=null;
   /**
    * Needs a scrollable result set for first and isLast. It counts from the first row until
    * isLast, so three rows return 3. It returns 0 on an exception or once the count passes
    * maxRows, and leaves the cursor moved, so callers must reposition it.
    */
   public static int rowCount(ResultSet result)
   {
      int counter=0;
      try {
	 result.first();
	 while (true)
	 {
	    if (result.isLast()) {
	       return counter+1;
	    }
	    result.next();
	    counter++;
	    if (counter>maxRows)
	       return 0;
	 }	
      }
      catch (Exception err){
	 return 0;
      }
   }

   public boolean Command(String command) throws SQLException
   {
      try 
      {
	 Statement stat = connection.createStatement();
	 // True only when the statement yields an update count rather than a result set, as for an
	 // insert or update.
	 boolean result = !stat.execute(command);
	 stat.close ();
	 return result;
      }
      catch (SQLException e) 
      {
	 throw e;
      }
   }

   public String stringColumnNames(String command,String separator) throws SQLException
   {
      String toReturn = "";
      String [][] result=null;
      try { 
	 // With namesOnly set, each column holds a single cell, so result[a][0] is each name in order.
	 result = Query(command,true);
      }
      catch (SQLException e) {
	 throw e;
      }
      if (result != null)
	 for (int a=0;a<result.length;a++)
	    toReturn += result[a][0]+separator;
      return toReturn;
   }

   public String [] getColumnNames(String command) throws SQLException
   {
      String [] toReturn = null;
      String [][] result=null;
      try { 
	 result = Query(command,true);
      }
      catch (SQLException e) {
	 throw e;
      }
      if (result != null) {
	 toReturn = new String [result.length];
	 for (int a=0;a<toReturn.length;a++)
	    toReturn[a] = result[a][0];
      }
      return toReturn;
   }

   public String [][] Query (String command)  throws SQLException 
   {
      try {
	 return Query(command,false);
      }
      catch (SQLException e){
	 throw e;
      }
   }

   public ResultSetMetaData getMetaResult(String command) throws SQLException
   {
      try {
	 Statement stat = connection.createStatement();
	 ResultSet result = stat.executeQuery(command);
	 return result.getMetaData();
      }
      catch (SQLException e)
      {
	 throw e;
      }
   }


   public String [][] Query (String command,boolean namesOnly) throws SQLException {

      try {
	 Statement stat = connection.createStatement();
	 ResultSet result = stat.executeQuery(command);
	 ResultSetMetaData meta = result.getMetaData();
	 String names [] = new String [meta.getColumnCount()];
	 for (int a=1;a<=meta.getColumnCount();a++)
	    names[a-1] = meta.getColumnName(a);
	 // With namesOnly set, no rows are read and each column array holds only its name.
	 if (namesOnly) {
	    String [][] namesReturn = new String [names.length][1];
	    for (int a=0;a<namesReturn.length;a++)
	       namesReturn[a][0]=names[a];
	    return namesReturn;	  
	 }
	 // first row of each column holds the column name
	 String [][] toReturn = new String [names.length][rowCount(result)+1];
	 for (int a=0;a<toReturn.length;a++)
	    toReturn[a][0]= names[a];
	 try {
	    result.first();
	    for (int I=1;I<toReturn[0].length;I++)
	    {
	       for (int k=0;k<toReturn.length;k++)
	       {
		  String s=null;	
		  try {
		     // Bytes decode with the platform default charset. SQL NULL gives null bytes, so the
		     // String constructor throws and the cell stays null.
		     byte[] b = result.getBytes(k+1);
		     s= new String(b);
		  }
		  catch (Exception e) {}	// SQL NULL values stay null
		  toReturn[k][I] = s;
	       }
	       result.next();
	    }
	 } catch (Exception err) {}
	 stat.close();
	 return toReturn;
      }
      catch (SQLException e){
	 throw e;
      }
   }


   /**
    * Opens a second connection to another database with the same server and login; errors are
    * printed and null is returned.
    */
   public static SQLConnector getConnectorForDB(String newDatabase,SQLConnector old)
   {
      try {
	 return new SQLConnector(old.getActiveServerName(),newDatabase,old.getActiveUserName(),old.getActiveUserPassword());

      }
      catch (Exception err) {
	 err.printStackTrace();
	 return null;
      }

   }

   public static SQLConnector getMaxPacketConnector(SQLConnector old)
   {
      try {
	 // The global setting is issued through the old connection and its result is ignored. Only
	 // connections opened afterwards pick it up, hence the new connector to the same database; if
	 // that fails, the old one is returned.
	 command(old,"set global max_allowed_packet=2000000000;");
	 return new SQLConnector(old.getActiveServerName(),old.getActiveUserDatabase(),old.getActiveUserName(),old.getActiveUserPassword());
      }
      catch (Exception err) {
	 err.printStackTrace();
	 return old;
      }
   }

   // server is given as host:port (e.g. port 3306)
   public SQLConnector(String server,String activeUserDatabase,String activeUserName,String activeUserPassword) throws SQLException {

      // A missing driver class is only printed, not thrown.
      try {	// assuming mySQL here
	 Class.forName ("org.gjt.mm.mysql.Driver"); // driver
      }
      catch (Exception err){
	 err.printStackTrace();
      }			// load the driver

      try {
	 connection = DriverManager.getConnection("jdbc:mysql://"+server+"/"+activeUserDatabase,activeUserName,activeUserPassword);
      }
      catch (SQLException e) {
	 throw e;
      }
      this.activeUserName=activeUserName;
      // Host and port are kept apart and rejoined with ':' by getActiveServerName for later
      // connectors.
      activeUserHost= file.word(1,server,":");
      activeUserPort= file.word(2,server,":");
      this.activeUserPassword=activeUserPassword;
      this.activeUserDatabase=activeUserDatabase;
   }

   /**
    * Kept so that getConnectorForDB and getMaxPacketConnector can reconnect with the same login.
    */
   String activeUserName = null;
   String activeUserPassword = null;
   String activeUserHost = null;
   String activeUserDatabase = null;
   String activeUserPort=null;

   public String getActiveServerName(){
      return activeUserHost + ":" + activeUserPort;
   }
   public String getActiveUserName() {
      return activeUserName;
   }
   public String getActiveUserHost() {
      return activeUserHost;
   }

   public String getActiveUserDatabase() {
      return activeUserDatabase;
   }

   public String getActiveUserPassword() {
      return activeUserPassword;
   }

   public String getActiveUserPort() {
      return activeUserPort;
   }
}
