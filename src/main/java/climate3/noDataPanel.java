package climate3;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Shown in place of a chart that has no data to show. */
public class noDataPanel extends JPanel {
	public noDataPanel(Font df, Font pf) {
		setBorder(BorderFactory.createEtchedBorder());
		JLabel label = new JLabel("No data to show: open an EPW weather file from the File menu.");
		label.setFont(df);
		add(label);
	}
}
