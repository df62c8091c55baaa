/*
 * Every click takes one path: the choice is written into CC, upDate reselects the buttons from CC,
 * the content panel restarts and the criteria card refreshes. CC holds the choice, so upDate can
 * run at any time to bring the buttons back in line with it.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The "zone" card: the comfort model 0..3 of designZone.calcwRatio, kept in step in
 * CC.comfortChoice and designZone.setComfortChoice; model 3 takes the zone of one of the other
 * three, chosen by CC.addChoice 1..3. A change redraws the criteria card and the charts.
 */
public class comfortZonePanel extends JPanel {
	/**
	 * Indexes match comfortChoice 0..3; the first three names are reused for the base buttons,
	 * where button i stands for addChoice i + 1.
	 */
	static final String[] MODEL = { "Comfort Limits Model", "Winter and Summer Zones Model",
			"PMV Model", "Your Own Comfort Model" };
	static final String[] ABOUT = {
			"Comfortable between the low and high comfort temperatures, above the minimum dew point, and below "
					+ "both the comfort relative humidity and the maximum wet bulb.",
			"A winter zone between lines of 50% relative humidity through the low and high comfort temperatures, "
					+ "above the minimum dew point and below the maximum wet bulb, and a summer zone, the winter "
					+ "zone moved warmer by the summer shift.",
			"Where the predicted mean vote (PMV) lies between -0.5 and +0.5 for the metabolic rate and the "
					+ "winter and summer clothing, in still air (0.2 m/s) with the mean radiant temperature "
					+ "equal to the air, up to a humidity ratio of 0.012.",
			"The zone of one of the three models above, from the criteria you set on the Criteria card:" };
	final JRadioButton[] model = new JRadioButton[4];
	final JRadioButton[] base = new JRadioButton[3];
	/**
	 * Kept as a field so upDate can clear it; the model group needs no clearing because upDate
	 * always selects one model.
	 */
	final ButtonGroup bases = new ButtonGroup();
	final contentPanel cp;
	final criteriaPanel5 crit;

	public comfortZonePanel(contentPanel cp, criteriaPanel5 crit, Font df, Font pf) {
		this.cp = cp;
		this.crit = crit;
		JPanel box = new JPanel(new GridBagLayout());
		box.setBorder(BorderFactory.createTitledBorder("SELECT COMFORT MODEL"));
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 0;
		ButtonGroup models = new ButtonGroup();
		// Each model takes two rows, its button and then its description, so the four models fill
		// rows 0..7 and the base buttons start at row 8.
		for (int i = 0; i < 4; i++) {
			final int choice = i;
			model[i] = new JRadioButton(MODEL[i]);
			model[i].setFont(df.deriveFont(Font.BOLD));
			model[i].addActionListener(e -> chooseModel(choice));
			models.add(model[i]);
			c.insets = new Insets(10, 4, 0, 4);
			box.add(model[i], c);
			c.gridy++;
			JLabel about = new JLabel("<html><div style='width:520px'>" + ABOUT[i] + "</div></html>");
			about.setFont(pf);
			c.insets = new Insets(0, 28, 0, 4);
			box.add(about, c);
			c.gridy++;
		}
		for (int i = 0; i < 3; i++) {
			// Offset by one because addChoice 0 means no base is chosen.
			final int choice = i + 1;
			base[i] = new JRadioButton(MODEL[i]);
			base[i].setFont(pf);
			base[i].addActionListener(e -> chooseBase(choice));
			bases.add(base[i]);
			c.insets = new Insets(0, 40, 0, 4);
			box.add(base[i], c);
			c.gridy++;
		}
		setLayout(new BorderLayout());
		add(box, BorderLayout.NORTH);
		// Runs last, once every button exists, so the card opens on the model already stored in
		// CC.
		upDate();
	}

	void chooseModel(int choice) {
		CC.comfortChoice = choice;
		// Model 3 keeps a base already chosen, or falls back to 1 when addChoice was 0; any other
		// model resets it to 0. For example, 3 with addChoice 2 keeps 2, and 1 sets 0.
		CC.addChoice = choice == 3 ? Math.max(CC.addChoice, 1) : 0;
		designZone.setComfortChoice(choice);
		changed();
	}

	void chooseBase(int choice) {
		CC.addChoice = choice;
		changed();
	}

	private void changed() {
		upDate();
		cp.restart(); // the chart's model may change the criteria (comfortHumid) that the card shows
		// Called after restart so the card shows the values that restart may have changed.
		crit.upDate();
	}

	/** Shows the model held in CC. */
	public void upDate() {
		// CC.comfortChoice must lie in 0..3, or this index throws.
		model[CC.comfortChoice].setSelected(true);
		// Deselecting a grouped radio button does not clear the group, so this clear is what
		// leaves no base shown when addChoice is 0.
		bases.clearSelection();
		for (int i = 0; i < 3; i++) {
			base[i].setEnabled(CC.comfortChoice == 3);
			base[i].setSelected(CC.addChoice == i + 1);
		}
	}
}
