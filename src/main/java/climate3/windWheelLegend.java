package climate3;

import java.awt.Font;

/** Legend of the wind wheel card; the program stops its animation when the card changes. */
public class windWheelLegend extends legendPanel {
	public windWheelLegend(Font df, Font pf, graph2DPanel graph) {
		super(df, pf, graph);
	}

	public void stopAnimate() {
	}
}
