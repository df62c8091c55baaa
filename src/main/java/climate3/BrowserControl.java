package climate3;

import java.awt.Desktop;
import java.net.URI;

/** Opens a page in the system browser: Desktop.browse where it works, else xdg-open. */
public class BrowserControl {

	/** A failure is reported in a message, not thrown. */
	public static void displayURL(String url) {
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(new URI(url));
			} else {
				new ProcessBuilder("xdg-open", url).inheritIO().start();
			}
		} catch (Exception e) {
			mainFrame.showMessage("Browser Error", "Could not open a browser for\n" + url + "\n" + e.getMessage());
		}
	}
}
