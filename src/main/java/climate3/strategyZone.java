package climate3;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/**
 * A zone of the psychrometric chart whose outline is built from designZone's static corners, in
 * display units against humidity ratio. iz is the zone's place in the list of the 16 strategies:
 * comfort (0), direct and two-stage evaporative cooling (4, 5), humidification and
 * dehumidification only (12, 13), cooling (14) and heating (15), the last two taking every hour on
 * the warm or the cold side of the comfort zone's cold edge. An hour counts when the outline holds
 * it and the zone is selected (or the chart is not the strategy chart). Base of bandZone.
 */
public class strategyZone extends designZone {

	/** Far limits of the open outlines (cooling, heating, the warm side of the comfort zone). */
	static final float FAR_T = 10000.0f, FAR_W = 1.0f;

	/** Where the zone's number is drawn, set by calc. */
	float labelT, labelW;

	public strategyZone(newPsychroPlot plot, int index, Color color) {
		super(plot, index + 1, color, index);
	}

	/** The comfort model whose corners designZone.calcwRatio builds (0..2; -1 for model 3 without one). */
	static int model() {
		return CC.comfortChoice == 3 ? CC.addChoice - 1 : CC.comfortChoice;
	}

	static GeneralPath polygon(float... tw) {
		GeneralPath p = new GeneralPath();
		p.moveTo(tw[0], tw[1]);
		for (int i = 2; i < tw.length; i += 2) {
			p.lineTo(tw[i], tw[i + 1]);
		}
		p.closePath();
		return p;
	}

	/** Humidity ratio at display temperature t and relative humidity rh (%). */
	static float wAtRH(float t, float rh) {
		return (float) calculate.calcHumidRatio(calculate.calcPW(calculate.calcPWS(calculate.scaleF(t)), rh));
	}

	/** Humidity ratio at dry bulb and wet bulb, both °F. */
	static float wAtWetBulb(float dryF, float wetF) {
		return (float) calculate.calcHumidRatio(dryF, wetF, calculate.calcPWS(wetF));
	}

	/** Temperature where the line through (t1, w1) and (t2, w2) reaches w. */
	static float lineT(float t1, float w1, float t2, float w2, float w) {
		return w1 == w2 ? t1 : t1 + (t2 - t1) * (w - w1) / (w2 - w1);
	}

	/** Humidity ratio where the line through (t1, w1) and (t2, w2) reaches t. */
	static float lineW(float t1, float w1, float t2, float w2, float t) {
		return w1 + (w2 - w1) * (t - t1) / (t2 - t1);
	}

	/** Everything on the warm (or cold) side of the line through (t1, w1) and (t2, w2). */
	static GeneralPath side(float t1, float w1, float t2, float w2, boolean warm) {
		float tLow = lineT(t1, w1, t2, w2, -FAR_W), tHigh = lineT(t1, w1, t2, w2, FAR_W);
		float far = warm ? FAR_T : -FAR_T;
		return polygon(tLow, -FAR_W, tHigh, FAR_W, far, FAR_W, far, -FAR_W);
	}

	/**
	 * The comfort zone of the model last calculated. Model 0: the low and high temperatures, the
	 * minimum humidity ratio, the maximum wet bulb line and the comfort RH curve. Models 1 and 2:
	 * the union of the winter zone (corners 1, 0, 4, 5) and the summer zone (3, 2, 6, 7).
	 */
	static GeneralPath comfortOutline() {
		float[] t = comfortTemp;
		if (model() == 0) {
			GeneralPath p = new GeneralPath();
			p.moveTo(t[1], wRatio1);
			p.lineTo(t[5], wRatio1);
			p.lineTo(t[6], wRatio2);
			p.lineTo(t[2], wRatio3a);
			for (int k = 1; k <= 10; k++) {
				float tk = t[2] + (t[0] - t[2]) * k / 10.0f;
				p.lineTo(tk, k == 10 ? wRatio3 : wAtRH(tk, CC.comfortHumid));
			}
			p.closePath();
			return p;
		}
		// the winter zone's warm top corner lies on the wet bulb line (model 1) or at the top
		float wTop4 = model() == 1 ? wRatio21 : wRatio4;
		Area a = new Area(polygon(t[1], wRatio1, t[0], wRatio4, t[4], wTop4, t[5], wRatio1));
		a.add(new Area(polygon(t[3], wRatio1, t[2], wRatio3, t[6], wRatio2, t[7], wRatio1)));
		return new GeneralPath(a);
	}

