//////////////////////////////////////////////
class SpectralCovarianceRetriever
//////////////////////////////////////////////
{
    /**
     * Turns a lone "0" into "0.0" and returns any other string unchanged.
     */
    static String zeroDotZero(String S)
    { if( S.length() == 1 && S.equals("0") ) return "0.0";
      return S;
    }

  /////////////////////////////////////////////////////
  public static String getSpectralCovariance(String XMLBLOCK[], String LINES[])
  /////////////////////////////////////////////////////
  {
        // LINES[20] holds a wavenumber count, and the covariance section sits 318 lines past it.
        // IDX holds the vector count, IDX+1 the eigenvalues, then 561 whitespace-separated rows
        // follow. For a count of 100, IDX is 418 and the rows span 420 to 980; PCVectors line i is
        // column i gathered from all 561 rows.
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

        for(int i=0; i<PCVECTORS.length; i++)
        { for(int ii=0; ii<561; ii++) XMLTXT += zeroDotZero(VECLINES[ii][i])+", ";
          // Drops the trailing ", " before ending this vector's line.
          XMLTXT = XMLTXT.substring(0, XMLTXT.length()-2)+"\n";
        }

       return XMLTXT + "        </PCVectors>\n"
                     + "      </SpectralCovariance>";
  }

  /////////////////////////////////////////////////////
  public static String[] retrieve(String DIR, String FILENAME)
  /////////////////////////////////////////////////////
  { String[]  mem               = (new file(DIR+"/"+FILENAME)).to_mem_c();
            // Collects each <SpectralCovariance> block of the file, both tag lines included, into
            // its own stack; at most 99 blocks fit. Null is returned when the file has none.
            boolean      attach = false;
            int          howMany = -1;
            stringStack  stk[]  = new stringStack[99];

    for(int i=0; i<mem.length; i++)
    { if(mem[i].contains("<SpectralCovariance>"))
      { howMany = howMany + 1;
        stk[howMany] = new stringStack(FILENAME+" SpectralCovariance "+howMany);
        attach = true;
      }

      if( attach ) stk[howMany].push(mem[i]);

      // Closing is checked after the push so the closing tag line stays in the block.
      if( mem[i].contains("</SpectralCovariance>")) attach = false;
    }

    if(howMany < 0) return null;

    String[] RET = new String[1+howMany];


    for(int ii=0; ii<=howMany; ii++)
    { StringBuffer SB = new StringBuffer();
      String[]     VEC = stk[ii].reverse().toArray();

      for(int i=0; i<VEC.length; i++) if(VEC[i] != null && VEC[i].length() > 0) SB.append(VEC[i]).append("\n");

      int P = 0;

      // break lines after every ten comma-separated values
      for(int i=0; i<SB.length()-1; i++)
      { char C = SB.charAt(i);

        // P counts commas since the last newline. At the tenth, a following space becomes a
        // newline, so "1, 2, ... 10, 11" breaks right after "10,".
        if( C == ',' ) P++;
        if( C == '\n' ) P=0;

        if( P > 9 )
        { P=0;
          if( SB.charAt(i+1) == ' ' )
          SB.setCharAt(i+1, '\n');
        }
      }

      RET[ii] = SB.toString();
    }

    return RET;
  }
}
