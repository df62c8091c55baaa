/*
 * Lets the user pick English or metric units with two grouped radio buttons. A click calls choose,
 * which ignores the unit already in force; otherwise it sets CC's metric flag and, when the frame
 * is a mainFrame, tells the frame. upDate only selects a button, which fires no action event, so
 * the constructor can mirror CC.iMetric without calling choose.
 */
package climate3;

import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/** The "units" card: English or metric units for every chart, criterion and export. */
public class unitsPanel extends JPanel {
	JRadioButton[] unit = { new JRadioButton("English Units (°F, Btu, mph)"), new JRadioButton("Metric Units (°C, Wh, m/s)") };
	JFrame frame;

	public unitsPanel(JFrame frame, Font df) {
		this.frame = frame;
		JPanel box = new JPanel(new GridLayout(2, 1));
		box.setBorder(BorderFactory.createTitledBorder("SELECT UNITS"));
		ButtonGroup group = new ButtonGroup();
		for (int i = 0; i < 2; i++) {
			final int u = i;
			unit[i].setFont(df);
			unit[i].addActionListener(e -> choose(u));
			group.add(unit[i]);
			box.add(unit[i]);
		}
		upDate(CC.iMetric);
		add(box);
	}

	/** Shows choice i: 0 English, 1 metric. */
	public void upDate(int i) {
		unit[i].setSelected(true);
	}

	void choose(int u) {
		// Clicking the button already chosen returns here, so CC and the frame are left untouched.
		if (u == CC.iMetric) {
			return;
		}
		CC.setMetric(u == 1);
		if (frame instanceof mainFrame) {
			((mainFrame) frame).unitsChanged();
		}
	}
}
