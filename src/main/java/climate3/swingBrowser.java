package climate3;

import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** Shows web pages (the 2030 Palette links) in a Swing window; links in a page are followed. */
public class swingBrowser implements HyperlinkListener {

	final JEditorPane page = new JEditorPane();
	final JFrame frame = new JFrame("2030 Palette");

	public swingBrowser() {
		page.setEditable(false);
		page.addHyperlinkListener(this);
		frame.add(new JScrollPane(page));
		frame.setSize(800, 600);
		frame.setLocationRelativeTo(CC.mainParent);
	}

	/** Loads url and brings the window to the front; a page that cannot be read is reported. */
	public void showPage(String url) {
		try {
			page.setPage(url);
			frame.setTitle("2030 Palette - " + url);
			frame.setVisible(true);
			frame.toFront();
		} catch (IOException | IllegalArgumentException e) {
			mainFrame.showMessage("Browser Error", "Cannot open " + url + "\n" + e.getMessage());
		}
	}

	public void hyperlinkUpdate(HyperlinkEvent e) {
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null)
			showPage(e.getURL().toString());
	}
}
