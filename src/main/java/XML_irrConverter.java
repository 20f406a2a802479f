/**
 * Converts irradiance files into the lines of an NEF XML document holding an irradiance spectrum.
 * convertNextIrr reads the file into the static mem and takes its values through
 * NEF_DHRGetter.getSensorDHR. It pushes each XML line, including the minimum and maximum values
 * and the wavelength and irradiance sets, onto a stringStack whose reversed array it returns.
 * convertAll converts every entry listed for the .irr and .sol filter and writes each result under
 * the same name with .xml in the output directory.
 */
class XML_irrConverter {
    static String [] mem;
    
    public static String [] convertNextIrr(String [] status, String dir, String fl){
        
// ---- reading file and initial values assignment ----------------------------
        String fn=fl.trim();
        mem=(new file(dir+"/"+fn)).to_mem_c();
        String [][] dhr = NEF_DHRGetter.getSensorDHR(mem);
        String minval = NEF_DHRParser.getMinimumDHR(dhr)+"";
        String maxval = NEF_DHRParser.getMaximumDHR(dhr)+"";
        
// ---- filling elements and attributes ---------------------------------------
        stringStack sst=new stringStack();
        sst.push( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" );
        sst.push( "<NEFData>" );
        sst.push( "   <IRRADIANCE>" );
        sst.push( "      <Information>" );
        sst.push( "         <Name Value="+q(mem[0])+" />" );
        sst.push( "         <Description Value="+q(mem[1])+" />" );
        sst.push( "         <Created Value="+q(GetDateTime.getNiceDate())+" />" );
        sst.push( "      </Information>" );
        sst.push( "      <IrradianceSpectrum>" );
        // Entry 2 supplies the wavelength bounds as its words 1 and 2, and entry 5 supplies the
        // Length shared by both arrays.
        sst.push( "         <MinimumWavelength Value="+q(file.word(1,mem[2]))+"/>" );
        sst.push( "         <MaximumWavelength Value="+q(file.word(2,mem[2]))+"/>" );
        sst.push( "         <MinimumDataValue Value=\""+minval+"\"/>" );
        sst.push( "         <MaximumDataValue Value=\""+maxval+"\"/>" );

        sst.push( "         <Wavelengths Length="+q(mem[5])+">" );
        sst.push ( NEF_DHRParser.getWavelengthSet( dhr )  );
        sst.push( "         </Wavelengths>" );

        sst.push( "         <Irradiances Length="+q(mem[5])+">" );
        sst.push ( NEF_DHRParser.getResponseSet( dhr )  );
        sst.push( "         </Irradiances>" );

        sst.push( "      </IrradianceSpectrum>" );
        sst.push( "   </IRRADIANCE>" );
        sst.push( "</NEFData>" );        
        
        // status is set to Ok only when every step above completes without an exception.
        status[0] = "Ok";
        return sst.reverse().toArray();
    }

// =================================== CONVERT ALL =============================
    public static void convertAll(
            NEF_to_XML_GUI gui,
            String dir,
            String NEFdir){
        String [] fl=(new dirComparator()).getFileList(dir,".irr\n.sol");
        // Unlike the background converter, this loop does not check extensions, so every entry the
        // list returns is converted.
        for(int i=0;i<fl.length;i++){
            String [] status = new String[1];
            gui.myPrint("Converting: "+fl[i]+"\t");
            
            String [] out=convertNextIrr(status,dir,fl[i]);
            String flxml= file.cutExtension(fl[i])+".xml";        
            (new file(NEFdir+"/"+flxml)).to_disk_c(out);
            
            gui.myPrintln(status[0]);
        }
    }

// =================================== Q ========================================
    public static String q(String line){
        return "\""+line.trim()+"\"";
    }
    
}
