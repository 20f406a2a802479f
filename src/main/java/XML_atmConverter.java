/**
 * Converts one atmosphere text file at a time into the lines of an NEF XML document. When the file
 * also carries upwelling spectra, it writes an SQL update script next to the input as well.
 * convertAll lists the .atm files of a directory, calls convertNextAtm for each, writes the
 * returned array under the same name with .xml in the output directory, and prints the name and
 * status through the GUI. convertNextAtm keeps the file's entries in the static mem and walks them
 * with one running index. It builds each XML section as a string and gathers the sections with
 * push into a fixed-size array. q trims a value and wraps it in double quotes for use as an
 * attribute value.
 */
class XML_atmConverter{
    static String [] mem;
    
    public static String [] convertNextAtm(String [] status, String dir, String fileName){
        
// ---- reading file and initial values assignment ----------------------------
        String fn=fileName.trim();
        // mem is read by position: entry 0 is the name, 1 the description and 5 the visibility,
        // and the height profile starts at entry 6.
        mem=(new file(dir+"/"+fn)).to_mem_c();
        String description = mem[1];
        // The description line often repeats the name from mem[0] at its start. That name and one
        // separator character are stripped, so "abc Desert Model" with name "abc" becomes "Desert
        // Model", and a description that is only the name becomes "".
        if(description.startsWith(mem[0].trim())){
            description = description.substring(Math.min(1+mem[0].trim().length(), description.length()));
        }
        
// ---- filling elements and attributes ---------------------------------------
        String [] amSearch = {"Navy Maritime", "Rural", "Urban"};
        String [] amValue = {"NavyMaritime", "Rural", "Urban"};
        String [] cmSearch = {"Desert Model", "Latitude Summer", "Latitude Winter",
                "Arctic Summer", "Arctic Winter", "Tropical", "Standard"};
        String [] cmValue = {"DesertModel", "MidLatitudeSummer",
                "MidLatitudeWinter", "SubArticSummer", "SubArticWinter",
                "Tropical", "USStandard"};
        String [] imSearch = {"Day", "Night"};
        String [] imValue = {"Day", "Night"};
        
        String aerosolModel="Other";
        // Each match overwrites the previous one, so the last search string in array order that
        // the description contains wins. A description with both "Rural" and "Urban" yields Urban,
        // and with no match the default stays.
        for(int i=0;i<amValue.length; i++){
            if(description.toLowerCase().contains(amSearch[i].toLowerCase())){
                aerosolModel=q(amValue[i]);
            }
        }
        String climateModel="Other";
        // Matching is by case-insensitive substring, so a description reading "Mid Latitude
        // Summer" matches "Latitude Summer".
        for(int i=0;i<cmValue.length; i++){
            if(description.toLowerCase().contains(cmSearch[i].toLowerCase())){
                climateModel=q(cmValue[i]);
            }
        }
        String illuminationModel="Other";
        for(int i=0;i<imValue.length; i++){
            if(description.toLowerCase().contains(imSearch[i].toLowerCase())){
                illuminationModel=q(imValue[i]);
            }
        }

        String headerpart=
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                "<NEFData>\n"+
                "    <ATMOSPHERE>\n";
        
        String atmInf =
                "        <Information>\n"+
                "            <Name Value="+q(file.cutExtension(fn))+"/>\n"+
                "            <Description Value="+q(description)+"/>\n"+
                "            <AerosolModel Value="+aerosolModel+"/>\n"+
                "            <ClimateModel Value="+climateModel+"/>\n"+
                "            <IlluminationModel Value="+illuminationModel+"/>\n"+
                "            <Visibility Value="+q(mem[5])+"/>\n"+
                "        </Information>\n";
        
        String atmBegPart=
                "        <AtmosphereData>\n";
        
        String profile="            <AtmosphereProfile>\n";
        String [] splt;
        int i;
        // Profile lines run from entry 6 until the first line that does not split into exactly
        // four whitespace-separated fields, and after the loop i points at that line. Columns are
        // used as altitude, temperature, pressure and water vapor, which is why index 2 feeds
        // Pressure and index 1 feeds Temperature.
        for(i=6; i<mem.length; i++){
            splt=mem[i].split("\\s+");
            if(splt.length!=4){
                break;
            }
            profile+=
                    "                <AtmProfileRecord"+
                    " Altitude="+q(splt[0])+
                    " Pressure="+q(splt[2])+
                    " Temperature="+q(splt[1])+
                    " WaterVapor="+q(splt[3])+"/>\n";
        }
        profile+=
          "            </AtmosphereProfile>\n";
        
        // ++i steps past the line that ended the profile, so the elevation angles come from the
        // line after it. Their count sets how many transmittance rows and spectra are built below.
        String [] vza=mem[++i].split("\\s+");
        String vza_str="            <ElevationAngles Length="+q(vza.length)+">\n";
        for(int j=0; j<vza.length; j++){
            vza_str+=vza[j].trim()+", ";
        }
        // Dropping the last two characters removes the trailing ", " left by the loop.
        vza_str= vza_str.substring(0,vza_str.length()-2)+"\n";
        vza_str+="            </ElevationAngles>\n";
        
        // One line after the elevation angles is skipped, and the azimuth angles come from the
        // next one.
        i+=2;
        String [] azm=mem[i].split("\\s+");
        String azm_str="            <AzimuthAngles Length="+q(azm.length)+">\n";
        for(int j=0; j<azm.length; j++){
            azm_str+=azm[j].trim()+", ";
        }
        azm_str= azm_str.substring(0,azm_str.length()-2)+"\n";
        azm_str+="            </AzimuthAngles>\n";
        
        // i now points at the first of 561 rows, each holding a wavelength followed by one
        // transmittance per elevation angle, so column k+1 belongs to elevation k.
        i++;
        String wvl_str="            <Wavelengths Length=\"561\">\n";
        
        String [] tra_str = new String[vza.length];
        for(int j=0; j<tra_str.length; j++){
            tra_str[j]=
            "                <Transmittance ElevationAngle="+
            q(vza[j].trim())+" Length=\"561\"> ";
        }
        for(int j=0; j<561; j++){
            splt=mem[i+j].split("\\s+");
            wvl_str+= splt[0].trim()+", ";
            // A line break follows every tenth wavelength. With 561 values the last break comes
            // after value 560, so value 561 stands alone on the final line.
            if((j+1)%10==0){
                wvl_str+="\n";
            }
            for(int k=0; k<tra_str.length; k++){
               tra_str[k]+= splt[k+1].trim()+", ";
            }
        }
        wvl_str=wvl_str.substring(0,wvl_str.length()-2)+"\n";
        wvl_str+="            </Wavelengths>\n";
        String tra_beg = "            <AtmosphereTransmittance>\n";
        for(int j=0; j<tra_str.length; j++){
            tra_str[j]=
                tra_str[j].substring(0,tra_str[j].length()-2)+"\n"+
                "                </Transmittance>\n";
        }
        String tra_end = "            </AtmosphereTransmittance>\n";
        
        String dwl_beg = "            <AtmosphericDownwelling>\n";
        // There is one downwelling spectrum per elevation and azimuth pair, stored
        // elevation-major. With 3 azimuths, elevation 1 and azimuth 2 go to slot 1*3+2 = 5.
        String [] dwl_str = new String[vza.length*azm.length];
        for(int j=0;j<vza.length;j++){
            for(int k=0;k<azm.length; k++){
                dwl_str[j*azm.length+k]=
                "                <DownwellingSpectrum ElevationAngle="
                    +q(vza[j].trim())+
                    " AzimuthAngle="+
                    q(azm[k].trim())+
                    " Length=\"561\"> ";
            }
        }
        
        // Skipping the 561 wavelength rows puts i at the first of 561 downwelling rows, where
        // column k feeds slot k.
        i+=561;
        
        for(int j=0; j<561; j++){
            splt=mem[i+j].split("\\s+");
            for(int k=0; k<dwl_str.length; k++){
               dwl_str[k]+= splt[k].trim()+", ";
            }
        }
        for(int j=0; j<dwl_str.length; j++){
            dwl_str[j]=
                dwl_str[j].substring(0,dwl_str[j].length()-2)+"\n"+
                "                </DownwellingSpectrum>\n";
        }
        
        String dwl_end = "            </AtmosphericDownwelling>\n";

        String up_beg = "            <AtmosphericUpwelling>\n";
        String [] up_str = new String[vza.length*azm.length];

        for(int j=0;j<vza.length;j++){
            for(int k=0;k<azm.length; k++){
                up_str[j*azm.length+k]=
                "                <UpwellingSpectrum ElevationAngle="
                    +q(vza[j].trim())+
                    " AzimuthAngle="+
                    q(azm[k].trim())+
                    " Length=\"561\"> ";
            }
        }
        // Upwelling rows follow the downwelling ones. They are used only if all 561 fit before the
        // end of mem; otherwise the upwelling strings are never completed or written.
        i+=561;

        boolean upexists = true;
        if(i+561>mem.length){
           upexists=false;
        }
        
        if(upexists){
            for(int j=0; j<561; j++){
                splt=mem[i+j].split("\\s+");
                for(int k=0; k<up_str.length; k++){
                   up_str[k]+= splt[k].trim()+", ";
                }
            }
        }
        if(upexists){
            for(int j=0; j<up_str.length; j++){
                up_str[j]=
                    up_str[j].substring(0,up_str[j].length()-2)+"\n"+
                    "                </UpwellingSpectrum>\n";
            }
        }

        String up_end = "            </AtmosphericUpwelling>\n";

        
        String tail= "        </AtmosphereData>";  // no new line here
        String footer=
                "   </ATMOSPHERE>\n"+
                "</NEFData>\n";

        
// ---- writing xml file -----------------------------------------------------
        // 99 lines, or more when the spectra need them: 12 fixed parts plus one per spectrum.
        String [] out=new String[Math.max(99, 12+vza.length*(1+azm.length))];
        // Sections are written in this order, with wavelengths placed before the angle lists even
        // though they were built after them.
        push(out,headerpart+atmInf);
        push(out,atmBegPart);
        push(out,profile);
        push(out,wvl_str);
        push(out,vza_str);
        push(out,azm_str);
        push(out,tra_beg);
        for(int j=0;j<tra_str.length;j++){
            push(out,tra_str[j]);
        }
        push(out,tra_end);
        push(out,dwl_beg);
        for(int j=0;j<dwl_str.length;j++){
            push(out,dwl_str[j]);
        }
        push(out,dwl_end);
        // upwelling data is written as a separate SQL update script
        if(upexists){
            // sql[0] is set first and the last slot last. Pushes fill the slots between, 18 or as
            // many as up_beg, up_end and the spectra need.
            String [] sql=new String[Math.max(20, up_str.length+4)];
            // The script replaces the closing AtmosphereData tag stored in xml_data with the
            // upwelling block followed by that same tag. This inserts the block just before the
            // tag, in the row whose name matches this file.
            sql[0]="update atmospheres,atmosphere_data\n";
            sql[0]+="set xml_data=replace(xml_data,'"+tail.trim()+"','";
            push(sql,up_beg);
            for(int j=0;j<up_str.length;j++){
                push(sql,up_str[j]);
            }
            push(sql,up_end);
            sql[sql.length-1] = tail+"')\n";
            // Single quotes in the name are doubled so that it stays one SQL string literal.
            sql[sql.length-1] +="where db_item_id=entry_id and name='"+file.cutExtension(fn).replace("'","''")+"';";
            // Middle slots left unused become empty strings, so the writer receives no nulls.
            for(int j=0;j<sql.length;j++){
                if(sql[j]==null){
                    sql[j]="";
                }
            }
            // The script goes to the input directory, not to the XML output directory.
            String sqlfn=dir+"/"+file.cutExtension(fn)+".sql";
            (new file(sqlfn)).to_disk_c(sql);
        }
        push(out,tail+"\n");
        push(out,footer);

        // Each push fills the first null slot, so one push per slot turns every remaining null
        // into an empty string. With 3 elevations and 2 azimuths, 21 slots hold content and the
        // other 78 become empty.
        for(int j=0;j<out.length;j++){
            push(out,"");
        }

        // status is set only when conversion gets here without an exception.
        status[0] = "Ok";
        return out;
    }
    
    public static void convertAll(
            NEF_to_XML_GUI gui,
            String dir,
            String NEFdir){
        String [] fl=(new dirComparator()).getFileList(dir,".atm");
        for(int i=0;i<fl.length;i++){
            // Entries in the list that do not end in .atm are skipped.
            if(!fl[i].endsWith(".atm")){
                continue;
            }
            String [] status = new String[1];
            gui.myPrint("Converting: "+fl[i]+"\t");

            String [] out = convertNextAtm(status,dir,fl[i]);
            String flxml= file.cutExtension(fl[i])+".xml";        
            (new file(NEFdir+"/"+flxml)).to_disk_c(out);
            
            gui.myPrintln(status[0]);
        }
    }
    
    /**
     * Stores i in the first null slot of lst and stops there. If every slot is already filled, the
     * string is dropped without notice.
     */
    public static void push(String [] lst, String i){
        for(int j=0; j<lst.length; j++){
            if(lst[j]==null){
                lst[j]=i;
                break;
            }
        }
    }
    
    public static String q(int line){
        return q(""+line);
    }
    /**
     * Trimming before quoting keeps surrounding whitespace out of the attribute value.
     */
    public static String q(String line){
        return "\""+line.trim()+"\"";
    }

}
