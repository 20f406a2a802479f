/**
 * Builds DHTSpectrum XML blocks from the lines of a .dht file and an optional .nfr file, and
 * splices them into the stored XML of the matching materials row. pasteAll pairs each .dht file in
 * one folder with the .nfr file in another folder whose base name matches, ignoring case. It reads
 * both files into line arrays and passes them to pasteNext. pasteNext renders the nominal block
 * from the .dht lines and the full-resolution block from the .nfr lines. It then fetches the row's
 * xml_data by material name, inserts the blocks after </BulkParameters> and writes the result back
 * with a parameterized update.
 */
class SQL_DHT_Paste
{
/**
 * Trims the value and wraps it in double quotes so it can stand as an XML attribute value.
 */
public static String q(String thestring)
 {
  return "\""+thestring.trim()+"\"";
 }

public static String getNominal( String [] nfr)
   {
	String out=new String();
    out+="\n<DHTSpectrum>\n";
	out+="<DHTDataType Value=\"NOMINAL\"/>\n";

 //Spectral Points
	out+="<SpectralMatchPoints Length=\"3\">"+nfr[19]+", -777, -777</SpectralMatchPoints>\n";

   //Min Wavelength
	out+="<MinimumWavelength Value="+q(file.word(1,nfr[2]))+"/>\n";
 //Max Wavelength
	out+="<MaximumWavelength Value="+q(file.word(2,nfr[2]))+"/>\n";
 //Min Data Value
	out+="<MinimumDataValue Value="+q(file.word(1,nfr[18]))+"/>\n";
 //Max Data Value
	out+="<MaximumDataValue Value="+q(file.word(2,nfr[18]))+"/>\n";


    String wavelengths=new String();
          wavelengths+="<Wavelengths Length="+q(nfr[20])+">\n";
    String reflectances=new String();
          reflectances+="<Reflectances Length="+q(nfr[20])+">\n";

    int count=0;
    String wav,refl;

    for(int i=21;i<21+new Integer(nfr[20].trim()).intValue();i++)
      {
       wav=file.word(1,nfr[i]);
       refl=file.word(2,nfr[i]);

       // Gives bare decimals a leading zero, so ".45" becomes "0.45".
       if(wav.startsWith("."))wav="0"+wav;
       if(refl.startsWith("."))refl="0"+refl;

       wavelengths+=wav+", ";
       reflectances+=refl+", ";

       count++;
       // After every tenth pair, count reaches 10 and both lists get a line break.
       if(count>9)
       {
        count=0;
        wavelengths+="\n";
        reflectances+="\n";
       }
      }
    wavelengths=wavelengths.trim();
    // trim removes the trailing space or newline and substring drops the final comma, so "1, 2, "
    // becomes "1, 2".
    wavelengths=wavelengths.substring(0,wavelengths.length()-1);

    reflectances=reflectances.trim();
    reflectances=reflectances.substring(0,reflectances.length()-1);

    wavelengths+="\n</Wavelengths>\n";
    reflectances+="\n</Reflectances>\n";

    out+="\n"+wavelengths;
    out+="\n"+reflectances;

    out+="</DHTSpectrum>\n";

  return out;
 }



