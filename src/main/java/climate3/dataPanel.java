package climate3;

import java.awt.Font;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/** The card shown after a weather file is read: the loaded location. */
public class dataPanel extends javax.swing.JPanel {
	JLabel locationLabel = new JLabel();

	public dataPanel(Font df, Font pf) {
		setLayout(new GridBagLayout());
		setBorder(BorderFactory.createEtchedBorder());
		locationLabel.setFont(df.deriveFont(Font.BOLD, df.getSize() + 4f));
		add(locationLabel);
		restart();
	}

	public void restart() {
		locationLabel.setText(CC.location == null ? "" : "Location: " + CC.location);
	}
}
