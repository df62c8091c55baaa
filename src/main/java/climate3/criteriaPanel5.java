package climate3;

import java.awt.Font;

import javax.swing.JPanel;

/** SKELETON: replaced by the psychrometric chart work. */
public class criteriaPanel5 extends JPanel {
	public criteriaPanel5(contentPanel cp, Font df, Font pf) {}
	public void restart() {}
	public void upDate() {}
	public void restoreDefault() {}
	public void recalc() {}
}
