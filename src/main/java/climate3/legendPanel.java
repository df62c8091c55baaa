package climate3;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JPanel;

/** Base of the legends beside the charts; it knows its graph. */
public class legendPanel extends JPanel {

	protected Font dialogFont;
	protected Font plainFont;
	protected graph2DPanel graph;

	public legendPanel(Font df, Font pf, graph2DPanel graph) {
		dialogFont = df;
		plainFont = pf;
		this.graph = graph;
		setPreferredSize(new Dimension(220, 400));
	}

	public void restart() {
		repaint();
	}

	public void reset() {
		repaint();
	}
}
