/*
 * Draws a background image and, over it, queued help notes as gray rounded boxes with black text;
 * pressing the mouse hides the frame passed to the constructor. Notes are queued as "x@y@text"
 * strings on a stringStack, either at pixel positions or at grid cells scaled by setLayoutGrid,
 * and paint pops each one, parses it and draws it.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.util.StringTokenizer;

import javax.swing.JFrame;

/**
 * <p>Title: captureCanvas </p>
 * <p>Description: Bare-bones canvas for help system deployment.</p>
 */

class captureCanvas extends Canvas implements ImageObserver, MouseListener {

    stringStack message;

    BufferedImage img;

    static final int arc = 18;
    int lineWidth;
    int lineHeight;

    JFrame myFrame;

    public captureCanvas( JFrame frm ) {
      super();
      myFrame = frm;
      addMouseListener( this );
    }

   public void mouseClicked( MouseEvent e ){;}

   public void mousePressed( MouseEvent e ) {
     myFrame.hide();
   }

   public void mouseReleased( MouseEvent e ){;}

   public void mouseExited( MouseEvent e ){;}

   public void mouseEntered( MouseEvent e ){;}

    public void setImage ( BufferedImage b ) {
      img = b;
    }

    /**
     * Cell sizes use integer division, so a 400 px wide frame with 8 columns gives 50 px cells;
     * until this is called both sizes are 0 and grid offsets add nothing.
     */
    public void setLayoutGrid( JFrame jf, int xGrds, int yGrds ) {
    lineWidth = jf.getWidth() / xGrds;
    lineHeight = jf.getHeight() / yGrds;
  }
/**
 * Queue a message at pixel position x, y <p>
 * @param x
 * @param y
 * @param s
 */
  public void setMessage( int x, int y, String s ) { setMessage( x + "@" + y + "@" + s );}

    public void setMessage( Component c, int x, int y, String s ) {

    // Set message by button grid references
    int cx = 0;
    int cy = 0;

    // With a component, the note starts 20 px before its right edge and at half its height; a
    // width of 100, a height of 30, cell (1, 2) and 50 by 20 px cells give (130, 55).
    if ( c != null ) {
       cx = c.getWidth() - 20;              // jut over end of button
       cy = c.getHeight() / 2;            // fraction of height
    }
    cy += y * lineHeight;
    cx += x * lineWidth;
    setMessage( cx, cy, s );
  }

  public void setMessage( String s ) {
        if ( message == null ) message = new stringStack();
        message.push( s );
  }

  public void doMessage( int x, int y, String s, Graphics bCG2D ) {

  StringTokenizer st = new StringTokenizer( s, "\n" );
  int h = st.countTokens();
  // Box size follows the text: 15 px per line plus 8, and 6 px per character of the longest line,
  // so 3 lines of at most 40 characters make a 240 by 53 box.
  h = h * 15 + 8;          // 1 px fudge in the heighr & newlen helps

  int wd = 0;
  st = new StringTokenizer( s, "\n" );
   while( st.hasMoreTokens() ) {
      int len = st.nextToken().length();
      if ( wd < len ) wd = len;
  }
  wd = wd * 6;

  bCG2D.setColor( Color.gray );
  bCG2D.fillRoundRect( x + 1, y + 1, wd - 1, h - 1, arc, arc );
 
  bCG2D.setColor( Color.white );
  bCG2D.drawRoundRect( x, y, wd, h, arc, arc );
 
  bCG2D.setColor( Color.black );
   st = new StringTokenizer( s, "\n" );
   while( st.hasMoreTokens() ) {
      bCG2D.drawString( st.nextToken(), x + 5, y + 15 );
      y += 16;
  }

  } // dohelpme()

    public void paint( Graphics bCG2D ) {

        bCG2D.drawImage(  img, 0, 0, this );

if ( message != null ) {
        while ( ! message.empty() ) {
          StringTokenizer st = new StringTokenizer( message.pop(), "@" );
          int x = Integer.valueOf( st.nextToken() ).intValue();
          int y = Integer.valueOf( st.nextToken() ).intValue();
          doMessage( x, y, st.nextToken(), bCG2D );
         }
        // Restores the popped notes so the next repaint draws them again.
        message.restoreAll();
        } // draw message items
    }
}
