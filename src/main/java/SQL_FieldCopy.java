/**
 * Aligns rows in a target database with a source database. copyAll opens a second connector on the
 * same host, port and user but a different database, and picks one table or all tables. copyTable
 * reads name, description and access information for every source row and passes them to copyNext.
 * copyNext finds the target row with a LIKE pattern, renames it and updates its references,
 * description and access info. Rows copyNext reports as unmatched are copied whole through
 * SQL_DataPort.port.
 */
class SQL_FieldCopy
{

 /**
  * These tables are processed when "All" is chosen.
  */
 static final  String [] applicableTableNames={
  "atmospheres",
  "materials",
  "backgrounds",
  "irradiances",
  "sensors",
  "images"
 };

public static String sq(String s)
{
 return "'"+s.replace("\\","\\\\").replaceAll("'","''")+"'";
}



 public static String copyNext(String [] cols, SQL_PasteGUI pg,SQLConnector sql2, String table)
   {
      // Turns each of the four codes into a LIKE wildcard, so "A_UUU_1" becomes "A_%_1".
      String matchstring=cols[0].replaceAll("UUU","%")
                                .replaceAll("CCC","%")
                                .replaceAll("SRL","%")
                                .replaceAll("SNF","%");
      pg.myPrint( matchstring+":\t");

       // Does this exist in the new table versions?

        String milk="select name from "+table+" where name like "+sq(matchstring)+";";
        String [][]check=SQLConnector.query(sql2,milk);
        // Fewer than two entries means no target name matched; entry 1 is the first match's old
        // name.
        if(check[0].length<2)
          {
           pg.myPrint("no match: ");
           return "NO_MATCH";
          }



        // Every target row matching the pattern is renamed to the source name.
        milk="update "+table+" set name="+sq(cols[0])+" where name like "+sq(matchstring)+";";
        pg.myPrint(SQLConnector.command(sql2,milk)+"\t");

        if(table.equalsIgnoreCase("images"))
         {
          String zarg=" set picture_list=replace(picture_list,";

                 // Replaces the old name with the new one in picture_list of materials and
                 // backgrounds rows that share the new name's first four characters; a name
                 // shorter than four characters throws here.
                 zarg+=sq(check[0][1])+","+sq(cols[0])+")" +" where name like "+sq(cols[0].substring(0,4)+"%")+";";

          milk="update "+"materials"  +zarg;
          String milk2="update "+"backgrounds"    +zarg;

          pg.myPrint(SQLConnector.command(sql2,milk)+"\t");
          pg.myPrint(SQLConnector.command(sql2,milk2)+"\t");

         }
          else if(table.equalsIgnoreCase("materials")||table.equalsIgnoreCase("backgrounds"))
            {
           // Rows of type Group have the old name replaced by the new one inside model_data.
           milk="update "+table  +" set model_data=replace(model_data,"+sq(check[0][1])+","+sq(cols[0])+") where type='Group';";
             pg.myPrint(SQLConnector.command(sql2,milk)+"\t");
            }




        // A null description ends the update early, so access information is skipped as well.
        if (cols[1]==null) {pg.myPrint("\n");return "NO_DESCRIPTION";}

        milk="update "+table+" set description="+sq(cols[1])+" where name = "+sq(cols[0])+";";
        System.out.print(milk+"\t");
        pg.myPrint(SQLConnector.command(sql2,milk)+"\t");

        if (cols[2]==null) {pg.myPrint("\n");return "NO_ACCESS_INFO";}

        milk="update "+table+" set access_information="+sq(cols[2])+" where name = "+sq(cols[0])+";";
        pg.myPrint(SQLConnector.command(sql2,milk)+"\t");

        pg.myPrint("\n");
        return "OK";









      } //end copyNext


public static void copyTable( SQL_PasteGUI pg, SQLConnector sql1,SQLConnector sql2,String table)
   {


     String milk="select name,description,access_information from "+table+";";
     // Images select nulls for the other two columns, so copyNext stops after renaming.
     if(table.equalsIgnoreCase("images")) milk="select name,null,null from "+table+";";

    pg.myPrint(milk+"\n");

    String [][] dict=SQLConnector.query(sql1,milk,true);
    // Index 0 is skipped; rows are read from index 1 on.
    for(int i=1;i<dict[0].length;i++)
      {
       String s=copyNext(new String[]{dict[0][i],dict[1][i],dict[2][i]},pg,sql2,table);
       if(s.equals("NO_MATCH"))
         SQL_DataPort.port(pg,sql1,sql2,table,dict[0][i]);
      }


   }  //end copyTable

public static void copyAll(SQL_PasteGUI pg, SQLConnector sql,String database, String table) throws Exception
   {

           SQLConnector sql2=new SQLConnector(sql.getActiveUserHost()+":"+sql.getActiveUserPort(),database,sql.getActiveUserName(),sql.getActiveUserPassword());
           // Removes any irradiance named WOOT from the target before copying.
           SQLConnector.command(sql2,"delete from irradiances where name='WOOT';");

           String [] tables={table};
           if(table.equals("All"))
                             tables=applicableTableNames;

           for(int i=3;i<3;i++)
               pg.myPrint(tables[i]+"\n");

           for(int i=0;i<tables.length;i++)
            SQL_FieldCopy.copyTable(pg,sql,sql2,tables[i]);


   } // end copyAll

} // end copyfields
