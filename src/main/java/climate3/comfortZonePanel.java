package climate3;

import java.awt.Font;

import javax.swing.JPanel;

/** SKELETON: replaced by the psychrometric chart work. */
public class comfortZonePanel extends JPanel {
	public comfortZonePanel(contentPanel cp, criteriaPanel5 crit, Font df, Font pf) {}
}
