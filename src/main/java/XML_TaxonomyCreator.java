/**
 * Fills in a taxonomy template with database values. create reads taxonomy_templates/<template>
 * line by line, trims and keeps the tag lines, and replaces each other nonblank line with the
 * results of running it as a query. Blank lines are left as they are. executeQuery turns the first
 * result row, from index 1 on, into SelectionItem elements.
 */
class XML_TaxonomyCreator{
    public static String executeQuery(SQLConnector sql, String q, String subject){
        String taxContent = "";
        String[][] u = SQLConnector.query(sql, q);
        if( u != null ){
            if( u[0] != null ){
                // The loop starts at index 1, so u[0][0] is never written; a null result or a null
                // first row gives "".
                for( int i = 1; i < u[0].length; i ++ ){
                    taxContent += "<SelectionItem Value=\"" + u[0][i] + "\"/>\n";
                }
            }
        }
        return taxContent.trim();
    }
    /**
     * Progress goes to the calling window: each tag line and each generated block is printed as it
     * is made.
     */
    public static void create(SQL_PasteGUI terminatorFrame, SQLConnector sql, String outputFilePath, String database, String template){
        String[] taxTemp = (new file("taxonomy_templates/" + template)).to_mem_c();
        String field = "";
        for( int i = 0; i < taxTemp.length; i ++ ){
            if( taxTemp[i].trim().startsWith("<") ){
                field = file.word(1,"\t" + taxTemp[i],"<");
                terminatorFrame.myPrint(taxTemp[i] + "\n");
                taxTemp[i] = taxTemp[i].trim();
            } else {
                if( taxTemp[i].trim().length() > 0 ){
                    //execute query
                    taxTemp[i] = executeQuery(sql,taxTemp[i],field);
                    terminatorFrame.myPrint(taxTemp[i]);
                }
            }
        }
        //dump file
        (new file(outputFilePath)).to_disk_c(taxTemp);
    }
}
