package climate3;

import java.awt.Font;

/** Chart card named by the program; only its constructor is called. */
public class multiPlotPanel extends graph2DPanel {
	public multiPlotPanel(Font df, Font pf) {
		super(df, pf);
	}
}
