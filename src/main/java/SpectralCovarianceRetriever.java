//////////////////////////////////////////////
class SpectralCovarianceRetriever
//////////////////////////////////////////////
{
    /**
     * A lone "0" becomes "0.0", so every component reads as a decimal.
     */
    static String zeroDotZero(String S)
    { if( S.length() == 1 && S.equals("0") ) return "0.0";
      return S;
    }

  /////////////////////////////////////////////////////
  public static String getSpectralCovariance(String XMLBLOCK[], String LINES[])
  /////////////////////////////////////////////////////
  {
        // LINES[20] holds the wavelength count. The vector count sits 318 lines past it, the
        // eigenvalues on the next line, and 561 rows of components after that.
        int             WAVENUM        = Integer.valueOf(LINES[20].trim()).intValue(),
                        INCR           = 318,
                        IDX            = WAVENUM+INCR;

        LINES[IDX]                     = LINES[IDX].trim();
        String  XMLTXT                 = "      <SpectralCovariance>\n"
                                       + "        <EigenValues Length=\""+LINES[IDX]+"\">"+LINES[IDX+1].trim().replaceAll("\\s+",", ")+"</EigenValues>\n"
                                       + "        <PCVectors Width=\"561\" Height=\""+LINES[IDX]+"\">",
                          PCVECTORS[]  = new String[Integer.valueOf(LINES[IDX]).intValue()],
                          VECLINES[][] = new String[561][];

        for(int i=0; i<PCVECTORS.length; i++) PCVECTORS[i]="";

        for(int i=0; i<561; i++)    VECLINES[i]=LINES[IDX+2+i].split("\\s+");

        // Vector i is column i across the 561 rows, written as one line. The trailing ", " is cut
        // off.
        for(int i=0; i<PCVECTORS.length; i++)
        { for(int ii=0; ii<561; ii++) XMLTXT += zeroDotZero(VECLINES[ii][i])+", ";
          XMLTXT = XMLTXT.substring(0, XMLTXT.length()-2)+"\n";
        }

       return XMLTXT + "        </PCVectors>\n"
                     + "      </SpectralCovariance>";
  }
}
