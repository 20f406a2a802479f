//////////////////////////////////////////////
class SpectralDescRetriever
//////////////////////////////////////////////
{
  //working memory saver
  static String   lastFile = "";
  /**
   * Lines of the file named by lastFile; both push methods reuse them instead of rereading when
   * called again on the same path.
   */
  static String[] MEM;

  /////////////////////////////////////////////////////
  public static String    makeXMLfromTXT(String dir,String fname)
  /////////////////////////////////////////////////////
  { stringStack S=new stringStack();

    // Each push method returns without pushing when dir/name.txt is absent, giving an empty
    // result; otherwise popped entries are joined with newlines.
    pushSampleDescription(S,dir,fname);
    pushSpectralAnalysis(S,dir,fname);

    String ret="";
    S.reverse();

    while( ! S.empty() ) ret = ret + S.pop() + "\n";

    return ret;
  }

  /////////////////////////////////////////////////////
  public static void pushSampleDescription(stringStack st, String dir, String fname)
  /////////////////////////////////////////////////////
  { String path = dir+"/"+file.cutExtension(fname) + ".txt";
    file target= new file(path);

    if( ! target.exists() ) return;

    if(! path.equals(lastFile)) MEM = target.to_mem_c();

                                                           st.push("      <MaterialInformation>");
    String TXT = "";
    // Takes lines up to, but not including, the first whose trimmed text starts with "VNIR
    // Spectral Analysis". Each '<' becomes "less than " and each line ends with the literal
    // characters \\n instead of a newline, so the section is one stack entry.
    for(int i=0; i < MEM.length; i++)
    { if( MEM[i].trim().startsWith("VNIR Spectral Analysis") ) break; //end of sample description
      TXT += MEM[i].replaceAll("<", "less than ")+"\\\\n";
    }
                                                           st.push(TXT);
                                                           st.push("      </MaterialInformation>");
    lastFile=path;
  }

  /////////////////////////////////////////////////////
  public static void pushSpectralAnalysis(stringStack st, String dir, String fname)
  /////////////////////////////////////////////////////
  { String path = dir+"/"+file.cutExtension(fname) + ".txt";
    file target=new file(path);

    if( ! target.exists() ) return;

    if(!path.equals(lastFile)) MEM = target.to_mem_c();

                                                           st.push("      <SpectralDescription>");
    String TXT = "";
    int i=0;
    while( i < MEM.length && ! MEM[i].trim().startsWith("VNIR Spectral Analysis") ) i++; //skip the sample description
    for(; i < MEM.length; i++)
    { TXT += (MEM[i]).replaceAll("<", "less than ")+"\\\\n";
    }
                                                           st.push(TXT);
                                                           st.push("      </SpectralDescription>");
    lastFile=path;
  }
}
