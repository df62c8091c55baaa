package climate3;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Card 11: the psychrometric chart of the loaded year with the design strategies the legend
 * selects. Each reset counts the zones again for the period and selection held in CC and hands the
 * selection back to CC (the best set may have changed it).
 */
public class newPsychroPanel extends graph2DPanel {
	final int iPlot;
	newPsychroPlot plot;

	public newPsychroPanel(Font df, Font pf, int iPlot) {
		super(df, pf);
		this.iPlot = iPlot;
	}

	/** New data, units or criteria: a new plot. */
	@Override
	public void restart() {
		plot = null;
		reset();
	}

	@Override
	public void reset() {
		if (CC.temperature == null)
			return;
		if (plot == null) {
			plot = new newPsychroPlot(CC.temperature, CC.relativeHumidity);
			plot.iPlot = iPlot;
		}
		plot.setZoneSelection(CC.bZoneSelection, CC.nSelected);
		plot.calcZones(CC.startMonthChoice + 1, CC.endMonthChoice + 1, CC.singleDayChoice + 1,
				CC.singleHourChoice + 1, CC.startHourChoice + 1, CC.endHourChoice + 1, CC.bOptimize ? 1 : 0);
		CC.nSelected = 0;
		for (int i = 0; i < CC.bZoneSelection.length; i++) {
			CC.bZoneSelection[i] = plot.getZoneSelection(i);
			CC.nSelected += CC.bZoneSelection[i] ? 1 : 0;
		}
		CC.bModStrategy = CC.nSelected < CC.bZoneSelection.length;
		if (partner != null)
			partner.reset();
		repaint();
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (plot != null)
			plot.paint((Graphics2D) g, getWidth(), getHeight(), dialogFont);
	}
}
