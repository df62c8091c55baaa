package climate3;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Legend of card 11: a check box and percent for each of the 16 strategies, the comfort percent,
 * "Show Best Set of Design Strategies", and the month and hour ranges with their "All Months" and
 * "All Hours" boxes. Every change goes into CC (which the guideline card reads too) and then
 * through the chart's reset, which counts again and calls this legend's reset.
 */
public class newPsychroLegend extends legendPanel {
	final JCheckBox[] box = new JCheckBox[16];
	final JLabel[] per = new JLabel[16];
	final JLabel comfortLabel = new JLabel();
	final JCheckBox bestBox = new JCheckBox("Show Best Set of Design Strategies");
	final JCheckBox allMonths = new JCheckBox("All Months"), allHours = new JCheckBox("All Hours");
	final JComboBox<String> startMonth = new JComboBox<>(newPsychroPlot.MONTH),
			endMonth = new JComboBox<>(newPsychroPlot.MONTH);
	final JComboBox<String> startHour = new JComboBox<>(), endHour = new JComboBox<>();
	/** Set while reset fills the controls, whose listeners then do nothing. */
	boolean bFilling;

	public newPsychroLegend(Font df, Font pf, graph2DPanel graph, int iPlot) {
		super(df, pf, graph);
		graph.setPartner(this);
		setPreferredSize(new Dimension(340, 600));
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(0, 4, 0, 4);
		c.gridy = 0;
		c.gridwidth = 2;
		add(label("DESIGN STRATEGIES", dialogFont.deriveFont(Font.BOLD)), c);
		for (int i = 0; i < 16; i++) {
			final int zone = i;
			box[i] = new JCheckBox((i + 1) + "  " + newPsychroPlot.zoneName[i]);
			box[i].setFont(plainFont);
			box[i].setForeground(newPsychroPlot.zoneColor[i]);
			box[i].addActionListener(e -> selectZone(zone, box[zone].isSelected()));
			per[i] = label("", plainFont);
			c.gridy++;
			c.gridwidth = 1;
			c.gridx = 0;
			add(box[i], c);
			c.gridx = 1;
			c.anchor = GridBagConstraints.EAST;
			add(per[i], c);
			c.anchor = GridBagConstraints.WEST;
		}
		comfortLabel.setFont(dialogFont.deriveFont(Font.BOLD));
		c.gridx = 0;
		c.gridwidth = 2;
		c.gridy++;
		add(comfortLabel, c);
		bestBox.setFont(plainFont);
		bestBox.addActionListener(e -> showBestSet(bestBox.isSelected()));
		c.gridy++;
		add(bestBox, c);
		for (int h = 1; h <= 24; h++) {
			startHour.addItem("" + h);
			endHour.addItem("" + h);
		}
		allMonths.setSelected(true);
		allHours.setSelected(true);
		c.gridy++;
		add(range("Months", startMonth, endMonth, allMonths), c);
		c.gridy++;
		add(range("Hours", startHour, endHour, allHours), c);
		c.gridy++;
		c.weighty = 1.0;
		add(new JPanel(), c);
		reset();
	}

	private JLabel label(String s, Font f) {
		JLabel l = new JLabel(s);
		l.setFont(f);
		return l;
	}

	private JPanel range(String title, JComboBox<String> from, JComboBox<String> to, JCheckBox all) {
		JPanel p = new JPanel();
		p.add(label(title, plainFont));
		for (JComboBox<String> b : Arrays.asList(from, to)) {
			b.setFont(plainFont);
			b.addActionListener(e -> rangeChosen());
			p.add(b);
		}
		all.setFont(plainFont);
		all.addActionListener(e -> allChosen(all));
		p.add(all);
		return p;
	}

	void selectZone(int zone, boolean selected) {
		if (bFilling)
			return;
		CC.bZoneSelection[zone] = selected;
		CC.bOptimize = false;
		graph.reset();
	}

	void showBestSet(boolean best) {
		if (bFilling)
			return;
		CC.bOptimize = best;
		if (!best)
			Arrays.fill(CC.bZoneSelection, true);
		graph.reset();
	}

	void rangeChosen() {
		if (bFilling)
			return;
		CC.startMonthChoice = startMonth.getSelectedIndex();
		CC.endMonthChoice = endMonth.getSelectedIndex();
		CC.startHourChoice = startHour.getSelectedIndex();
		CC.endHourChoice = endHour.getSelectedIndex();
		graph.reset();
	}

	/** Ticking an "All" box widens its range to the whole year or day; unticking frees the range. */
	void allChosen(JCheckBox all) {
		if (bFilling)
			return;
		if (!all.isSelected()) {
			reset();
			return;
		}
		if (all == allMonths) {
			CC.startMonthChoice = 0;
			CC.endMonthChoice = 11;
		} else {
			CC.startHourChoice = 0;
			CC.endHourChoice = 23;
		}
		graph.reset();
	}

	/** Shows CC's selection, period and the percentages of the last count. */
	@Override
	public void reset() {
		bFilling = true;
		for (int i = 0; i < 16; i++) {
			box[i].setSelected(CC.bZoneSelection[i]);
			per[i].setText(String.format("%.1f%%", CC.zonePer[i]));
		}
		comfortLabel.setText(String.format("Comfortable hours: %.1f%%", CC.comfortPer));
		bestBox.setSelected(CC.bOptimize);
		startMonth.setSelectedIndex(CC.startMonthChoice);
		endMonth.setSelectedIndex(CC.endMonthChoice);
		startHour.setSelectedIndex(CC.startHourChoice);
		endHour.setSelectedIndex(CC.endHourChoice);
		// a narrower range unticks its "All" box; the user may untick it to free a full range
		if (CC.startMonthChoice != 0 || CC.endMonthChoice != 11)
			allMonths.setSelected(false);
		startMonth.setEnabled(!allMonths.isSelected());
		endMonth.setEnabled(!allMonths.isSelected());
		if (CC.startHourChoice != 0 || CC.endHourChoice != 23)
			allHours.setSelected(false);
		startHour.setEnabled(!allHours.isSelected());
		endHour.setEnabled(!allHours.isSelected());
		bFilling = false;
		repaint();
	}

	@Override
	public void restart() {
		reset();
	}
}
