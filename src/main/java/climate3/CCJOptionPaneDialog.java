/*
 * Builds a warning option pane with caller-named buttons and keeps a title; run does nothing.
 */
package climate3;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class CCJOptionPaneDialog extends javax.swing.JOptionPane implements Runnable {
	String title;
	
	/** Creates a new instance of CCJOptionPaneDialog */
	public CCJOptionPaneDialog(JFrame owner, String message, String title, String[] buttonNames) {
		// Element zero is preselected, so buttonNames must hold at least one name.
		super(message, JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_CANCEL_OPTION, null,
				buttonNames, buttonNames[0]);
		this.title = title;
	}
	
	public void run() {

	}
}
