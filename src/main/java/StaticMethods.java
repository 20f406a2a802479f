//////////////////////////////////////////////////////////////////////////////////////////////////
public class StaticMethods
//////////////////////////////////////////////////////////////////////////////////////////////////
{
  /**
   * Empties the stack, checking stk.pop after each pop for CCC, SRL and SNF, and keeps the highest
   * level seen. With none found, or an empty stack, the result is "(U)".
   */
  public static String  getClas(stringStack stk)
  { int level = 0; //0 = U, 1 = C, 2 = S//REL FVEY, 3 = S//NF

    while( ! stk.empty() )
    { stk.pop();
      if( stk.pop.contains("CCC") && level < 1 ) level = 1;
      if( stk.pop.contains("SRL") && level < 2 ) level = 2;
      if( stk.pop.contains("SNF") && level < 3 ) level = 3;
    }

    if( level == 1 ) return "(C)";
    if( level == 2 ) return "(S//REL FVEY)";
    if( level == 3 ) return "(S//NF)";

    return "(U)";
  }

  public static String  estimatePMark(String dir, String[] mem)
      { dir = matUtils.cutPath(dir);

        if ( !dir.endsWith( ".ngf" ) )
        { String[] tmp = new String[1];
          tmp[0] = dir;
          return  getClas( new stringStack( tmp ) );
        }

        stringStack s1 = new stringStack();

        // Walks mem from the last line down to index 1, never index 0, stopping at the first line
        // whose first two words match. Only lines after that one are checked.
        for( int i = mem.length - 1; i > 0; i-- )
        {
          if ( file.word( 1, mem[i] ).equals( file.word( 2, mem[i] ) ) )
          { break;
          }

          s1.push( mem[i] );

        }

        return getClas( s1 );
      }
}
