/**
 * Checks that each row's description starts with the portion mark matching its access_information
 * value, and prints findings through the GUI's myPrint. checkAll reads name, access_information
 * and description from one table and passes each data row to checkNext. checkNext compares the
 * prefix and, on a mismatch, calls printWhatItShouldBe for hints chosen by codes inside the name.
 */
class SQL_AccessInfoCheck {	   

   private static void printWhatItShouldBe(SQL_PasteGUI gPGUI,String name,String endingString)
   {
      // The checks are independent, so a name holding several codes prints several hints, and a
      // name with none prints only endingString.
      if (name.contains("UUU"))
	 gPGUI.myPrint(" Access Info should be 'UNCLASSIFIED' ");
      if (name.contains("CCC"))
	 gPGUI.myPrint(" Access Info should be 'CONFIDENTIAL' ");
      if (name.contains("SRL"))
	 gPGUI.myPrint(" Access Info should be 'SECRET//REL TO US and AUS, CAN, GBR, NZL' or higher");
      if (name.contains("SNF"))
	 gPGUI.myPrint(" Access Info should be 'SECRET//NOFORN' or higher");
      gPGUI.myPrint(endingString);
   }

   public static void checkNext(SQL_PasteGUI gPGUI, SQLConnector connection,String name,String access,String description)
   {
      gPGUI.myPrint(SQL_PasteGUI.l(30,name) + " ");
      boolean wrongMark=false;
      // A missing access value counts as unmarked: a description starting with '(' is flagged, and
      // names without UUU get hints.
      if ((access==null)||(access.equals("NULL")))
      {
	 if (description.startsWith("("))
	    gPGUI.myPrint(" wrong portion mark\t");
	 if (!name.contains("UUU"))
	    printWhatItShouldBe(gPGUI,name,"");
	 gPGUI.myPrint("\n");
	 return;
      }
      // wrongMark is set when the prefix does not match. Comparison is exact and case-sensitive,
      // and access values outside this list are never flagged.
      if (access.equals("UNCLASSIFIED"))
	 if (!description.startsWith("(U)"))
	    wrongMark = true;
      if (access.equals("CONFIDENTIAL"))
	 if (!description.startsWith("(C)"))
	    wrongMark = true;
      if (access.equals("SECRET//REL TO US and AUS, CAN, GBR, NZL"))
	 if (!description.startsWith("(S//REL FVEY)"))
	    wrongMark = true;
      if (access.equals("SECRET//REL TO US and AUS, CAN, GBR"))
	 if (!description.startsWith("(S//REL)"))
	    wrongMark = true;
      if (access.equals("SECRET//NOFORN"))
	 if (!description.startsWith("(S//NF)"))
	    wrongMark = true;

      if (access.equals("SECRET//TK//REL TO US and AUS, CAN, GBR, NZL"))
	 if (!description.startsWith("(S//TK//REL FVEY)"))
	    wrongMark = true;

      if (access.equals("SECRET//TK//NOFORN"))
	 if (!description.startsWith("(S//TK//NF)"))
	    wrongMark = true;

      if (access.equals("TOP SECRET//TK//REL TO US and AUS, CAN, GBR, NZL"))
	 if (!description.startsWith("(TS//TK//REL FVEY)"))
	    wrongMark = true;

      if (access.equals("TOP SECRET//TK//RSEN REL TO US and AUS, CAN, GBR, NZL"))
	 if (!description.startsWith("(TS//TK//RS,REL FVEY)"))
	    wrongMark = true;

      if (access.equals("TOP SECRET//TK//NOFORN"))
	 if (!description.startsWith("(TS//TK//NF)"))
	    wrongMark = true;

      // A correct row prints only its name, with no newline.
      if (wrongMark)
      {
	 gPGUI.myPrint(" wrong portion mark\t");
	 printWhatItShouldBe(gPGUI,name,"\n");
      }
   }   

   public static void checkAll(SQL_PasteGUI gPGUI,SQLConnector connection,String table)
   { 
      // Columns come back as [0] name, [1] access, [2] description; the table name is placed
      // straight into the SQL text.
      String [][] allInfo = SQLConnector.query(connection,"select name,access_information,description from "+table);
      if (allInfo == null)
	 return;
      // Starts at 1 because row 0 holds the column names; a failed query returns early with
      // nothing printed.
      for (int a=1;a<allInfo[0].length;a++)
      {
	 checkNext( gPGUI, connection,allInfo[0][a],allInfo[1][a],allInfo[2][a]);
      }
   }

}
