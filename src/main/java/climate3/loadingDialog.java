/*
 * Builds a small "Please wait..." dialog whose only content is a logoPanel filling the centre of a
 * BorderLayout. Construction logs each step through CC.debugOut and catches any exception, so a
 * failure leaves the dialog built but possibly empty instead of throwing to the caller. The window
 * listener only logs events.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class loadingDialog extends JDialog  implements WindowListener {
	Font dialogFont;
	Font plainFont;
	Font midFont;
	Font largeFont;
	Font titleFont;
	Frame parent;
	

	/**
	 * Passing the frame to this JDialog constructor makes the dialog non-modal and owned by that
	 * frame; the frame is also kept in parent.
	 */
	public loadingDialog(Frame frame, Font dialogFontIn, Font plainFontIn) {
		super(frame);
		dialogFont = dialogFontIn;
		plainFont = plainFontIn;
		parent = frame;
		
		setTitle("Please wait...");
		addWindowListener(this);
		CC.debugOut("loading dialog before try");
		try
		{
		        
		// Closing from the window control disposes the dialog, after which windowClosing and
		// windowClosed log.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		String fontFamily = dialogFont.getFamily();
		midFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize() + 2); 
		largeFont = new Font(fontFamily, Font.BOLD, dialogFont.getSize() + 3); 
		titleFont = new Font(fontFamily, Font.BOLD, dialogFont.getSize()+7);
		
		if (getContentPane() == null) {
			CC.debugOut("Loading dialog content pane is null");
		} else {
			getContentPane().setLayout( new BorderLayout() );
		}
		
			CC.debugOut("loading dialog before logoPanel");
			JPanel topPanel = new logoPanel(dialogFontIn, plainFontIn);
			CC.debugOut("top panel preferred size " + topPanel.getPreferredSize().width +
					" " +topPanel.getPreferredSize().height);
			// Setting the minimum to the preferred size keeps the logo panel from being laid out
			// smaller than its preferred size.
			topPanel.setMinimumSize(topPanel.getPreferredSize());
		
		if (getContentPane() == null) {
			CC.debugOut("Loading dialog content pane is null for add");
		} else {
			getContentPane().add(topPanel, BorderLayout.CENTER);
		}
		
			CC.debugOut("loading dialog after add");
			
		} catch (Exception a) {
			a.printStackTrace();
			CC.debugOut("loading dialog exception " + a);
		}
	}
	
	
	//_____________________________________
	
	@Override
	public void windowOpened(WindowEvent e) {
		CC.debugOut("Opened loading dialog" + e);
		
	}
	@Override
	public void windowActivated(WindowEvent e) {
		CC.debugOut("Activated loading dialog ");
		
	}
	@Override
	public void windowIconified(WindowEvent e) {
		
	}
	@Override
	public void windowDeiconified(WindowEvent e) {
		
	}
	@Override
	public void windowDeactivated(WindowEvent e) {
		
	}
	@Override
	public void windowClosing(WindowEvent e) {
		CC.debugOut("loading dialog Close by x");		
	}
	@Override
	public void windowClosed(WindowEvent e) {
		CC.debugOut("loading dialog Closed");
	}
	
}
