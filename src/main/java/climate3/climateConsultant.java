/*
 * Starts the Climate Consultant desktop application as a single instance and builds, sizes and
 * shows its main window. main posts start-up to the Swing event thread, where Singleton.invoke
 * passes the arguments to an already running instance and exits, or else sets the system look and
 * feel and registers a new climateConsultant through Singleton.start. The constructor builds a
 * mainFrame, fits it inside the usable screen area, centres it and shows it. A later launch
 * reaches the running instance through newActivation, which shows the frame again, asks for
 * foreground and warns the user. main also collects every word after a -HEED or -heed flag into
 * CC.heedLink, which is null when no arguments are given.
 */
package climate3;

import com.oracle.si.Singleton;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Toolkit;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.logging.Level;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class climateConsultant implements Singleton.SingletonApp {

    /**
     * When false, the constructor validates the fixed 1024x820 size instead of packing the frame
     * to its preferred size.
     */
    boolean packFrame = false;

    private final mainFrame frame;

    /**
     * Both Singleton.invoke and Singleton.start use this id, so a second launch can find the
     * first.
     */
    private static final String APPLICATION_ID
            = "edu.ucla.aud.energy-design-tools.cc";

    //Construct the application
    public climateConsultant() {
        frame = new mainFrame();
        // Validate frames that have preset sizes
        // Pack frames that have useful preferred size info, e.g. from their layout
        frame.setSize(1024, 820);
        if (packFrame) {
            frame.pack();
        }
        else {
            frame.validate();
        }
        //Center the window
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        System.out.println("screensize " + screenSize.width + " " + screenSize.height);
        LOG.log(Level.INFO, "screensize " + screenSize.width + " " + screenSize.height);

        GraphicsConfiguration gc = frame.getGraphicsConfiguration();
        Insets screenInsets = Toolkit.getDefaultToolkit().getScreenInsets(gc);

        System.out.println("insets " + screenInsets.top + " " + screenInsets.bottom);
        LOG.log(Level.INFO, "insets " + screenInsets.top + " " + screenInsets.bottom);

        Dimension frameSize = frame.getSize();
        System.out.println("frame size " + frameSize.width + " " + frameSize.height);

        // Centring example: a 1920x1080 screen with insets top 0 and bottom 40 and a 1024x820
        // frame gives xx = 448 and yy = (1080-40-0-820)/2 = 110.
        int xx = (screenSize.width - frameSize.width) / 2;
        int yy = (screenSize.height - screenInsets.bottom - screenInsets.top - frameSize.height) / 2;

        // If the frame is taller than the usable height, it shrinks to fit and is pinned to the
        // top. For example, with a screen height of 768 and a bottom inset of 40, the height
        // becomes 728 and yy becomes 0. The width check does not subtract insets.
        if (frameSize.height > screenSize.height - screenInsets.bottom - screenInsets.top) {
            frameSize.height = screenSize.height - screenInsets.bottom - screenInsets.top;
            yy = 0;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
            xx = 0;
        }

        System.out.println("frame size after" + frameSize.width + " " + frameSize.height);
        frame.setSize(frameSize.width, frameSize.height);
        frame.setLocation(xx, yy);

        frame.setVisible(true);
    }

    /**
     * ORs MAXIMIZED_BOTH into the current state, so other state bits are kept.
     */
    public void maximize(mainFrame f) {
        int s = f.getExtendedState();
        s |= Frame.MAXIMIZED_BOTH;
        f.setExtendedState(s);
    }

    private static final java.util.logging.Logger LOG
            = java.util.logging.Logger.getLogger(climateConsultant.class.getName());

    /**
     * The method is looked up by reflection. If Desktop has no requestForeground method, this is
     * only logged at CONFIG and ignored. Failures during the call are logged at SEVERE and not
     * thrown.
     */
    static void requestForeground(boolean allWindows) {

        Desktop desktop = Desktop.getDesktop();
        Method requestForegroundMethod = null;
        try {
            requestForegroundMethod
                    = Desktop.class.getMethod("requestForeground", boolean.class);
            try {
                requestForegroundMethod.invoke(desktop, allWindows);
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
                LOG.log(Level.SEVERE, null, ex);
            }

        } catch (NoSuchMethodException ex) {
            LOG.log(Level.CONFIG, null, ex);
        }

    }

    @Override
    public void newActivation(String... args) {
        LOG.log(Level.INFO, "ENTER {0}", Arrays.toString(args));
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                LOG.log(Level.INFO, "ENTER <newActivation>");
                frame.setVisible(true);
                requestForeground(true);
                JOptionPane.showMessageDialog(null, "An instance of Climate Consultant is already running. \nIt has been brought to the foreground.", "Only One Instance Allowed", JOptionPane.WARNING_MESSAGE);
                LOG.log(Level.INFO, "RETURN <newActivation>");
            }
        });
    }

    //Main method
    public static void main(String[] args) {
        // Hand the arguments to an already running instance, or start the first one
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // True when another instance accepted the arguments, so this process ends here.
                if (Singleton.invoke(APPLICATION_ID, args)) {
                    LOG.log(Level.INFO, "Invoked existing instance of Climate Consultant.");
                    System.exit(0);
                }
                else {
                    LOG.log(Level.INFO, "Starting first instance of Climate Consultant.");
                    try {
                        // System look and feel
                        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

                    }
                    catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    // Registers this instance so later launches reach its newActivation. The
                    // constructor shows the frame.
                    Singleton.start(new climateConsultant(), APPLICATION_ID);
                }
            }
        });

        int n = args.length;
        System.out.println("n arguments" + n);
        LOG.log(Level.INFO, "n arguments" + n);
        // A null heedLink means no link was given.
        if (n == 0) {
            System.out.println("no arguments");
            CC.heedLink = null;
            return;
        }

        // Everything after -HEED / -heed forms the link
        CC.heedLink = "";
        boolean bStart = false;
        // The append check comes before the flag test, so the flag itself is not added, and words
        // before it are dropped. For example, "x -heed a b" builds " a b". If no flag is present,
        // heedLink stays "".
        for (String s : args) {
            System.out.println(s);
            if (bStart) {
                CC.heedLink += (" " + s);
            }
            if (s.compareTo("-HEED") == 0 || s.compareTo("-heed") == 0) {
                System.out.println("bstart");
                bStart = true;
            }
        }

        // Strips the leading space left by the first append, so " a b" becomes "a b".
        while (CC.heedLink.startsWith(" ")) {
            CC.heedLink = CC.heedLink.substring(1);
        }
        System.out.println("ARG" + CC.heedLink);

    }

}
