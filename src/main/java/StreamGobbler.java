/*
 * Thread that drains an input stream line by line, optionally keeping lines in a caller-supplied
 * array and echoing them to the console and an output file. The setters' values are read inside
 * run, so they are set before the thread starts. Output stops after the first line treated as a
 * result, because printed then stays true for the rest of the stream.
 */
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

//###############################################
public class StreamGobbler extends Thread
//###############################################
{ boolean briefmode;
  boolean massCalcMode=false;
  boolean display, BRDF=false;
  InputStream is;
  String  type;
  String customFlag=null;
  OutputStream os;
  public boolean printed;
  file f=null;
  String[] recording;

  //constructor
  StreamGobbler(InputStream is, String type, boolean display)
  { this(is, type, null, display);
  }

  //constructor
  StreamGobbler(InputStream is, String type, OutputStream redirect, boolean display)
  { this.is = is;
    this.type = type;
    this.os = redirect;
    this.display = display;
    printed = false;
    briefmode = false;
  }
  
  public void setRecording( String[] mem )
  { recording = mem;
  }
  
  public String[] getRecording(){ return recording; }

  public void setBRDF( boolean b ) { BRDF = b; }

  public void setCustomFlag( String s ) { customFlag=s; }

  public void setOutputFile(file f, boolean brief)
  { this.f=f;
    briefmode=brief;
  }

  public void setBriefMode(boolean b)
  { briefmode=b;
  }

  public void setMassCalcMode( boolean D )
  { massCalcMode = D;
  }

  public void run()
  { printed=false;
    try
    {
      InputStreamReader isr = new InputStreamReader(is);
      BufferedReader br = new BufferedReader(isr);
      String line=null;

      int LINENUM=0;

      while ( (line = br.readLine()) != null )
      {  
        // Lines are stored by position; once the array is full, later lines are counted but
        // dropped.
        if( recording != null && line != null )
        { if( LINENUM < recording.length )
          recording[LINENUM] = line;
          LINENUM++;
        }

        if(line != null)
        {
           // In mass-calc mode every line is printed without newlines, an "Eff." line cut to its
           // second ':'-separated word. Brief mode prints the same way but replaces a result line
           // with " Calculation successful ". Otherwise each line is printed with a newline.
           if(printed == false)
           {  String appense="";
              if(customFlag!=null) appense = "("+customFlag+")";
              // The flag is appended to every line; in brief mode with BRDF set it is also put
              // before the success text.
              if(customFlag!=null) line=line + "("+customFlag+")";

              if(massCalcMode)
              { line = line.replace("Doug/Alex need DHR before normalized", "");
                if (line.startsWith("Eff."))
                { printed = true;
                  line = file.word( 2, line, ":" );
                }

                if(display) System.out.print( " " + type+line );
                if( f  !=null ) f.print(" " +type+line);
              }
              else
              { if(briefmode)
                { if(line.startsWith("Eff.") || line.startsWith(" Micrometers"))
                  { printed=true;
                    line=" Calculation successful ";
                    if(BRDF==true)
                    line=appense + " " + line;
                  }

                  if(display) System.out.print( " " +type+line);
                  if( f  !=null ) f.print(" " +type+line);
                }
                else
                { if(display) System.out.println(type + line);
                  if( f  !=null ) f.println(type + line);
                }
              }
            }
          }
      }
    }
    catch (Exception ioe)
    { 
    }
  }
}
