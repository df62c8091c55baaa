package climate3;

import java.awt.Font;

/** SKELETON: replaced by the psychrometric chart work. */
public class newPsychroPanel extends graph2DPanel {
	public newPsychroPanel(Font df, Font pf, int iPlot) {
		super(df, pf);
	}
}