	@Override
	public void calc() {
		float[] t = comfortTemp;
		float hot = calculate.scaleM(140.0f);
		switch (iz) {
		case 0: {
			zoneOutline = comfortOutline();
			Rectangle2D b = zoneOutline.getBounds2D();
			labelT = (float) b.getCenterX();
			labelW = (float) b.getCenterY();
			break;
		}
		case 4: {
			// between the wet bulb lines through the comfort zone's warm top and cold bottom
			// corners, warm of the comfort zone, up to 140 °F
			Area a = new Area(polygon(t[1], wRatio1, hot, wRatio7, hot, wRatio5, t[6], wRatio2));
			a.intersect(new Area(side(t[7], wRatio1, t[6], wRatio2, true)));
			zoneOutline = new GeneralPath(a);
			labelT = t[6] + calculate.scaleDifM(14.0f);
			labelW = (lineW(t[6], wRatio2, hot, wRatio5, labelT)
					+ Math.max(lineW(t[1], wRatio1, hot, wRatio7, labelT), 0.0f)) / 2;
			break;
		}
		case 5: {
			// above that warm wet bulb line, up to the criterion's wet bulb difference more
			float dif = CC.evapTwoStageWBTDif[CC.iMetric] * (CC.bMetric ? 1.8f : 1.0f);
			float wet = calculate.calcWetBulb(calculate.scaleF(t[6]), wRatio2) + dif;
			float w6 = wAtWetBulb(calculate.scaleF(t[6]), wet), wHot = wAtWetBulb(140.0f, wet);
			zoneOutline = polygon(t[6], wRatio2, hot, wRatio5, hot, wHot, t[6], w6);
			labelT = t[6] + calculate.scaleDifM(10.0f);
			labelW = (lineW(t[6], wRatio2, hot, wRatio5, labelT) + lineW(t[6], w6, hot, wHot, labelT)) / 2;
			break;
		}
		case 12:
			zoneOutline = polygon(t[8], 0.0f, t[1], wRatio1, t[7], wRatio1, t[11], 0.0f);
			labelT = (t[1] + t[7]) / 2;
			labelW = wRatio1 / 2;
			break;
		case 13: {
			// between the comfort zone's cold and warm edges up to saturation, less the zone
			GeneralPath p = new GeneralPath();
			p.moveTo(t[1], wRatio1);
			for (int k = 0; k <= 10; k++) {
				float tk = t[10] + (t[12] - t[10]) * k / 10.0f;
				p.lineTo(tk, k == 0 ? wRatio8 : k == 10 ? wRatio8a : wAtRH(tk, 100.0f));
			}
			p.lineTo(t[7], wRatio1);
			p.closePath();
			Area a = new Area(p);
			a.subtract(new Area(comfortOutline()));
			zoneOutline = new GeneralPath(a);
			labelT = (t[0] + t[6]) / 2;
			labelW = (Math.max(wRatio4, Math.max(wRatio2, wRatio3a)) + Math.min(wRatio8, wRatio8a)) / 2;
			break;
		}
		case 14:
		case 15:
			zoneOutline = side(t[1], wRatio1, t[0], wRatio4, iz == 14);
			labelT = iz == 14 ? t[6] + calculate.scaleDifM(30.0f) : t[1] - calculate.scaleDifM(40.0f);
			labelW = iz == 14 ? 0.026f : 0.001f;
			break;
		}
	}

	/** Whether the hour (1-based month, day and hour) at temp and wRatio belongs to the zone. */
	boolean accepts(int m, int d, int h, float temp, float wRatio) {
		return inZone(temp, wRatio);
	}

	@Override
	public boolean countPoints(int m, int d, int h, float temp, float wRatio, dataItem TEMP,
			dataItem WRATIO, designZone comfortZone) {
		if ((!bZoneSelection && plot.iPlot == 1) || !accepts(m, d, h, temp, wRatio))
			return false;
		zoneCount++;
		CC.comfort.month[m - 1].day[d - 1].hour[h - 1].value = 1.0f;
		return true;
	}

	@Override
	public void draw(Graphics2D g2) {
		if (!bZoneSelection)
			return;
		if (iz < 14)
			plot.drawOutline(g2, zoneOutline, zoneColor);
		if (zoneCount > 0)
			plot.drawTextBold(g2, "" + zoneNumber, labelT, labelW, zoneColor, 6, 0, 0);
	}
}
