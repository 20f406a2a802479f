/*
 * Exports each material's stored spectrum from the database into a text file in a working
 * directory, one file per item. calcAll lists every name in the info table and hands each one to
 * calcNext. calcNext fetches the entry's XML, splits its Wavelengths, Reflectances or
 * Emissivities, and Variances into tokens, and writes a header, one tab-separated row per sample
 * and a fixed trailer. The file extension, the value tag that is read and the header builder all
 * depend on whether the table name mentions background.
 */
import java.text.DecimalFormat;
import java.util.StringTokenizer;

   class SQL_CalcSolar{
        public final static DecimalFormat df3 = new DecimalFormat("0.000");



        // converts a string tokenizer to a string array; tokens start at index 1
        public static String[] ar(StringTokenizer a){
            // An empty tokenizer gives an array of length 1, and index 0 is left null.
            String[] answer = new String[a.countTokens()+1];
            for (int i=1;i<answer.length;i++) answer[i] = a.nextToken();
            return answer;
        }

        public static void calcNext(SQL_PasteGUI terminator, SQLConnector sql,
                                String orig_table, String data_table, String item, String outDir){
            // Bulk, equim and SOLH items get no file, so the paster finds nothing to read back for
            // them.
            if (item.contains("bulk_") || item.contains("equim") || item.endsWith("SOLH") ){
                terminator.myPrintln("\tSkipping: "+item);
                return;
            }

            String extension = ".nmf";
            if (orig_table.toLowerCase().contains("background")) extension = ".bck";

            terminator.myPrint("Creating temporary: "+item+extension+"\t");


            // The query result is read as column 0, row 1, which is the first returned row's
            // xml_data.
            String xmlStr = SQLConnector.query(sql, "select xml_data from "+
                orig_table+","+data_table+
                " where db_item_id=entry_id and name='"+item.replace("'","''")+"';")[0][1];


            String newName = "",newDesc = "",newClass = "";

            String waves = XML_EntryManager.getFromFront(xmlStr, "Wavelengths");
            String vars = XML_EntryManager.getFromFront(xmlStr, "Variances");
            String reflOrEmis = "";
            if (extension.contains("nmf")) reflOrEmis = XML_EntryManager.getFromFront(xmlStr, "Reflectances");
            else reflOrEmis = XML_EntryManager.getFromFront(xmlStr, "Emissivities");

            // Missing tags become blank strings, which produce no tokens, so each array then has
            // length 1.
            if (waves == null) waves = "                 ";
            if (reflOrEmis == null) reflOrEmis = "                        ";
            if (vars == null) vars = "                      ";

            // Tokens
            String[] wStr = ar(new StringTokenizer(waves, "\t \n"));
            String[] rStr = ar(new StringTokenizer(reflOrEmis, "\t \n"));
            String[] vStr = ar(new StringTokenizer(vars, "\t \n"));

            if (wStr.length != rStr.length) terminator.myPrint("# WAVELENGTHS  !=  # VALUES !!!\n");

            if (wStr.length < 1){
                terminator.myPrint("No Wavelengths\n");
                return;
            }


            // output file lines
            String[] out = new String[wStr.length];
            out[0] = item;
            out[2] = file.word(2,wStr[0]+wStr[1]+wStr[2],"\"");

            out[out.length-1]="1\n0\n0\n0";

            String minWL = "";
            String maxWL = "";


            // Data rows fill indexes 3 to length-2, and the last slot is the trailer. For example,
            // 7 tokens give wStr length 8: rows 3 to 6 come from tokens 3 to 6, and out[7] is the
            // trailer.
            for (int i=3;i<(out.length-1);i++){

                // minWL comes from the first data row and maxWL from the last one. With a single
                // data row, maxWL stays empty.
                if (i==3) minWL = wStr[i].replaceAll(",","");
                else maxWL = wStr[i].replaceAll(",","");

                out[i]=wStr[i].replaceAll(",","")+
                      "\t"+rStr[i].replaceAll(",","");

                // When there are fewer variance tokens than wavelengths, the row gets -777 as its
                // variance.
                if (i<vStr.length) out[i] += "\t"+vStr[i].replaceAll(",","");
                else out[i] += "\t-777";
            }

            
            // The header is filled in only after the loop, because it needs the wavelength bounds
            // the loop finds.
            if (extension.contains("nmf")) out[1] = headerPlaceholder.getNMF(minWL,maxWL);
            else out[1] = headerPlaceholder.getBCK(minWL,maxWL);


            new file(outDir+"/"+item+extension).to_disk_c(out);
            terminator.myPrint("Ok\n");
            
        }

        public static void calcAll(SQL_PasteGUI terminator, SQLConnector sql,
                               String tp, String outDir){

            // A pair string such as "materials / material_data" gives the info table as word 1 and
            // the data table as word 99.
            String orig_table = file.word(1,tp);
            String data_table = file.word(99,tp);

            System.out.println(orig_table);

            String[][] items = SQLConnector.query(sql,"select name from "+orig_table+";");

            System.out.println(items);
            System.out.println(items.length);
            System.out.println(items[0].length);
            
            String item;
            // Names start at index 1, and each item is wrapped in its own try so that one failing
            // item does not stop the rest.
            for (int i=1;i<items[0].length;i++){
                try{
                    item = items[0][i];
                    calcNext(terminator, sql, orig_table, data_table, item, outDir);
                } catch(Exception e){ e.printStackTrace(); }
            }
        }


        

        /**
         * Parses the input as a Double, so "2.5" gives "2.500", and a non-numeric string throws
         * NumberFormatException.
         */
        public static String f3(String in){ return df3.format(new Double(in).doubleValue()); }
    }
