package climate3;

import java.awt.Font;

/** Chart card named by the program; only its constructor is called. */
public class graph3DPanel extends graph2DPanel {
	public graph3DPanel(Font df, Font pf) {
		super(df, pf);
	}
}
