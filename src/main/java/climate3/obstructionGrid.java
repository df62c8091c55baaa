package climate3;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Obstruction-elevation grid over the sun-path chart: for a long obstruction facing the window
 * (CC.winBear[dir] keeps minus the window's chart bearing) that rises E degrees above the horizon
 * straight out from the window, the curve alt = atan(tan(E) cos(b - window bearing)) is its top
 * edge; sun positions below it are hidden. Curves every 10 degrees, 10 to 80.
 */
public class obstructionGrid extends scatterPlot {
	static final Color LINE = new Color(0, 120, 0);
	int dir;

	public obstructionGrid(Font df, int x, int y, int w, int h, float minX, float maxX, float minY, float maxY, Color b, Color f, int dir) {
		super(df, x, y, w, h, minX, maxX, minY, maxY, b, f);
		this.dir = dir;
	}

	public void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.clipRect(xLeft, yTop, width + 1, height + 1);
		g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f, new float[] { 5f, 4f }, 0f));
		float normal = -CC.winBear[dir];
		for (int e = 10; e <= 80; e += 10) {
			double tanE = Math.tan(Math.toRadians(e));
			float lastB = 0f, lastAlt = 0f;
			for (int a = -90; a <= 90; a += 2) {
				float b = calculatorGridNew.wrap(normal + a);
				float alt = (float) Math.toDegrees(Math.atan(tanE * Math.cos(Math.toRadians(a))));
				if (a > -90 && Math.abs(b - lastB) < 10f) drawLine(g2, lastB, lastAlt, b, alt, LINE);
				lastB = b;
				lastAlt = alt;
			}
			float b = calculatorGridNew.wrap(normal);
			if (Math.abs(b) <= 115f) {
				g2.setFont(dialogFont);
				g2.drawString(e + "\u00b0", xPixel(b) + 8, yPixel(e) - 2);
			}
		}
		g2.dispose();
	}
}
