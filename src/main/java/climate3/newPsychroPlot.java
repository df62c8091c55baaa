package climate3;

import java.awt.Color;
import java.awt.Graphics2D;

/** SKELETON: replaced by the psychrometric chart work. */
public class newPsychroPlot {
	int iPlot = 1;
	boolean[] zoneSel = new boolean[16];

	public newPsychroPlot(dataItem temp, dataItem rh) {}
	public void setZoneSelection(boolean[] sel, int n) { zoneSel = sel.clone(); }
	public boolean getZoneSelection(int i) { return zoneSel[i]; }
	public void calcZones(int startMonth, int endMonth, int singleDay, int singleHour, int startHour, int endHour, int iOpt) {}
	public void drawThickShape(Graphics2D g2, float[] x, float[] y, int n, Color c) {}
	public void drawTextBold(Graphics2D g2, String s, float t, float w, Color c, int size, int dx, int dy) {}
}
