/*
 * Selects the whole line under the caret of an AWT TextArea on each click, and on a double or
 * later click forwards that line to the host window given at construction. The host's invoke
 * method receives the listener's name, then " ---> =", then the line text. Only the click handler
 * does work; the other mouse callbacks are empty.
 */
import java.awt.TextArea;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class myMouseListener implements MouseListener
{
  /**
   * Grows the selection backward from the caret until it starts with a newline and steps one past
   * it, then grows it forward until it ends with a newline and drops that. For caret 5 in
   * "ab\ncdefg\nh" the back scan stops at i=2, giving i=3; the forward scan stops at j=9, giving
   * j=8, so "cdefg" is selected. On the first line i ends at 0, and the forward scan is capped at
   * 9999.
   */
  public void mySelectClickedText()
  {
    int i,j,k;
    k=textArea.getCaretPosition();
    for(i=k;i>0;i--)
    {
      textArea.select(i,k);
      if(textArea.getSelectedText().startsWith("\n")){i++;break;}
    }
    for(j=k;j<9999;j++)
    {
      textArea.select(i,j);
      if(textArea.getSelectedText().endsWith("\n")){j--;break;}
    }
    textArea.select(i,j);
  }
  public void mouseClicked(MouseEvent event)
  {
    int i;
    mySelectClickedText();
    // click count, taken from the event's string form
    i=Integer.valueOf(file.word(1,file.word(4,event.toString(),"="),"]")).intValue();
    // A single click still selects the line above, but only a double or later click sends it to a
    // host.
    if(i>1)
    {
      String startPrintString;
      String selected;
      String sptext=new String();
      try
      {
        selected=textArea.getSelectedText();
        if((selected!=null) && (selected.length()>0))
          {
            sptext=file.word(1,selected,"\n");
            // One leading and one trailing newline are stripped so the host receives the bare line
            // text.
            if(sptext.startsWith("\n"))sptext=sptext.substring(1);
            if(sptext.endsWith("\n"))sptext=sptext.substring(0,sptext.length()-1);
            // Each host constructor sets just one of the two hosts, so only that host is notified.
            if(groupHost!=null)
            {
              startPrintString=" ---> =";
              startPrintString+=sptext;
              groupHost.invoke(name+startPrintString);
            }
            if(matHost!=null)
            {
              startPrintString=" ---> =";
              startPrintString+=sptext;
              matHost.invoke(name+startPrintString);
            }
          }
      }
      catch(Exception p){};
    }
  }
  public void mousePressed(MouseEvent event){}
  public void mouseReleased(MouseEvent event){}
  public void mouseExited(MouseEvent event){}
  public void mouseEntered(MouseEvent event){}
  TextArea textArea;
  public String name;
  GroupManagerGUI groupHost;
  GrpMatGUI matHost;
  public myMouseListener(TextArea area,String n,GroupManagerGUI g)
  {
    textArea=area;
    name=n;
    groupHost=g;
  }
  public myMouseListener(TextArea area,String n,GrpMatGUI g)
  {
    textArea=area;
    name=n;
    matHost=g;
  }
  /**
   * With no host the listener still selects lines but sends nothing.
   */
  public myMouseListener(TextArea area,String n)
  {
    textArea=area;
    name=n;
  }
}
