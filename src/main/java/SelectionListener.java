/*
 * Shows a material's collective properties in a read-only window beside the parent frame and fills
 * gaps in that file. actionPerformed picks the em or thermal file and runs every line through
 * with_prefix and just_number. It then shows the result. with_prefix sets needsWriteOut when any
 * of the first five lines is empty. In that case actionPerformed rewrites the file with the five
 * shown values followed by the remaining original lines.
 */
import java.awt.TextArea;
import java.util.StringTokenizer;

import javax.swing.JFrame;

public class SelectionListener
{ JFrame f,f1;
  GroupManagerGUI g;
  Boolean needsWriteOut=false;
  String SingleOrGroup;

  public String with_prefix(String c, int i)
  { String s=new String();
    int prob=0;
    if (f.getTitle().startsWith("Electro"))
    {
        if (i==0)
        {  s="EP:  ";
           if( c.length() < 1 )
           {
              s= s + "-777	-777	-777	-777	-777	-777	-777	-777	-777	-777";
              prob=1;
           }
        }
        if (i==1)
        {  s="EC:  ";
           if( c.length() < 1 )
           {
              s= s + "-777	-777	-777	-777	-777	-777	-777	-777	-777	-777";
              prob=1;
           }
        }
        if (i==2)
        {  s="MP:  ";
           if( c.length() < 1 )
           {
              s= s + "-777	-777	-777	-777	-777	-777	-777	-777	-777	-777";
              prob=1;
           }
        }
        if (i==3)
        {  s="Minimum frequency:  ";
           if( c.length() < 1 )
           {
              s= s + "2";
              prob=1;
           }
        }
        if (i==4)
        {  s="Maximum frequency:  ";
           if( c.length() < 1 )
           {
              s= s + "18";
              prob=1;
           }
        }
    }else
    {
      if (i==0)
      { s="TC:  ";
        if( c.length() < 1 )
        { s= s + "-777	-777	-777	-777	-777";
          prob=1;
        }
      }
      if (i==1)
      { s="SH:  ";
        if( c.length() < 1 )
        { s= s + "-777	-777	-777	-777	-777";
          prob=1;
        }
      }
      if (i==2)
      { s="MD:  ";
        if( c.length() < 1 )
        { s= s + "-777";
          prob=1;
         }
      }
      if (i==3)
      {  s="Minimum temperature:  ";
         if( c.length() < 1 )
         {
            s= s + "253.15";
            prob=1;
         } 
      }
      if (i==4)
      { s="Maximum temperature:  ";
        if( c.length() < 1 )
        { s= s + "353.15";
          prob=1;
        }
      }
    }

    if(prob != 0) needsWriteOut=true;
    return(s);
  }

  /**
   * From index 5 on, a line over nine characters that starts with four digits is cut to those
   * four. matUtils.stringAt(10, c) is added when character 10 exists and is not a dot;
   * "1234567890" becomes "1234 ". A space is always appended.
   */
  public String just_number(String c,int i)
  { String s=c;

    if(i>4 && c != null && c.length()>9 && Character.isDigit(c.charAt(0)) 
     && Character.isDigit(c.charAt(1))
     && Character.isDigit(c.charAt(2))
     && Character.isDigit(c.charAt(3)))
    { s=c.substring(0, 4);

      if(c.length()>10)
      { if (c.charAt(10) != '.')
        {s=s + matUtils.stringAt(10, c);}
      }
    }

    return(s+" ");
  }

  public void actionPerformed(String arg1)
  {
    TextArea t;
    // For arg1 "id=Foo" the file name becomes "_Foo_thermal.txt", or "_Foo_em.txt" for an Electro
    // frame.
    String s="_"+file.word(2, arg1, "=") + "_";
    String at;

    if (f.getTitle().startsWith("Electro"))
    at="em";
    else
    at="thermal";

        s=s+at+".txt";
    // The previous window is kept here and hidden at the end, so only the newest one stays open.
    JFrame f1=this.f1;
    this.f1 = new JFrame(s);
    this.f1.addWindowListener(new FrameListener(this.f1));


    file ff=new file(SingleOrGroup + "_Collective_Properties/" + s);
    String[] c = ff.to_mem();
    String temp = new String();
    int len = c.length;

    for(int i=0;i<len;i++)
    {
      temp=temp + with_prefix(c[i],i) + just_number(c[i],i) + "\n";
    }

    t = new TextArea(temp);
    t.setEditable(false);
    this.f1.add("Center",t);
    this.f1.resize(500,450);
    this.f1.move(f.getX()+320,f.getY());
    this.f1.show();

    if(needsWriteOut)
    { String[] orig_Contents = ff.to_mem(); 
      needsWriteOut=false;

      ff.reWrite();

      StringTokenizer ST = new StringTokenizer(temp,"\n");
      String t2 = null;
      int Z=0;

      while(ST.hasMoreTokens())
      {   t2 = ST.nextToken();
          // Every label on the first five lines is five characters, so substring(5) strips it;
          // range lines then drop text up to ":  ", turning "Minimum temperature:  253.15 " into
          // "253.15 ".
          if(Z < 5) t2 = t2.substring(5);
          if(Z < 5 && Z > 2) t2 = t2.substring(t2.indexOf(":  ") + 3);
          ff.println(t2);

          if(Z > 3) break;
          Z++;
      }

        for(int q=5; q < orig_Contents.length; q++)
        {    ff.println( orig_Contents[q] );
        }
    }

    ff.close();

    if(f1!=null)
    f1.hide();
  }

    //constructor
  public SelectionListener(JFrame f, GroupManagerGUI g, String sog)
  { SingleOrGroup=sog;
    this.f=f;
    this.g=g;
  }

}
