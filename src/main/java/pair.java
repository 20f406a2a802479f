/*
 * Static helpers that wrap Swing components in a fresh JPanel, laid out either as a grid row or
 * with BorderLayout regions.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class pair
{
  /**
   * Builds one row with an equal cell per component, in array order.
   */
  public static JPanel row(Component[] c)
  {
    int i,j;
    JPanel v=new JPanel();
    v.setLayout(new GridLayout(1,j=c.length));
    for(i=0;i<j;i++) v.add(c[i]);
    return v;
  }

  /**
   * a sits left and b stretches in the center, with a blank label padding the right. Layout errors
   * are swallowed and the panel is returned as built so far.
   */
  public static JPanel ll(Component a,Component b)
  {
    JPanel v=new JPanel();
    try
    {
      v.setLayout(new BorderLayout());
      v.add("West",a);
      v.add("Center",b);
      v.add("East",new JLabel("          "));
    }
    catch(Exception p){}
    return v;
  }
  /**
   * Gives a and b two equal halves.
   */
  public static JPanel l(Component a,Component b)
  {
    JPanel v=new JPanel();
    v.setLayout(new GridLayout(1,2));
    v.add(a);
    v.add(b);
    return v;
  }
  /**
   * Pushes a and b to opposite edges, leaving the middle empty.
   */
  public static JPanel p(Component a,Component b)
  {
    JPanel v=new JPanel();
    v.setLayout(new BorderLayout());
    v.add("West",a);
    v.add("East",b);
    return v;
  }
  /**
   * Keeps the button at its preferred width on the left, with a one-space label filling the rest.
   */
  public static JPanel p(JButton a)
  {
    JPanel v=new JPanel();
    v.setLayout(new BorderLayout());
    v.add("West",a);
    v.add("Center",new JLabel(" "));
    return v;
  }
  /**
   * A single component fills the whole panel.
   */
  public static JPanel q(Component c)
  {
    JPanel v=new JPanel();
    v.setLayout(new BorderLayout());
    v.add("Center",c);
    return v;
  }
}
