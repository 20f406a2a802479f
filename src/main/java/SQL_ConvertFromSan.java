/**
 * Converts names in three tables from a sanitized database to a chosen composition. For each
 * table, convertNextTable reads every name, and convertNextTuple finds a composition line that
 * starts with that name or one of its marker variants. If none is found, the row is deleted.
 * Otherwise convert renames the row, rewrites occurrences of the old name in descriptions and,
 * when the composition header has a marker, sets access_information.
 */
class SQL_ConvertFromSan{

    // lines of the form replacement=coded, used by uncodeGroupName
    public final static String groupConversionLib =
                        "Database_Utility_Libraries/GrpMatName_conversion_library_NEF12.txt";


    public static void convertAll(Terminator terminator,  SQLConnector sql,
                                String tables, String[] composition){

        // The library is read once and used for every table.
        String[] convertLib = (new file(groupConversionLib)).to_mem_c();

        String[] table_names = {"materials",
                              "backgrounds",
                              "db_configuration"};

        for (int t=0;t<table_names.length;t++)
                convertNextTable(terminator,  sql, table_names[t],
                                 composition, convertLib);
    }

    public static void convertNextTable(Terminator terminator,  SQLConnector sql,
                                        String table_name,
                                        String[] composition,
                                        String[] convertLib){
        terminator.myPrintln("Converting: "+table_name);


        String query = "select name from "+table_name+";";

        String[][] mat = SQLConnector.query(sql,query);


        // A result with nothing past index 0 means there are no names, so the table is left as it
        // is.
        if ( (mat==null) || (mat.length<=0) || (mat[0]==null) || (mat[0].length<=1) ) return;


        for (int i=1;i<mat[0].length;i++){
            convertNextTuple(terminator,  sql, table_name, mat[0][i], composition,
                             convertLib);
        }
    }

    /**
     * Names that contain UUU are returned unchanged. For any other name, a library line "Oak=Q7"
     * turns "Q7_wood" into "Oak_wood". find is applied through replaceAll, so it is read as a
     * regular expression.
     */
    public static String uncodeGroupName(String in, String[] conv){

       if (in.contains("UUU")) return in;

       String answer = in;

       for (int i=0;i<conv.length;i++){
           if (conv[i].contains("=")){
             String find = file.word(2,conv[i],"=").trim();
             String repl = file.word(1,conv[i],"=").trim();

             if (in.contains(find)){
                answer = in.replaceAll(find, repl);
             }
           }
       }

       return answer;
    }


    public static void convertNextTuple(Terminator terminator,  SQLConnector sql,
                                        String table_name , String mat_name,
                                        String[] composition, String[] convertLib){


       terminator.myPrint("\t"+l(20,mat_name)+"   ---->   ");
       String NEWmatName = "";

       String nameOrig = mat_name;
       // Each variant swaps UUU for one marker; a name without UUU yields identical variants, so
       // the first branch decides.
       String nameCCC  = mat_name.replace("UUU","CCC");
       String nameSNF  = mat_name.replace("UUU","SNF");
       String nameSRL  = mat_name.replace("UUU","SRL");

       // The loop does not stop at the first match, so the last matching composition line sets the
       // new name.
       for (int i=0;i<composition.length;i++){

              if (composition[i].startsWith( imgTrim(nameOrig) )){
                 NEWmatName = uncodeGroupName(nameOrig, convertLib);
              } else if (composition[i].startsWith( imgTrim(nameCCC) )){
                NEWmatName = nameCCC;
              } else if (composition[i].startsWith( imgTrim(nameSRL) )){
                NEWmatName = nameSRL;
              } else if (composition[i].startsWith( imgTrim(nameSNF) )){
                NEWmatName = nameSNF;
              }
       }

       // A name that matches no composition line is deleted from the table.
       if (NEWmatName.length()<1){
          terminator.myPrintln("DELETED:   "+delete(sql, table_name, mat_name));
          return;
       }

       // composition[0] is passed as the header that decides whether access_information is set.
       terminator.myPrintln(NEWmatName+":   "+convert(sql, table_name, mat_name, NEWmatName, composition[0]));
    }

    public static boolean delete(SQLConnector sql, String table, String item){
       String query = "";
       query += "delete from "+table+" where name='"+item.replace("'","''")+"';";

       return SQLConnector.command(sql,query);
    }

    public static boolean convert(SQLConnector sql, String table, String orig, String NEW,
                               String header){
               
       // An unchanged name needs no updates and counts as success.
       if (orig.equals(NEW)) return true;

       String origSql = orig.replace("'","''");
       String newSql = NEW.replace("'","''");

       // The checks run in order, so a name containing several markers gets the label of the last
       // one that matches.
       String sec_text = "UNCLASSIFIED";
       if (NEW.contains("CCC"))     sec_text = "CONFIDENTIAL";
       if (NEW.contains("SRL"))     sec_text = "SECRET//REL TO US and AUS, CAN, GBR, NZL";
       if (NEW.contains("SNF"))     sec_text = "SECRET//NOFORN";

       if (
            (header.contains("SNF")) ||
            (header.contains("SRL")) ||
            (header.contains("CCC")) ){
           // This runs before the rename because its where clause still uses the old name.
           if (!SQLConnector.command(sql, "update "+table+
                                          " set access_information='"+sec_text+"'"+
                                          " where name='"+origSql+"';")) return false;
       }

       // The method returns false at the first failed command, and statements already run are not
       // undone.
       if (!SQLConnector.command(sql, "update "+table+
                                          " set name='"+newSql+"'"+
                                          " where name='"+origSql+"';")) return false;

       // This statement has no where clause, so the old name is replaced in every row's
       // description, not only in the renamed row.
       if (!SQLConnector.command(sql, "update "+table+
                                          " set description=replace"+
                                          "(description,'"+origSql+"','"+newSql+"');")) return false;

       return true;
    }


    /**
     * A name that starts with four digits is cut to its first "_"-delimited word, e.g.
     * "2045_dry_grass" gives "2045". Shorter names, or names that start otherwise, are returned
     * whole.
     */
    public static String imgTrim(String in){
        if ( (in.length()>3) &&
              Character.isDigit(in.charAt(0)) &&
              Character.isDigit(in.charAt(1)) &&
              Character.isDigit(in.charAt(2)) &&
              Character.isDigit(in.charAt(3)) )
              return file.word(1,in,"_");
        return in;
    }

    // pads with spaces up to the given length
    public static String l(int length, String in){
         // Pads to the given width, e.g. l(5,"ab") gives "ab   ". Longer strings come back
         // unchanged.
         while (in.length()<length){
             in = in + " ";
         }
         return in;
    }

}
