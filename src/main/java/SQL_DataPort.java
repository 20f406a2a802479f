/**
 * Copies one named row of a table from the database behind sql1 into the one behind sql2. port
 * inserts a row holding only the name into the target, then reads every source field for that name
 * and writes each one through updateNextField. updateNextField skips empty values and fields the
 * target lacks. port then copies the row's XML from the matching "_data" table through a
 * cross-database select. compareTables only reports fields that the target has and the source
 * lacks.
 */
class SQL_DataPort
{

/**
 * When b is true, the value is inserted unquoted as a number. Otherwise backslashes are doubled
 * and quotes are doubled, so it's becomes 'it''s'.
 */
public static String sq( String ss, boolean b)
{
  if(ss==null) return "NULL";
  if(b) return ss+ "";
  return ("'" + ss.replace("\\","\\\\").replaceAll("'","''") + "'");

}

public static String sq(String ss)
{
  if(ss==null) return "NULL";
  return "'"+ss.replace("\\","\\\\").replaceAll("'","''")+"'";

}






public static void updateNextField(SQL_PasteGUI pg,
                                      String field, String value,
                                      SQLConnector sql2,
                                      String table,
                                      String name,
                                      String [][] showfieldinfo)
{
  // Null, blank or literal "null" values are not written, so the target keeps its own default for
  // that field.
  if(name==null) return;
  if(field==null) return;
  if(value==null) return;
  if(value.trim().equals("")) return;
  if(value.trim().equalsIgnoreCase("null")) return;


  int nullType=0;
  int alreadyFound=0;

  boolean number=false;

  // showfieldinfo[0] holds the target field names and [1] their types. A type of double or one
  // containing "int(" makes the value unquoted.
  for(int i=0;i<showfieldinfo[0].length;i++)
    {
     if(showfieldinfo[0][i]==null) continue;

     if(field.equalsIgnoreCase(showfieldinfo[0][i]))
      {
       alreadyFound=1;
       if (showfieldinfo[1][i]==null)nullType=1;
       else if (showfieldinfo[1][i].equalsIgnoreCase("double")) number=true;
       else if (showfieldinfo[1][i].contains("int(")) number=true;
      }
    }

  if(alreadyFound==0)
    {
     pg.myPrint("\t"+field+": no matching field\n");
     return;
    }

  String milk="\tupdate "+table+" set "+field+"="+sq(value,number)+" where name="+sq(name)+";\t";
  if(value!=null)
    pg.myPrint(milk+SQLConnector.command(sql2,milk,true)+"\n");
  else pg.myPrint("* skip:"+milk+"\n");


 } // end updateNextField




public static void compareTables(SQL_PasteGUI pg,  String table,
                                    SQLConnector sql1,
                                    SQLConnector sql2)
{
 String milk="show fields in "+table+";";

 String [][] r1=SQLConnector.query(sql1,milk,true);
 String [][] r2=SQLConnector.query(sql2,milk,true);

 pg.myPrint("\tThese fields are new & will NOT be filled in:\n");

 dirComparator dc=new dirComparator();
 int found;

 // A target field is reported when no source field has the same name, ignoring case.
 for(int i=0;i<r2[0].length;i++)
   {
    if(r2[0][i]==null) continue;
    found=0;
    for(int j=0;j<r1[0].length;j++)
      if(r1[0][j].equalsIgnoreCase(r2[0][i])) found=1;
    if(found==0)
       pg.myPrint("\t\t"+r2[0][i]+"\n");
   }

 pg.myPrint("\n");

}


public static void port(SQL_PasteGUI pg,
                           SQLConnector sql1,
                           SQLConnector sql2,
                           String table, String name)
{
   pg.myPrint("porting data...\n");
   // Tables named images are refused before anything is written.
   if(table.equalsIgnoreCase("images"))
   {
    pg.myPrint("\tABORTED!");
    return;
   }



 String milk=new String();

 milk+="show fields in "+table+";";
 String [][] showfieldinfo=SQLConnector.query(sql2,milk,true);
 compareTables(pg,table,sql1,sql2);



 milk="\t";
 // The row is inserted by name first, so the per-field updates, which match on name, have a row to
 // hit.
 milk+="insert into "+table+" (name) values ("+sq(name)+");";
 milk+="\t";
 pg.myPrint(milk);

 pg.myPrint(SQLConnector.command(sql2,milk,true)+"\t\n");

 milk="\t";
 milk+="select * from "+table+" where name="+sq(name)+";";
 milk+="\t";

 // Each entry is a field/value pair; name is already set and entry_id comes from the target.
 String [][] newdict=SQLConnector.query(sql1,milk,true);
 for(int i=0;i<newdict.length;i++)
  if (newdict[i][0].equalsIgnoreCase("name")) continue;
  else if (newdict[i][0].equalsIgnoreCase("entry_id")) continue;
  else
   updateNextField(pg,newdict[i][0],newdict[i][1],sql2,table,name,showfieldinfo);


 String entry_id="";
 // Reruns the same select on the target to learn the entry_id assigned to the new row; it stays
 // empty if none is found.
 String [][] newid=SQLConnector.query(sql2,milk,true);
 for(int i=0;i<newid.length;i++)
   if(newid[i][0].equalsIgnoreCase("entry_id"))
     { entry_id=newid[i][1]; break;}

 pg.myPrint("\tentry_id: "+entry_id+"\n");

 String table2=new String(table);

 // Drops the last character and appends "_data", so "materials" becomes "material_data".
 table2=table2.substring(0,table2.length()-1);





 table2+="_data";

 // The subquery names the source database explicitly because the insert runs on sql2's connection.
 String xml="(select xml_data from "+sql1.getActiveUserDatabase()+"."+table2+","+
                        sql1.getActiveUserDatabase()+"."+table+" "+
     "where db_item_id=entry_id and name="+sq(name)+")";

 milk="insert into "+table2+" (db_item_id,xml_data) values (";
  milk+=entry_id+",";
  milk+=xml+");";

 pg.myPrint("\t"+milk+"\n");

 pg.myPrint("\t"+SQLConnector.command(sql2,milk)+"\n");



} // end port















}// end SQL_DataPort
