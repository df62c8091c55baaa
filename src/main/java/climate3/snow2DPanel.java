package climate3;

import java.awt.Font;

/** Chart card named by the program; only its constructor is called. */
public class snow2DPanel extends graph2DPanel {
	public snow2DPanel(Font df, Font pf) {
		super(df, pf);
	}
}
