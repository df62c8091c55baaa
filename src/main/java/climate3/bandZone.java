package climate3;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.function.Supplier;

/**
 * A band beside the comfort zone, built as HTMZone builds its own: the warm edge (comfortTemp 2 at
 * wRatio3a, 6 at wRatio2, 7 at wRatio1) moved warmer by a criterion, or the cold edge (0 at
 * wRatio4, 1 at wRatio1) moved colder. Sun shading (1), natural and fan-forced ventilation (6, 7),
 * internal heat gain (8), passive solar direct gain low and high mass (9, 10) and wind protection
 * (11). Where the zone has a condition, an hour in the band counts only while a weather series of
 * that hour, or its sum over the preceding 24 hours, is over a threshold (both in stored metric
 * units, so the threshold's metric entry is read).
 */
public class bandZone extends strategyZone {
	final boolean warm;
	final float[] delta;
	/** The series of the condition, or null for none. */
	final Supplier<dataItem> series;
	final float[] threshold;
	/** 0: the value of that hour; 24: the sum over the preceding 24 hours. */
	final int hoursBack;
	float[] x, y;

	public bandZone(newPsychroPlot plot, int index, Color color, boolean warm, float[] delta,
			Supplier<dataItem> series, float[] threshold, int hoursBack) {
		super(plot, index, color);
		this.warm = warm;
		this.delta = delta;
		this.series = series;
		this.threshold = threshold;
		this.hoursBack = hoursBack;
	}

	@Override
	public void calc() {
		float[] t = comfortTemp;
		float dt = delta[CC.iMetric];
		if (warm) {
			x = new float[] { t[2], t[2] + dt, t[6] + dt, t[7] + dt, t[7], t[6] };
			y = new float[] { wRatio3a, wRatio3a, wRatio2, wRatio1, wRatio1, wRatio2 };
		} else {
			x = new float[] { t[0], t[0] - dt, t[1] - dt, t[1] };
			y = new float[] { wRatio4, wRatio4, wRatio1, wRatio1 };
		}
		float[] tw = new float[2 * x.length];
		for (int i = 0; i < x.length; i++) {
			tw[2 * i] = x[i];
			tw[2 * i + 1] = y[i];
		}
		zoneOutline = polygon(tw);
	}

	@Override
	boolean accepts(int m, int d, int h, float temp, float wRatio) {
		if (!inZone(temp, wRatio))
			return false;
		if (series == null)
			return true;
		dataItem s = series.get();
		float value = 0.0f;
		if (hoursBack == 0)
			value = s.month[m - 1].day[d - 1].hour[h - 1].value;
		for (int iBack = 1; iBack <= hoursBack; iBack++)
			value += s.getValue(m - 1, d - 1, h - 1, iBack);
		return value > threshold[1];
	}

	/** Draws the moved edge (as HTMZone does) and the number inside the band. */
	@Override
	public void draw(Graphics2D g2) {
		if (!bZoneSelection)
			return;
		plot.drawThickShape(g2, x, y, warm ? 4 : 3, zoneColor);
		if (zoneCount > 0) {
			// beside the middle of the moved edge (as far as it lies under saturation)
			if (warm)
				plot.drawTextBold(g2, "" + zoneNumber, (x[2] + x[3]) / 2, (y[2] + y[3]) / 2, zoneColor, 6, -8, 0);
			else
				plot.drawTextBold(g2, "" + zoneNumber, x[2],
						(y[2] + Math.min(y[1], wAtRH(x[1], 100.0f))) / 2, zoneColor, 6, 8, 0);
		}
	}
}
