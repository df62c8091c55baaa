package climate3;

import java.awt.Font;

/** Legend of a chart card named by the program; only its constructor is called. */
public class radLegend extends legendPanel {
	public radLegend(Font df, Font pf, graph2DPanel graph) {
		super(df, pf, graph);
	}
}
