package climate3;

import java.awt.Font;

/** Chart card named by the program; only its constructor is called. */
public class windWheelPanel extends graph2DPanel {
	public windWheelPanel(Font df, Font pf) {
		super(df, pf);
	}
}
