package climate3;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * The psychrometric chart (dry bulb in display units against humidity ratio) with the hourly
 * points of a period and the 16 design strategy zones, which calcZones counts hour by hour.
 */
public class newPsychroPlot {

	static final String[] zoneName = { "Comfort", "Sun Shading of Windows", "High Thermal Mass",
			"High Thermal Mass Night Flushed", "Direct Evaporative Cooling", "Two-Stage Evaporative Cooling",
			"Natural Ventilation Cooling", "Fan-Forced Ventilation Cooling", "Internal Heat Gain",
			"Passive Solar Direct Gain Low Mass", "Passive Solar Direct Gain High Mass",
			"Wind Protection of Outdoor Spaces", "Humidification Only", "Dehumidification Only",
			"Cooling, add Dehumidification if needed", "Heating, add Humidification if needed" };
	static final Color[] zoneColor = { new Color(0, 80, 0), new Color(230, 140, 0), new Color(150, 75, 0),
			new Color(110, 50, 150), new Color(0, 170, 190), new Color(0, 110, 170), new Color(90, 170, 60),
			new Color(40, 120, 90), new Color(200, 60, 120), new Color(220, 170, 0), new Color(180, 110, 30),
			new Color(100, 100, 100), new Color(70, 130, 230), new Color(20, 60, 140), new Color(0, 0, 230),
			new Color(220, 0, 0) };
	static final String[] MONTH = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov",
			"Dec" };
	static final float W_MAX = 0.03f;

	/** 1 on the strategy chart: an unselected zone then counts nothing. */
	public int iPlot = 1;
	final designZone[] zone = new designZone[16];
	/** Dry bulb (stored °C); each hour's humidity ratio is read from CC.humidityRatio. */
	final dataItem TEMP;
	/** The period last counted (1-based, inclusive; a start after the end wraps the year). */
	int startMonth = 1, endMonth = 12, startHour = 1, endHour = 24;
	int nHours;
	/** Plot area and data-to-pixel transform of the last paint. */
	final Rectangle area = new Rectangle();
	final AffineTransform toScreen = new AffineTransform();
	Font font = new Font("Dialog", Font.PLAIN, 12);

	public newPsychroPlot(dataItem temp, dataItem rh) {
		TEMP = temp;
		zone[0] = new strategyZone(this, 0, zoneColor[0]);
		zone[1] = new bandZone(this, 1, zoneColor[1], true, CC.sunShadeMaxTDif, () -> CC.totalHorizRad,
				CC.sunShadeMinRad, 0);
		zone[2] = new HTMZone(this, 3, zoneColor[2], 0);
		zone[3] = new HTMZone(this, 4, zoneColor[3], 1);
		zone[4] = new strategyZone(this, 4, zoneColor[4]);
		zone[5] = new strategyZone(this, 5, zoneColor[5]);
		zone[6] = new bandZone(this, 6, zoneColor[6], true, CC.natVentMaxTDif, null, null, 0);
		zone[7] = new bandZone(this, 7, zoneColor[7], true, CC.fanVentMaxTDif, null, null, 0);
		zone[8] = new bandZone(this, 8, zoneColor[8], false, CC.internalGainMinTDif, null, null, 0);
		zone[9] = new bandZone(this, 9, zoneColor[9], false, CC.solarLowMassMinTDif, () -> CC.totalSurfaceRad,
				CC.solarLowMassMinRad, 0);
		zone[10] = new bandZone(this, 10, zoneColor[10], false, CC.solarHighMassMinTDif,
				() -> CC.totalSurfaceRad, CC.solarHighMassMinRad, 24);
		zone[11] = new bandZone(this, 11, zoneColor[11], false, CC.windProtMinTDif, () -> CC.windSpeed,
				CC.windProtMinSpeed, 0);
		for (int i = 12; i < 16; i++) {
			zone[i] = new strategyZone(this, i, zoneColor[i]);
		}
	}

	/** Selects the zones sel marks (n, their number, is not needed here). */
	public void setZoneSelection(boolean[] sel, int n) {
		for (int i = 0; i < zone.length; i++) {
			zone[i].setSelection(sel[i]);
		}
	}

	public boolean getZoneSelection(int i) {
		return zone[i].bZoneSelection;
	}

	static boolean inRange(int i, int start, int end) {
		return start <= end ? i >= start && i <= end : i >= start || i <= end;
	}

	/**
	 * Builds the zones of the current comfort model and credits each hour of the period (1-based
	 * months and hours) to the comfort zone or to the first selected strategy that takes it, into
	 * CC.zonePer, CC.comfortPer and CC.comfort. iOpt 1 first counts with every zone selected, then
	 * keeps the comfort zone and the strategies credited with at least 2 % and counts again.
	 * singleDay and singleHour do not take part in this chart's period.
	 */
	public void calcZones(int startMonth, int endMonth, int singleDay, int singleHour, int startHour,
			int endHour, int iOpt) {
		this.startMonth = startMonth;
		this.endMonth = endMonth;
		this.startHour = startHour;
		this.endHour = endHour;
		if (iOpt == 1) {
			for (designZone z : zone) {
				z.setSelection(true);
			}
		}
		designZone.setComfortChoice(CC.comfortChoice);
		designZone.calcwRatio();
		for (designZone z : zone) {
			z.calc();
		}
		count();
		if (iOpt == 1) {
			for (int i = 1; i < zone.length; i++) {
				zone[i].setSelection(CC.zonePer[i] >= 2.0f);
			}
			count();
		}
	}

	/** An hour of the year: 1-based month, day and hour. */
	interface HourAction {
		void at(int m, int d, int h);
	}

	/** Runs action on each hour of the period last counted. */
	void forEachHour(HourAction action) {
		for (int m = 1; m <= 12; m++)
			for (int d = 1; d <= TEMP.month[m - 1].numDays; d++)
				for (int h = 1; h <= 24; h++)
					if (inRange(m, startMonth, endMonth) && inRange(h, startHour, endHour))
						action.at(m, d, h);
	}

	private void count() {
		for (designZone z : zone) {
			z.zoneCount = 0;
		}
		for (month_obj mo : CC.comfort.month)
			for (day_obj dy : mo.day)
				for (hour_obj hr : dy.hour)
					hr.value = 0.0f;
		nHours = 0;
		forEachHour((m, d, h) -> {
			nHours++;
			float t = calculate.scale(TEMP.month[m - 1].day[d - 1].hour[h - 1].value);
			float w = CC.humidityRatio.month[m - 1].day[d - 1].hour[h - 1].value;
			for (designZone z : zone) {
				if (z.countPoints(m, d, h, t, w, TEMP, CC.humidityRatio, zone[0]))
					break;
			}
		});
		CC.comfortPer = 0.0f;
		for (int i = 0; i < zone.length; i++) {
			CC.zonePer[i] = nHours > 0 ? 100.0f * zone[i].zoneCount / nHours : 0.0f;
			CC.comfortPer += CC.zonePer[i];
		}
	}

	/** Draws the chart into a width × height panel. */
	public void paint(Graphics2D g2, int width, int height, Font font) {
		this.font = font;
		float tMin = CC.bMetric ? -10 : 10, tMax = CC.bMetric ? 50 : 120, tStep = CC.bMetric ? 5 : 10;
		String unit = CC.bMetric ? "°C" : "°F";
		area.setBounds(60, 70, Math.max(width - 160, 100), Math.max(height - 130, 100));
		double sx = area.width / (tMax - tMin), sy = area.height / W_MAX;
		toScreen.setTransform(sx, 0, 0, -sy, area.x - tMin * sx, area.y + area.height);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setFont(font);
		FontMetrics fm = g2.getFontMetrics();
		int bottom = area.y + area.height, right = area.x + area.width;

		// grid and scales
		for (float t = tMin; t <= tMax; t += tStep) {
			int px = (int) Math.round(point(t, 0).getX());
			g2.setColor(new Color(225, 225, 225));
			g2.drawLine(px, area.y, px, bottom);
			g2.setColor(Color.black);
			String s = "" + Math.round(t);
			g2.drawString(s, px - fm.stringWidth(s) / 2, bottom + fm.getHeight());
		}
		for (int i = 0; i <= 15; i++) {
			int py = (int) Math.round(point(tMin, i * 0.002f).getY());
			g2.setColor(new Color(225, 225, 225));
			g2.drawLine(area.x, py, right, py);
			g2.setColor(Color.black);
			g2.drawString(String.format("%.3f", i * 0.002f), right + 6, py + fm.getAscent() / 2);
		}
		String xTitle = "DRY BULB TEMPERATURE (" + unit + ")";
		g2.drawString(xTitle, area.x + (area.width - fm.stringWidth(xTitle)) / 2, bottom + 2 * fm.getHeight() + 4);
		g2.drawString(CC.bMetric ? "HUMIDITY RATIO (kg/kg)" : "HUMIDITY RATIO (lb/lb)", right - 100, area.y - 8);
		g2.setFont(font.deriveFont(Font.BOLD, font.getSize() + 4.0f));
		g2.drawString("PSYCHROMETRIC CHART", area.x, 24);
		g2.setFont(font);
		String[] loc = (CC.location == null ? "" : CC.location).split(",");
		g2.drawString((loc.length > 3 ? loc[1] + ", " + loc[2] + " " + loc[3] + "    " : "")
				+ MONTH[startMonth - 1] + " to " + MONTH[endMonth - 1] + ", hours " + startHour + " to " + endHour
				+ "    " + comfortZonePanel.MODEL[CC.comfortChoice], area.x, 44);

		// relative humidity curves, saturation thickest
		Shape clip = g2.getClip();
		g2.clip(area);
		GeneralPath under = null;
		for (int rh = 10; rh <= 100; rh += 10) {
			GeneralPath c = new GeneralPath();
			float tEnd = tMin;
			for (float t = tMin; t <= tMax + 0.01f; t += (tMax - tMin) / 200) {
				float w = strategyZone.wAtRH(t, rh);
				if (t == tMin)
					c.moveTo(t, w);
				else
					c.lineTo(t, w);
				if (w <= W_MAX)
					tEnd = t;
			}
			g2.setColor(rh == 100 ? Color.black : new Color(150, 150, 150));
			g2.setStroke(new BasicStroke(rh == 100 ? 2.0f : 0.8f));
			g2.draw(toScreen.createTransformedShape(c));
			if (rh == 100)
				under = c;
			// curves leaving through the top are crowded there: 90 % and 70 % go unlabelled
			if (tEnd < tMax - 0.01f && (rh == 90 || rh == 70))
				continue;
			Point2D p = point(tEnd, strategyZone.wAtRH(tEnd, rh));
			g2.drawString(rh + "%", (int) p.getX() - fm.stringWidth(rh + "%") - 2, (int) p.getY() + fm.getAscent() + 2);
		}
		g2.setStroke(new BasicStroke(1.0f));

		// hourly points of the period: credited to a selected zone or not
		Color in = new Color(120, 210, 120), out = new Color(240, 110, 110);
		forEachHour((m, d, h) -> {
			Point2D p = point(calculate.scale(TEMP.month[m - 1].day[d - 1].hour[h - 1].value),
					CC.humidityRatio.month[m - 1].day[d - 1].hour[h - 1].value);
			boolean credited = CC.comfort.month[m - 1].day[d - 1].hour[h - 1].value > 0.0f;
			g2.setColor(credited ? in : out);
			g2.fillRect((int) p.getX() - 1, (int) p.getY() - 1, 3, 3);
		});

		// zones, under the saturation curve
		under.lineTo(tMax, 0);
		under.lineTo(tMin, 0);
		under.closePath();
		g2.clip(toScreen.createTransformedShape(under));
		for (designZone z : zone) {
			z.draw(g2);
		}
		g2.setClip(clip);
		g2.setStroke(new BasicStroke(1.0f));
		g2.setColor(Color.black);
		g2.draw(area);
	}

	Point2D point(float t, float w) {
		return toScreen.transform(new Point2D.Float(t, w), null);
	}

	/** Outlines a zone given in display temperature and humidity ratio. */
	void drawOutline(Graphics2D g2, Shape s, Color color) {
		g2.setColor(color);
		g2.setStroke(new BasicStroke(2.0f));
		g2.draw(toScreen.createTransformedShape(s));
	}

	/** A thick line through the first n points (display temperature, humidity ratio). */
	public void drawThickShape(Graphics2D g2, float[] x, float[] y, int n, Color color) {
		GeneralPath p = new GeneralPath();
		p.moveTo(x[0], y[0]);
		for (int i = 1; i < n; i++) {
			p.lineTo(x[i], y[i]);
		}
		g2.setColor(color);
		g2.setStroke(new BasicStroke(3.0f));
		g2.draw(toScreen.createTransformedShape(p));
	}

	/**
	 * Bold text of size half-points centred dx, dy pixels from the point (t, w), clipped only to
	 * the plot area.
	 */
	public void drawTextBold(Graphics2D g2, String s, float t, float w, Color color, int size, int dx, int dy) {
		Shape clip = g2.getClip();
		g2.setClip(area);
		g2.setFont(font.deriveFont(Font.BOLD, 2.0f * size));
		FontMetrics fm = g2.getFontMetrics();
		Point2D p = point(t, w);
		g2.setColor(color);
		g2.drawString(s, (int) p.getX() + dx - fm.stringWidth(s) / 2, (int) p.getY() + dy + fm.getAscent() / 2);
		g2.setClip(clip);
	}
}
