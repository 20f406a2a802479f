  /**
   * Writes CalcSolar results from one file per item back into the database. pasteAll lists the
   * matching files in the working directory and calls pasteNext on each. pasteNext reads solar
   * absorbtivity, total hemispherical emissivity and their variances from fixed lines of the file.
   * It merges these values into the entry's BulkParameters XML, using the SQL_BulkTemplate line
   * order, and puts the block back before DHRSpectrum. It then updates four numeric columns and
   * the XML itself, with each statement's result printed as it goes.
   */
  class SQL_CalcSolarPaster{

    public static void pasteNext(SQL_PasteGUI terminator, SQLConnector sql,
                                 String orig_table, String data_table, String file_loc, String item){

        // Index 11 holds solar absorbtivity and its variance as words 1 and 2, and index 12 holds
        // total hemispherical emissivity and its variance the same way.
        String[] table = new file(file_loc+"/"+item).to_mem_c();

        String solarAbs = file.word(1,table[11]);
        String solarAbsVariance = file.word(2,table[11]);

        String totHemi = file.word(1,table[12]);
        String totHemiVariance = file.word(2,table[12]);



        // The file name without its extension is the database name, e.g. "oak.nmf" becomes "oak".
        item = file.cutExtension(item);
        terminator.myPrint("\n"+item+"\n");

        String[][] text = SQLConnector.query(sql, "select xml_data from "+
            orig_table+","+data_table+
            " where db_item_id=entry_id and name='"+item.replace("'","''")+"';");
        
        // Items with no matching entry are skipped and nothing is written.
        if (text==null || text[0]==null || text[0][1]==null) return;

        String orig_xml = text[0][1];
	String bulkParams = XML_EntryManager.getFromFront(orig_xml, "BulkParameters");
	
        String template = SQL_BulkTemplate.getDefaultTemplate();

	if (bulkParams == null) bulkParams = "";
        // An entry without a BulkParameters block is merged against the template itself, so the
        // four solar tags always match and get filled in.
        if (bulkParams.trim().length()<1) bulkParams = template;

        String[] bulkParamsList = bulkParams.split("\\n");
        String[] templateList = template.split("\\n");


        // t runs over the inner template lines only, which skips the opening and closing tags.
        // Template lines that find no match keep their default, and existing lines whose tag is
        // not in the template are dropped.
        for (int t = 1; t<(templateList.length-1); t++){
            String template_tag = file.word(1,templateList[t].trim());
            
            for (int c = 0; c<bulkParamsList.length; c++){
                String existing = file.word(1, bulkParamsList[c].trim());

                // Lines are matched on their first word compared without case, e.g. "<Porosity".
                if ( (existing.length()>0) &&
                     (template_tag.length()>0) &&
                     (existing.equalsIgnoreCase(template_tag)) ){

                    if (existing.equalsIgnoreCase("<SolarAbsorbtivity")){
                    	templateList[t] = "            <SolarAbsorbtivity Value=\""+solarAbs+"\" />";
                    } else {
                       if (existing.equalsIgnoreCase("<SolarAbsVariance")){
                    	templateList[t] = "            <SolarAbsVariance Value=\""+solarAbsVariance+"\" />";
                       } else {
                          if (existing.equalsIgnoreCase("<TotHemiEmissivity")){
                    	templateList[t] = "            <TotHemiEmissivity Value=\""+totHemi+"\" />";
                          } else {
                             if (existing.equalsIgnoreCase("<TotHemiEmis_variance")){
                    	templateList[t] = "            <TotHemiEmis_variance Value=\""+totHemiVariance+"\" />";
                             } else {
                    	              // Any other matched tag keeps the entry's own line,
                    	              // re-indented; lines that contain Type get one extra space.
                    	              String rawLine = bulkParamsList[c];
                                      String newLine = "            " + rawLine.trim();
                                      if (newLine.contains("Type")) newLine = " " + newLine;

                                      // add in next (existing) line, overwriting template
                                      templateList[t] = newLine;
                                    }
                          }
                       }
                    }
                 }
            }
         }

        // now convert Paramature list into a String
        String fullBulkParamature = "";
        for (int t = 0; t<templateList.length; t++)  fullBulkParamature += templateList[t]+"\n";

        // strip original
        String new_xml = XML_EntryManager.delete(orig_xml, "BulkParameters");

        // and paste the new
       new_xml = new_xml.replaceFirst("<DHRSpectrum>",
        	                               fullBulkParamature + "\n<DHRSpectrum>");

       terminator.myPrint("\tupdating using CalcSolar:  ");

       String name = item.replace("'","''");
       // Quotes are doubled only after the XML is final, so the statement's string literal stays
       // closed.
       new_xml = new_xml.replaceAll("'","''");


       String newEntry = "";
       newEntry += "   update "+data_table+","+orig_table+"\n";
       newEntry += "   set xml_data='"+new_xml+"'\n";
       newEntry += "   where entry_id=db_item_id\n";
       newEntry += "      and name='"+name+"';";


       // new_xml was built before this step, so the XML keeps any -777 values while the numeric
       // columns get NULL.
       if (solarAbs.contains("-777")) solarAbs = "NULL";
       if (solarAbsVariance.contains("-777")) solarAbsVariance = "NULL";
       if (totHemi.contains("-777")) totHemi = "NULL";
       if (totHemiVariance.contains("-777")) totHemiVariance = "NULL";

       // numericLiteral turns a non-numeric file word into NULL instead of placing it in the
       // statement.
       solarAbs = numericLiteral(solarAbs);
       solarAbsVariance = numericLiteral(solarAbsVariance);
       totHemi = numericLiteral(totHemi);
       totHemiVariance = numericLiteral(totHemiVariance);

       terminator.myPrint("   SA("+solarAbs+"): "+
               SQLConnector.command(sql,
                  "update "+orig_table+" set solar_absorbtivity="+solarAbs+" where name='"+name+"';", true));

       terminator.myPrint("   SAv("+solarAbsVariance+"): "+
               SQLConnector.command(sql,
                  "update "+orig_table+" set solar_abs_variance="+solarAbsVariance+" where name='"+name+"';", true));

       terminator.myPrint("   THE("+totHemi+"): "+
               SQLConnector.command(sql,
                  "update "+orig_table+" set tot_hemi_emissivity="+totHemi+" where name='"+name+"';", true));

       terminator.myPrint("   THEv("+totHemiVariance+"): "+
               SQLConnector.command(sql,
                  "update "+orig_table+" set tot_hemi_emis_variance="+totHemiVariance+" where name='"+name+"';", true));


       // The XML update goes last, after the four column updates, each of which is printed with
       // its own result.
       terminator.myPrint("   Data: "+
           SQLConnector.command(sql, newEntry, true)+"\n");


    }

    // returns the value if it is a plain decimal number, otherwise NULL
    private static String numericLiteral(String value){
        // BigDecimal accepts forms such as "0.912", "-1" and "1.5E3", which are returned trimmed;
        // "NULL" and other text fail and give NULL.
        try {
            new java.math.BigDecimal(value.trim());
            return value.trim();
        } catch (NumberFormatException e){
            return "NULL";
        }
    }

    public static void pasteAll(SQL_PasteGUI terminator, SQLConnector sql,
                                String tableNameRaw, String file_loc){

        String orig_table = file.word(1,tableNameRaw);
        String data_table = file.word(99,tableNameRaw);

        dirComparator d = new dirComparator();
        // Only files that match the newline-separated extension list are pasted, in the order
        // dirComparator returns them.
        String[] items = d.getFileList(file_loc, ".nmf\n.ngf");
        for (int i=0;i<items.length;i++){
            try{
                // Each file gets its own try, so a bad file is logged and the loop moves on.
                pasteNext(terminator, sql, orig_table, data_table, file_loc, items[i]);
            } catch(Exception e){ e.printStackTrace(); }
        }
    }

}
