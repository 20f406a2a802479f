/**
 * Keeps each data row's data_check column equal to a checksum of its xml_data. pasteAll reads the
 * ids from the info and data tables, prints the ids found in only one of them, then calls
 * pasteNext for each data id. pasteNext recomputes the sum and issues an update only when the
 * stored value is missing or differs.
 */
class SQL_ChecksumPaste{

    private static final long KEY = 1565276970;


    /**
     * Adds up the ISO-8859-1 bytes, leaving out LF, CR and form feed, then adds KEY. For example,
     * "AB\n" gives 65+66 plus KEY, the same as "AB\r\n". Java bytes are signed, so characters
     * above 127 add negative amounts, and a null string gives KEY alone.
     */
    public static long computeCheckSum(String s) throws Exception{

        long answer = 0;

    	if (s != null){
           byte[] b = s.getBytes("ISO-8859-1");
           for (int i=0;i<b.length;i++){
              // don't take into account line breaks/carrage return.
              if ((b[i]!=10) && (b[i]!=13) && (b[i]!='\f')){
            	  answer+=b[i];
            }
          }
        }

        answer += KEY;
    	
    	return answer;
    }


    public static void pasteNext(Terminator terminator,  SQLConnector sql,
                                 String pasteTable,
                                 String pasteType, String itemId){
        
          String query = "";
          query += "   select xml_data,data_check from "+pasteTable+"\n";
          query += "   where db_item_id="+itemId+";";
          String[][] result = SQLConnector.query(sql, query);

          // A first dimension of length 2 or more means a row came back; column 0 holds xml_data
          // and column 1 holds data_check, and row 1 is read from each.
          if (result[0].length >= 2){
              String xml="";

              // get stored data from xml_data
              xml = result[0][1];
              
              String actual;
              String checkSum="";

              try{
                checkSum = (""+computeCheckSum(xml));
              } catch (Exception e){ e.printStackTrace(); }

              // The stored value is compared trimmed and without case, so surrounding spaces alone
              // do not cause a rewrite.
              if( result[1][1]==null ||
            	  (!checkSum.equalsIgnoreCase(result[1][1].trim())) ){
  
                actual = "";
                actual += "   update "+pasteTable+"\n";
                actual += "   set data_check="+checkSum+"\n";
                actual += "   where db_item_id ="+itemId+";"; 

                terminator.myPrint("\tQuery: "+SQLConnector.command(sql, actual, true)+"  -->  "+checkSum);

              } else {
                terminator.myPrint("\tNo change");
              }
          }else{
            terminator.myPrint("No matching entry in database");
          }
        
    }


    public static void pasteAll(Terminator terminator,  SQLConnector sql,
                                String tableNameRaw, String pasteType){
        String pasteTable = file.word(1,tableNameRaw);
        // The pair string gives the info table as its first word and the data table as its third.
        String dataTableName = file.word(3,tableNameRaw);

        String[][] infoTempTable = SQLConnector.query(sql,
             "select entry_id from "+pasteTable+" order by entry_id;");
             String[] infoTable = new String[infoTempTable[0].length];
             for (int i=0;i<infoTable.length;i++) infoTable[i] = infoTempTable[0][i];

        String[][] dataTempTable = SQLConnector.query(sql,
             "select db_item_id from "+dataTableName+" order by db_item_id;");
             String[] dataTable = new String[dataTempTable[0].length];
             for (int i=0;i<dataTable.length;i++) dataTable[i] = dataTempTable[0][i];


           // minus is handed clones in both calls, so the arrays used by the update loop below are
           // passed to it only as copies.
           String dataCopy[] = dataTable.clone();
           String infoCopy[] = infoTable.clone();

           // compare data table and info table
           String[] notFoundInInfo = (new dirComparator()).minus(dataCopy, infoTable.clone());
           String[] notFoundInData = (new dirComparator()).minus(infoCopy, dataTable.clone());

           terminator.myPrintln("NOT IN INFO TABLE: ");
           terminator.myPrint(notFoundInInfo);
           terminator.myPrintln("");
           terminator.myPrintln("NOT IN DATA TABLE: ");
           terminator.myPrint(notFoundInData);
           terminator.myPrintln("");

        // Only ids from the data table are updated, starting at index 1.
        for (int i=1;i<dataTable.length;i++){
           terminator.myPrint("\tUpdating "+dataTableName+": "+dataTable[i]+" ");
           pasteNext(terminator,  sql,
                     dataTableName,
                     pasteType, dataTable[i]);
           terminator.myPrint("\n");
        }
    }

}
