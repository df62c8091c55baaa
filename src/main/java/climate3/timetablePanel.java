package climate3;

import java.awt.Font;

/** Chart card named by the program; only its constructor is called. */
public class timetablePanel extends graph2DPanel {
	public timetablePanel(Font df, Font pf) {
		super(df, pf);
	}
}
