/*
 * Exports each row of a material table as an .nmf text file built from a template. makeAll reads
 * the table, fills the template's placeholders from the row's columns, fetches the row's xml_data
 * by name and passes both to makeNext. makeNext inserts the spectral data table and writes the
 * file. Query results are indexed column-first: MI[col][0] is the column name and MI[col][row] its
 * value, so data rows start at 1.
 */
import java.util.StringTokenizer;

//###############################################
class SQL_toNMF
//###############################################
{
    public static void makeNext(String dir, String template, String XML)
    { String fileName = dir + "/" + file.word(1, template) + ".nmf";

      // Names containing any of these three substrings produce no file at all.
      if(fileName.contains("bulk")) return;
      if(fileName.contains("SOLH")) return;
      if(fileName.contains("Sequim")) return;

      String wavsS    = XML_EntryManager.trimOuterLabels(XML_EntryManager.getFromFront(XML, "Wavelengths")),
             dhrsS    = XML_EntryManager.trimOuterLabels(XML_EntryManager.getFromFront(XML, "Reflectances")),
             varsS    = XML_EntryManager.trimOuterLabels(XML_EntryManager.getFromFront(XML, "Variances"));

             StringTokenizer TOK1=null, 
                             TOK2=null,
                             TOK3=null;
             String NMF = "";

              try{
                   TOK1= new StringTokenizer(wavsS, "\t \n,");
                   TOK2= new StringTokenizer(dhrsS, "\t \n,");
                   if(varsS != null)
                   TOK3= new StringTokenizer(varsS, "\t \n,");

                   // DHRCOUNT becomes the number of wavelength tokens; tab, space, newline and
                   // comma all separate tokens.
                   template = template.replaceAll("DHRCOUNT", ""+TOK1.countTokens());

                   // Each output line is wavelength, reflectance and variance joined by tabs, for
                   // example "0.35\t0.12\t-777" when the XML has no Variances element. Any
                   // exception, such as fewer reflectances than wavelengths, is swallowed, and the
                   // template is still written with the replacements already made.
                   while(TOK1.hasMoreTokens())
                   { NMF = NMF + TOK1.nextToken() + "\t" + TOK2.nextToken() + "\t";

                     if(varsS == null)
                     NMF = NMF + "-777\n";
                     else
                     NMF = NMF + TOK3.nextToken() + "\n";
                   }

                   template = template.replaceAll("DHRDATA", NMF);
                 }
                catch(Exception e) { }


          (new file(fileName)).to_disk_c( new String[] { template } );
    }

    /**
     * A null value becomes -777, an empty or blank value leaves the placeholder in place, and
     * anything else replaces every match, with parm read as a regular expression.
     */
    public static String replaceAll(String s, String parm, String s2)
    {
        if(s2 == null) s2 = "-777";
        if(s2.trim().length() > 0)
        return  s.replaceAll( parm, s2 );
        else return s;
    }

    //#######################################################
    public static void makeAll(SQL_PasteGUI PG, SQLConnector con, String dir, String tbl, String action)
    //#######################################################
    { String table = file.word(1, tbl);
      String theCol="";

      // Word 1 of tbl names the table whose rows are exported; word 99 names the table joined to
      // it for xml_data.
      String dataTable = file.word(99, tbl);
      
      String[][] MI = SQLConnector.query(con, "select * from "+table+";");

      // A fresh template is taken for each row, so values filled for one row never carry into the
      // next.
      for(int i=1; i < MI[0].length; i++)
      { String tmplt = TemplateNMF.getTemplate();
        String[][] xml=null;

        for(int ii=0; ii < MI.length; ii++)
        { if( MI[ii][0].equals("name") )
          { theCol = MI[ii][i];
            PG.myPrint("creating nmf for: "+theCol+"\n");

            tmplt = tmplt.replaceAll( "0000UUUTMP", theCol );

            // quote the name for use inside the SQL string literal
            String safeName = theCol.replace("'", "''");
            xml = SQLConnector.query(con, "select xml_data from "+table+","+dataTable+" where db_item_id=entry_id and name='"+safeName+"';");
          }
          else
          if( MI[ii][0].equals("minimum_wavelength") )   tmplt = replaceAll( tmplt, "MINWAV", MI[ii][i] );
          else
          if( MI[ii][0].equals("maximum_wavelength") )   tmplt = replaceAll( tmplt, "MAXWAV", MI[ii][i] );
          else
          if( MI[ii][0].equals("minimum_data_value") )   tmplt = replaceAll( tmplt, "MINVAL", MI[ii][i] );
          else
          if( MI[ii][0].equals("maximum_data_value") )   tmplt = replaceAll( tmplt, "MAXVAL", MI[ii][i] );
          else
          if( MI[ii][0].equals("solar_absorbtivity") )   tmplt = replaceAll( tmplt, "SAdb", MI[ii][i] );
          else
          if( MI[ii][0].equals("solar_abs_variance") )   tmplt = replaceAll( tmplt, "SAVdb", MI[ii][i] );
          else
          if( MI[ii][0].equals("tot_hemi_emissivity") )  tmplt = replaceAll( tmplt, "THEdb", MI[ii][i] );
          else
          if( MI[ii][0].equals("tot_hemi_emis_variance") )  tmplt = replaceAll( tmplt, "THEVdb", MI[ii][i] );
         
        }
        // xml[0][1] is the first column of the first data row of the join, the XML for this
        // material.
        makeNext(dir, tmplt, xml[0][1]);
      }
    }
}
