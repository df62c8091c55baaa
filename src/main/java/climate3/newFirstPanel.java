/*
 * Builds the first card, two buttons that hand their work to the main window's openFile and
 * downloadWeatherData through CC.mainParent.
 */
package climate3;

import java.awt.Font;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/** The first card: open an EPW file already installed, or download one. */
public class newFirstPanel extends JPanel {
	JButton openButton = new JButton("Open Existing EPW Weather File");
	JButton downloadButton = new JButton("Download EPW Weather Data File");

	public newFirstPanel(Font df, Font pf) {
		// With one child and default constraints, GridBagLayout keeps the button row centred in
		// the card.
		setLayout(new GridBagLayout());
		setBorder(BorderFactory.createEtchedBorder());
		JPanel buttons = new JPanel();
		openButton.setFont(df);
		downloadButton.setFont(df);
		// The cast needs CC.mainParent to be a mainFrame; mainFrame's constructor sets it to
		// itself.
		openButton.addActionListener(e -> ((mainFrame) CC.mainParent).openFile());
		downloadButton.addActionListener(e -> ((mainFrame) CC.mainParent).downloadWeatherData());
		buttons.add(openButton);
		buttons.add(downloadButton);
		add(buttons);
	}
}
