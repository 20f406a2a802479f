/**
 * Converts background files into the lines of an NEF XML document whose emissivity spectrum is
 * built from the values NEF_DHRGetter extracts from the file. convertNextBk reads the file into
 * the static mem and derives the minimum and maximum data values. It then pushes each XML line
 * onto a stringStack and returns that stack's reversed array. convertAll handles .bck and .ngb
 * entries alike, except that for .ngb it also appends composition text that CompositionRetriever
 * derives from mem, which relies on mem still holding the file just converted.
 */
class XML_bkConverter{
    static String [] mem;
    
    public static String [] convertNextBk(String [] status, String dir, String fl){

// ---- reading file and initial values assignment ----------------------------
        String fn=fl.trim();
        mem=(new file(dir+"/"+fn)).to_mem_c();
        String [][] dhr = NEF_DHRGetter.getBackgroundDHR(mem);
        String minval = NEF_DHRParser.getMinimumDHR(dhr)+"";
        String maxval = NEF_DHRParser.getMaximumDHR(dhr)+"";
                
// ----- filling elements and attributes ---------------------------------------
        stringStack sst=new stringStack();
        sst.push( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" );
        sst.push( "<NEFData>" );
        sst.push( "   <BACKGROUND>" );
        sst.push( "      <Information>" );
        sst.push( "         <Name Value="+q(mem[0])+" />" );
        sst.push( "         <Description Value="+q(mem[1])+" />" );
        sst.push( "         <Created Value="+q(GetDateTime.getNiceDate())+" />" );
        sst.push( "      </Information>" );
        sst.push( "      <EmissivitySpectrum>" );
        // Words 1 and 2 of entry 2 give the wavelength bounds, and entry 5 gives the Length used
        // for every array element below.
        sst.push( "         <MinimumWavelength Value="+q(file.word(1,mem[2]))+"/>" );
        sst.push( "         <MaximumWavelength Value="+q(file.word(2,mem[2]))+"/>" );
        sst.push( "         <MinimumDataValue Value=\""+minval+"\"/>" );
        sst.push( "         <MaximumDataValue Value=\""+maxval+"\"/>" );

        
        sst.push( "         <Wavelengths Length="+q(mem[5])+">" );
        sst.push ( NEF_DHRParser.getWavelengthSet( dhr )  );
        sst.push( "         </Wavelengths>" );

        sst.push( "         <Emissivities Length="+q(mem[5])+">" );
        sst.push ( NEF_DHRParser.getResponseSet( dhr )  );
        sst.push( "         </Emissivities>" );

        // The Variances element is written only when the parsed data has usable variances;
        // otherwise the spectrum holds only wavelengths and emissivities.
        if(NEF_DHRParser.hasUsableVariance(dhr)){
             sst.push( "         <Variances Length="+q(mem[5])+">" );
             sst.push ( NEF_DHRParser.getVarianceSet( dhr )  );
             sst.push( "         </Variances>" );
        }
        sst.push( "      </EmissivitySpectrum>" );
        sst.push( "   </BACKGROUND>" );
        sst.push( "</NEFData>" );

        status[0] = "Ok";
        return sst.reverse().toArray();
    }

// =================================== CONVERT ALL =============================
    public static void convertAll(
            NEF_to_XML_GUI gui,
            String dir,
            String NEFdir){
        // The filter string joins both extensions with a newline. Entries with any other ending
        // fall through both branches and are skipped.
        String [] fl=(new dirComparator()).getFileList(dir,".bck\n.ngb");
        for(int i=0;i<fl.length;i++){
            if(fl[i].endsWith(".bck")){
                String [] status = new String[1];
                gui.myPrint("Converting: "+fl[i]+"\t");

                String [] out=convertNextBk(status,dir,fl[i]);
                String flxml= file.cutExtension(fl[i])+".xml";        
                (new file(NEFdir+"/"+flxml)).to_disk_c(out);

                gui.myPrintln(status[0]);
            }
            else if( fl[i].endsWith(".ngb") ){
                String [] status = new String[1];
                gui.myPrint("Converting: "+fl[i]+"\t");

                String [] out=convertNextBk(status,dir,fl[i]);
                // This must come after convertNextBk, because the composition is read from the
                // static mem, which that call has just refilled with this file.
                String composition = CompositionRetriever.getComposition(status,mem);
                
                
                // The composition text is appended on a new line to element 5 of the returned
                // array, so it is written out together with that element.
                out[5]+="\n         "+composition;
                String flxml= file.cutExtension(fl[i])+".xml";
                (new file(NEFdir+"/"+flxml)).to_disk_c(out);
                
                
                gui.myPrintln(status[0]);
        
            }
            
        }
    }

// =================================== Q ========================================
    public static String q(String line){
        return "\""+line.trim()+"\"";
    }

}
