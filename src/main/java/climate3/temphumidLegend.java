package climate3;

import java.awt.Font;

/** Legend of the two-variable charts (cards 5 and 6); only its constructor is called. */
public class temphumidLegend extends legendPanel {
	public temphumidLegend(Font df, Font pf, graph2DPanel graph, String name1, String name2, boolean bDewPoint) {
		super(df, pf, graph);
	}
}
