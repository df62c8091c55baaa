package climate3;

import java.awt.Font;

/** SKELETON: replaced by the psychrometric chart work. */
public class newPsychroLegend extends legendPanel {
	public newPsychroLegend(Font df, Font pf, graph2DPanel graph, int iPlot) {
		super(df, pf, graph);
	}
}
