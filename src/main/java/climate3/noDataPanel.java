package climate3;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Shown in place of a chart that has no data to show. */
public class noDataPanel extends JPanel {
	final JLabel label = new JLabel();

	public noDataPanel(Font df, Font pf) {
		setBorder(BorderFactory.createEtchedBorder());
		label.setFont(df);
		add(label);
	}

	/** Says why when shown: no file open, or one whose relative humidity gives nothing to show. */
	@Override
	public void setVisible(boolean b) {
		label.setText(CC.relativeHumidity == null ? "No data to show: open an EPW weather file from the File menu."
				: "No data to show: the relative humidity of this weather file is missing or never changes.");
		super.setVisible(b);
	}
}
