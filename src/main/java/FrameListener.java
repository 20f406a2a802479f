/*
 * Window and button listener for one AWT frame: OK, Previous Menu and BACK hide the frame. Closing
 * the frame hides it, can call a terminate method on an application object, and can end the
 * process; the flags set by the constructor decide which of these closing steps run.
 */
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.Method;
import java.util.StringTokenizer;

public class FrameListener implements WindowListener, ActionListener {
    Frame f;
    Boolean ExitApp, TermApp;
    Object application;

    public static String cmdFilter(ActionEvent e) {
        return cmdFilter(e.toString());
    }

    /**
     * Returns the second comma-separated token, which in an ActionEvent's toString is the cmd=...
     * part, e.g. cmd=OK. A string with no comma throws NoSuchElementException.
     */
    public static String cmdFilter(String s) {
        StringTokenizer st = new StringTokenizer(s, ",");
        st.nextToken();
        return st.nextToken();
    }

    public void actionPerformed(ActionEvent e) {
        String eventS = cmdFilter(e);
        if (eventS.equalsIgnoreCase("cmd=OK"))
            f.hide();
        if (eventS.equalsIgnoreCase("cmd=Previous Menu"))
            f.hide();
        if (eventS.equalsIgnoreCase("cmd=BACK"))
            f.hide();
    }

    public FrameListener(Frame frame, boolean exitApp) {
        f = frame;
        ExitApp = exitApp;
        TermApp = true;
    } //constructor

    public FrameListener(Frame frame, boolean exitApp, boolean termApp) {
        f = frame;
        ExitApp = exitApp;
        TermApp = termApp;
    } //constructor

    /**
     * Only this constructor sets application, so windowClosing calls terminate only for listeners
     * built here.
     */
    public FrameListener(Frame frame, Object app) {
        f = frame;
        application = app;
        ExitApp = false;
        TermApp = true;
    } //constructor

    public FrameListener(Frame frame) {
        f = frame;
        ExitApp = false;
        TermApp = true;
    } //constructor

    public void windowOpened(WindowEvent e) {
        f.show();
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowClosed(WindowEvent e) {
        f.hide();
        if (ExitApp) {
            System.exit(1);
        }
    }

    public void windowClosing(WindowEvent e) {
        f.hide();
        // terminate is looked up by reflection as a public no-argument method; if it is missing or
        // throws, the error is printed and closing carries on.
        if (application != null && TermApp) {
            Method termMethod;
            try {
                termMethod = application.getClass().getMethod("terminate", new Class[]{});
                termMethod.invoke(application, new Object[]{});
            } catch (Exception e2) {
                System.out.println("Failed to invoke the terminate method of: " + application);
                e2.printStackTrace();
            }
        }
        if (ExitApp) {
            System.exit(1);
        }
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowDeactivated(WindowEvent e) {
    }

} //end class FrameListener
