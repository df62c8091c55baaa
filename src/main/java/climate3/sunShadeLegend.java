package climate3;

import java.awt.Font;

import javax.swing.JDialog;

/** SKELETON: replaced by the sun-shading work. */
public class sunShadeLegend extends legendPanel {
	JDialog sunDlg;

	public sunShadeLegend(Font df, Font pf, graph2DPanel graph) {
		super(df, pf, graph);
		graph.setPartner(this);
	}
}
