import java.awt.TextArea;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * The keyboard twin of myMouseListener: Enter selects the caret's line and sends it to the host,
 * prefixed by this listener's name and " ---> =", as a double click does. The text is not changed.
 */
public class myKeyListener extends KeyAdapter
{
  TextArea textArea;
  public String name;
  GroupManagerGUI groupHost;
  public void keyPressed(KeyEvent event)
  {
    if(event.getKeyCode()!=KeyEvent.VK_ENTER) return;
    new myMouseListener(textArea,name).mySelectClickedText();
    String selected=textArea.getSelectedText();
    if((selected!=null) && (selected.trim().length()>0))
      groupHost.invoke(name+" ---> ="+file.word(1,selected,"\n"));
  }
  public myKeyListener(TextArea area,String n,GroupManagerGUI g)
  {
    textArea=area;
    name=n;
    groupHost=g;
  }
}
