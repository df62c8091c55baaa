/*
 * Builds the sun-shading chart's side panel and passes its choices to the chart. Each of the two
 * combo boxes and four check boxes calls update, which hands the half-year index, the day-step
 * index and the four layer flags to sunShadingPanel.setInput, so the graph given must be a
 * sunShadingPanel or the casts fail. restart re-reads CC.bTropics after new data, and paintInfo
 * draws text from the chart's calculator, calculatorGridNew's statics and the CC comfort limits.
 */
package climate3;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Legend of the sun-shading chart: the half year, the day step and the layers to show, the
 * calculator's bearing, overhang and fins, and the sun positions of each colour the window gets.
 */
public class sunShadeLegend extends legendPanel {
	JDialog sunDlg;
	JComboBox<String> months = new JComboBox<>(new String[] { "December to June", "June to December" });
	JComboBox<String> days = new JComboBox<>(new String[] { "Every day", "Every third day", "Every seventh day" });
	JCheckBox gridBox = new JCheckBox("Grid");
	JCheckBox calcBox = new JCheckBox("Shading calculator");
	JCheckBox obsBox = new JCheckBox("Obstruction grid");
	JCheckBox dirBox = new JCheckBox("Opposite direction");

	public sunShadeLegend(Font df, Font pf, graph2DPanel graph) {
		super(df, pf, graph);
		graph.setPartner(this);
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		add(label("Months"));
		add(months);
		add(Box.createVerticalStrut(6));
		add(label("Sun positions shown"));
		add(days);
		add(Box.createVerticalStrut(6));
		// Styles all six controls but adds only the check boxes, since the combo boxes were
		// already added under their labels; adding them again would move them to the end. The
		// 200-pixel maximum width keeps BoxLayout from stretching them across the panel.
		for (JComponent c : new JComponent[] { months, days, gridBox, calcBox, obsBox, dirBox }) {
			c.setFont(plainFont);
			c.setAlignmentX(LEFT_ALIGNMENT);
			c.setMaximumSize(new Dimension(200, c.getPreferredSize().height));
			if (c instanceof JCheckBox) add(c);
		}
		months.addActionListener(e -> update());
		days.addActionListener(e -> update());
		gridBox.addActionListener(e -> update());
		calcBox.addActionListener(e -> update());
		obsBox.addActionListener(e -> update());
		dirBox.addActionListener(e -> update());
		// Enabled only for tropical data; restart keeps this in step when a new file is loaded.
		dirBox.setEnabled(CC.bTropics);
		add(Box.createVerticalStrut(10));
		// The text block is a component of its own so that repainting it runs paintInfo; its 200
		// by 200 preferred size reserves the room the lines need.
		JComponent info = new JComponent() {
			protected void paintComponent(Graphics g) {
				paintInfo(g);
			}
		};
		info.setAlignmentX(LEFT_ALIGNMENT);
		info.setPreferredSize(new Dimension(200, 200));
		add(info);
		add(Box.createVerticalGlue());
	}

	JLabel label(String s) {
		JLabel l = new JLabel(s);
		l.setFont(dialogFont);
		l.setAlignmentX(LEFT_ALIGNMENT);
		return l;
	}

	void update() {
		((sunShadingPanel) graph).setInput(months.getSelectedIndex(), days.getSelectedIndex(), gridBox.isSelected(),
				calcBox.isSelected(), obsBox.isSelected(), dirBox.isSelected());
	}

	/** New data: the opposite direction applies only in the tropics. */
	public void restart() {
		dirBox.setEnabled(CC.bTropics);
		// setSelected fires no action event, so update must be called here or the chart would keep
		// using the opposite direction.
		if (!CC.bTropics && dirBox.isSelected()) {
			dirBox.setSelected(false);
			update();
		}
		repaint();
	}

	/** Whether the chart's centre is south, as sunShadingPanel labels it. */
	boolean facesSouth() {
		// Outside the tropics the centre follows the hemisphere; inside, the opposite-direction
		// box flips it, so latitude -10 with the box ticked gives south.
		if (!CC.bTropics) return CC.latitude >= 0;
		return (CC.latitude >= 0 && !dirBox.isSelected()) || (CC.latitude < 0 && dirBox.isSelected());
	}

	void paintInfo(Graphics g) {
		g.setFont(plainFont);
		FontMetrics fm = g.getFontMetrics();
		int line = fm.getHeight();
		int y = fm.getAscent();
		g.setColor(Color.black);
		calculatorGridNew calc = ((sunShadingPanel) graph).calculator;
		if (calcBox.isSelected() && calc != null) {
			int b = Math.round(calc.bearing);
			String centre = facesSouth() ? "south" : "north";
			// With the centre south, bearing -20 reads "20° east of south"; with the centre north,
			// the same bearing reads west.
			String side = (b < 0) == facesSouth() ? "east" : "west";
			g.drawString("Window bearing " + b + "\u00b0", 0, y);
			g.drawString(b == 0 ? "(facing " + centre + ")" : "(" + Math.abs(b) + "\u00b0 " + side + " of " + centre + ")", 0, y += line);
			g.drawString("Overhang " + Math.round(calculatorGridNew.overHang) + "\u00b0", 0, y += line);
			g.drawString("Fins: left " + Math.round(calculatorGridNew.leftFin) + "\u00b0, right "
					+ Math.round(calculatorGridNew.rightFin) + "\u00b0", 0, y += line);
			g.drawString("Sun on the window, every day:", 0, y += 3 * line / 2);
			y += line / 2;
		}
		String u = CC.bMetric ? "\u00b0C" : "\u00b0F";
		// Rounds to tenths: a limit of 20.06 gives Math.round(200.6) = 201, shown as 20.1.
		String low = Math.round(CC.comfortLowT[CC.iMetric] * 10) / 10f + u;
		String high = Math.round(CC.comfortHighT[CC.iMetric] * 10) / 10f + u;
		String[] names = { low + " or below", low + " to " + high, "above " + high };
		Color[] colors = { Color.blue, Color.orange, Color.red };
		// Drawn warm to cold, red first; when the calculator is shown, each name gets a second
		// line of counts, which moves y on by one more line.
		for (int c = 2; c >= 0; c--) {
			y += line;
			g.setColor(colors[c]);
			g.fillOval(0, y - fm.getAscent() + 2, 8, 8);
			g.setColor(Color.black);
			g.drawString(names[c], 14, y);
			if (calcBox.isSelected() && calc != null)
				g.drawString(calc.unshaded[c] + " of " + calc.total[c], 14, y += line);
		}
	}
}