 public static String getFullRes( String [] fr)
 {
	String out=new String();
    out+="\n<DHTSpectrum>\n";
	out+="<DHTDataType Value=\"FULLRESOLUTION\"/>\n";

 //Spectral Points
	out+="<SpectralMatchPoints Length=\"3\">"+fr[8]+", -777, -777</SpectralMatchPoints>\n";

   //Min Wavelength
	out+="<MinimumWavelength Value="+q(file.word(1,fr[2]))+"/>\n";
 //Max Wavelength
	out+="<MaximumWavelength Value="+q(file.word(2,fr[2]))+"/>\n";
 //Min Data Value
	out+="<MinimumDataValue Value="+q(file.word(1,fr[9]))+"/>\n";
 //Max Data Value
	out+="<MaximumDataValue Value="+q(file.word(2,fr[9]))+"/>\n";


    String wavelengths=new String();
          wavelengths+="<Wavelengths Length="+q(fr[7])+">\n";
    String transmittances=new String();
          transmittances+="<Transmittances Length="+q(fr[7])+">\n";

    int count=0;
    String wav,trans;

    for(int i=10;i<10+new Integer(fr[7].trim()).intValue();i++)
      {
       wav=file.word(1,fr[i]);
       trans=file.word(2,fr[i]);

       if(wav.startsWith("."))wav="0"+wav;
       if(trans.startsWith("."))trans="0"+trans;

       wavelengths+=wav+", ";
       transmittances+=trans+", ";

       count++;
       if(count>9)
       {
        count=0;
        wavelengths+="\n";
        transmittances+="\n";
       }
      }
    wavelengths=wavelengths.trim();
    wavelengths=wavelengths.substring(0,wavelengths.length()-1);

    transmittances=transmittances.trim();
    transmittances=transmittances.substring(0,transmittances.length()-1);

    wavelengths+="\n</Wavelengths>\n";
    transmittances+="\n</Transmittances>\n";

    out+="\n"+wavelengths;
    out+="\n"+transmittances;

    out+="</DHTSpectrum>\n";

  return out;
 }





 public static void pasteNext(SQL_PasteGUI pg, SQLConnector sql,String name, String [] nfr, String [] fr)
   {
	String dht=new String();
        String nominal=getNominal(nfr);
        // the NFR data is optional
        String fullrs =fr==null ? "" : getFullRes(fr);

    pg.myPrint(name+"\t");

    String milk=new String();
    String matname="materials";
    String matdata="material_data";

    milk+="";
    milk+="   select xml_data from "+matdata+","+matname+"\n";
    milk+="   where entry_id=db_item_id\n";
    milk+="      and name=?;";

    // Column 0 of the result holds xml_data, and entry 1 is the first matching row.
    String [][]res=SQLConnector.query(sql,milk,name);
    if(res[0].length<2)
       {
        pg.myPrintln("No matching entry in database");
        return;
       }

    String olddht=res[0][1];

    olddht=XML_EntryManager.delete(olddht,"DHTSpectrum");

    // If the stored XML has no </BulkParameters>, replace leaves it unchanged and the update
    // writes it back without the new spectra.
    dht=olddht.replace("</BulkParameters>","</BulkParameters>\n"+nominal+"\n"+fullrs);




    pg.myPrint(pg.l(30,"updated DHT\t"));

    milk=new String();

    milk+="";
    milk+="   update "+matdata+","+matname+"\n";
    milk+="   set xml_data=?\n";
    milk+="   where entry_id=db_item_id\n";
    milk+="      and name=?;";


    // Both tables are joined on entry_id=db_item_id, so only the material_data row of the named
    // material is rewritten.
    pg.myPrintln(""+SQLConnector.command(sql,false,milk,dht,name));
  }


 public static void pasteAll(SQL_PasteGUI pg, SQLConnector sql,String datadir, String nfrdir)
   {

	dirComparator dc=new dirComparator();
    String [] datafilenames=dc.getFileList(datadir,".dht");
    String [] nfrfilenames =dc.getFileList(nfrdir,".nfr");

    for(int i=0;i<datafilenames.length;i++)
       {
        String fn=null;
        // If several .nfr names match, the last one in the list wins; a null list means no
        // pairing.
        for(int j=0;nfrfilenames!=null && j<nfrfilenames.length;j++)
          if(file.cutExtension(datafilenames[i]).equalsIgnoreCase(
             file.cutExtension(nfrfilenames [j])))
                 fn=nfrfilenames[j];


        String [] dfn=(new file(datadir +"/"+datafilenames[i])).to_mem_c();
        String [] nfrf=null;

        if(fn!=null)
           nfrf   =(new file(nfrdir+"/"+fn                  )).to_mem_c();

        // The .dht file name without its extension is used as the material name to look up.
        pasteNext(pg,sql,file.cutExtension(datafilenames[i]),dfn,nfrf);
       }


    return;
   } // end pasteAll


}
