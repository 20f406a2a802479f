/**
 * Prints a summary of every table in the connected database. For each table it picks a name
 * column, or else an _id column, counts description entries that start with "(", and tallies name
 * patterns such as the UUU, SNF, SRL and CCC markers, leading digits and digit-underscore
 * prefixes. checkAllTables drives the run and checkNextTable does one table. The helpers issue
 * "show fields" and "select" queries, and most loops over a result column start at index 1,
 * skipping entry 0.
 */
class SQL_DB_Check {
    /**
     * Rejects, case-insensitively, any field name that contains "data" or "image".
     */
    public static boolean searchable(String s) {
        s = s.trim().toLowerCase();
        if (s.contains("data")) return false;
        if (s.contains("image")) return false;
        return true;
    }
    public static String getSearchableFieldList(SQLConnector sql_connection,String tableName) {
        String field = "";
        String[][] t = SQLConnector.query(sql_connection,"show fields in "+tableName+";");
        // Fields with "name" in them are listed first and blanked, so the second pass does not add
        // them again. Example: fields id, name, xml_data give "name, id".
        if (t[0].length>1) for (int i=1;i<t[0].length;i++) if (t[0][i].toLowerCase().trim().contains("name") && searchable(t[0][i])) {
            field += t[0][i]+", ";
            t[0][i]="";
        }
        if (t[0].length>1) for (int i=1;i<t[0].length;i++) if (t[0][i].length()>0 && searchable(t[0][i])) {
            field+=t[0][i]+", ";
        }
        if (field.endsWith(", ")) field = field.substring(0,field.length()-2);
        return field;
    }
    public static String getField(SQLConnector sql_connection,String nameOfField,String tableName) {
        // Returns the first field whose lowercased name contains nameOfField, so nameOfField must
        // be lowercase to match, for example "name" matches Material_Name.
        String[][] t = SQLConnector.query(sql_connection,"show fields in "+tableName+";"); if (t[0].length>1) for (int i=1;i<t[0].length;i++) {
            if (t[0][i].toLowerCase().trim().contains(nameOfField)) return t[0][i];
        }
        return null;
    }
    public static String[] getColumn(SQLConnector sql_connection,String tableName,String field) {
        // A null field, meaning the column was not found, returns null without running a query.
        if (field==null) return null;
        return SQLConnector.query(sql_connection,"select "+field+" from "+tableName+";")[0];
    }
    public static void checkNextTable(Terminator t,SQLConnector sql_connection,String tableName) {
        t.myPrintln("\nChecking table: "+tableName);
        String field = getField(sql_connection,"name",tableName);
        if (field==null) field = getField(sql_connection,"_id",tableName);

        String[] table = getColumn(sql_connection,tableName,field);
        if (field==null) {
            t.myPrintln("No name or id field in this table...");
            return;
        } else if (!field.contains("name")) {
        }

        // A table with no description field gives a null column, which analyzeEntryDescList
        // ignores.
        analyzeEntryDescList(t,tableName,getColumn(sql_connection,tableName,getField(sql_connection,"description",tableName)));
        analyzeEntryNameList(t,tableName,table);
    }
    public static void analyzeEntryDescList(Terminator t,String tableName,String[] table) {
        if (table==null) return;
        int portionMark = 0;
        for (int i=0;i<table.length;i++) {
            // This count starts at index 0, so the header entry is also tested.
            if (table[i].startsWith("(")) portionMark++;
        }
        t.myPrintln("     Portion marks: "+portionMark+"\n");
    }
    public static void analyzeEntryNameList(Terminator t,String tableName,String[] table) {
        int uuuCount = 0;
        int snfCount = 0;
        int srlCount = 0;
        int cccCount = 0;
        int digitCount = 0;
        int unJohnnyCount = 0;
        int otherCount = 0;
        int totalCount = 0;

        for (int k=1;k<table.length;k++) {
            String name = table[k].trim().toLowerCase();
            totalCount++;

            boolean tally = false;

            // The four marker counts are independent of the tally, and one name can raise several
            // of them.
            if (name.contains("uuu")) uuuCount++;
            if (name.contains("snf")) snfCount++;
            if (name.contains("srl")) srlCount++;
            if (name.contains("ccc")) cccCount++;
            if (name.length()>3
                    && Character.isDigit(name.charAt(0))
                    && Character.isDigit(name.charAt(1))
                    && Character.isDigit(name.charAt(2))
                    && Character.isDigit(name.charAt(3))) {
                digitCount++;
                tally = true;
            }

            // These two checks can both hit one name, for example "1x__y", which then raises
            // unJohnnyCount twice and makes Tally exceed Count. A name starting with four digits
            // cannot hit either check.
            if (name.length()>3 && Character.isDigit(name.charAt( 0)) && name.charAt( 2)=='_') { unJohnnyCount++; tally = true; }
            if (name.length()>3 && Character.isDigit(name.charAt( 0)) && name.charAt( 3)=='_') { unJohnnyCount++; tally = true; }

            if (!tally) otherCount++;
        }

        // Marker and digit counts are printed only for tables whose names contain materials,
        // backgrounds or images.
        if (tableName.toLowerCase().contains("materials")
        ||  tableName.toLowerCase().contains("backgrounds")
        ||  tableName.toLowerCase().contains("images")) {
            t.myPrintln("     Names containing \"SNF\": "+snfCount);
            t.myPrintln("     Names containing \"SRL\": "+srlCount);
            t.myPrintln("     Names containing \"CCC\": "+cccCount);
            t.myPrintln("     Names containing \"UUU\": "+uuuCount+"\n");
            t.myPrintln("     Starting with 4 digits: "+digitCount+"");
        }
        t.myPrintln("     Archived: "+unJohnnyCount+"");
        t.myPrintln("     Other: "+otherCount+"");
        t.myPrintln("     Totals: ");
        t.myPrintln("           Tally: "+(otherCount+unJohnnyCount+digitCount));
        t.myPrintln("           Count: "+totalCount);
        t.myPrintln("");
    }
    public static void checkAllTables(Terminator t,SQLConnector sql_connection) {
        t.myPrintln("\nStarting DB Check...");
        String[][] tables = SQLConnector.query(sql_connection,"show tables;");
        // A "show tables" result without entries beyond the header is reported as an empty
        // database.
        if (tables[0].length<2) {
            t.myPrintln("Database is empty?");
            return;
        }
        for (int i=1; i<tables[0].length; i++) checkNextTable(t,sql_connection,tables[0][i]);
    }
}
