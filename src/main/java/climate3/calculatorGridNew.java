package climate3;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
 * The shading calculator over the sun-path chart: the shading mask of a vertical window whose
 * normal points at the calculator's bearing, with an overhang and a left and a right fin. The
 * calculator spans minX to maxX (-90 to 90 degrees) about the normal and minY to maxY of
 * altitude.
 * <p>
 * For a sun position at altitude alt and chart bearing b, the horizontal shadow angle is
 * hsa = b - bearing (turned into -180..180). The sun is behind the window plane when |hsa| is 90
 * or more. The overhang of profile angle P shades it when the vertical shadow angle
 * atan(tan(alt) / cos(hsa)) exceeds P, so its edge on the chart is alt = atan(tan(P) cos(hsa)),
 * highest (P) on the normal. The left fin shades it when hsa is below -leftFin, the right fin
 * when hsa is above rightFin. An angle of 90 shades nothing.
 * <p>
 * The overhang and fin angles are shared by every copy (the chart keeps copies a full turn
 * apart); CC.winBear[dir] keeps minus the bearing, so a rebuilt calculator returns to it.
 */
public class calculatorGridNew extends grid {
	static float overHang = 45f;
	static float leftFin = 60f;
	static float rightFin = 60f;
	static final int GRAB = 5;
	static final int ARROW = 36;

	float minX, maxX;
	int dir;
	/** Pixel of this copy's normal, and the turn (0 the chart's own, ±1 a full turn away) it stays in. */
	float xNormal;
	int turn = 0;
	/** Chart bearing of the window normal, kept from -180 up to 180. */
	float bearing = 0f;
	int clipX, clipY, clipW, clipH;
	Rectangle clip;
	/** Sun positions on the window, unshaded and in all, by class: 0 blue, 1 orange, 2 red. */
	int[] unshaded = new int[3];
	int[] total = new int[3];

	public calculatorGridNew(Font df, int x, int y, int w, int h, int nRows, int nCols, float minX, float maxX, float minY, float maxY, Color b, Color f, int dir) {
		super(df, x, y, w, h, nRows, nCols, minY, maxY, b, f);
		this.minX = minX;
		this.maxX = maxX;
		this.dir = dir;
		xNormal = x - minX * pixPerDeg();
	}

	float pixPerDeg() {
		return width / (maxX - minX);
	}

	/** Places the normal at chart bearing b. */
	public void moveTo(float b) {
		xNormal = xLeft + (b - minX) * pixPerDeg();
		turn = (int) Math.floor((b + 180f) / 360f);
		bearing = wrap(b);
	}

	public void setClipBounds(int x, int y, int w, int h) {
		clipX = x;
		clipY = y;
		clipW = w;
		clipH = h;
	}

	public void setClip() {
		clip = new Rectangle(clipX, clipY, clipW, clipH);
	}

	/** Shifts this copy dx pixels, keeping it within its turn. */
	public void move(int dx) {
		xNormal += dx;
		float turnPix = 360f * pixPerDeg();
		float home = xLeft - minX * pixPerDeg() + turn * turnPix;
		if (xNormal >= home + turnPix / 2) xNormal -= turnPix;
		else if (xNormal < home - turnPix / 2) xNormal += turnPix;
	}

	/** Turns the bearing by dx pixels of the chart and keeps it in CC.winBear. */
	public void moveBear(int dx) {
		bearing = wrap(bearing + dx / pixPerDeg());
		CC.winBear[dir] = -bearing;
	}

	/** Moves the overhang dy pixels down; answers the pixels it really moved. */
	public int moveOverHang(int dy) {
		float old = overHang;
		overHang = clamp(overHang - dy * (maxY - minY) / height);
		return Math.round((old - overHang) * height / (maxY - minY));
	}

	/** Moves the left fin dx pixels right; answers the pixels it really moved. */
	public int moveLeftFin(int dx) {
		float old = leftFin;
		leftFin = clamp(leftFin - dx / pixPerDeg());
		return Math.round((old - leftFin) * pixPerDeg());
	}

	/** Moves the right fin dx pixels right; answers the pixels it really moved. */
	public int moveRightFin(int dx) {
		float old = rightFin;
		rightFin = clamp(rightFin + dx / pixPerDeg());
		return Math.round((rightFin - old) * pixPerDeg());
	}

	static float clamp(float a) {
		return Math.max(0f, Math.min(90f, a));
	}

	static float wrap(float b) {
		b = b % 360f;
		if (b >= 180f) b -= 360f;
		if (b < -180f) b += 360f;
		return b;
	}

	/**
	 * Whether the sun at altitude alt and chart bearing bear (degrees) reaches the window: above
	 * the horizon, in front of the window plane and shaded by none of overhang and fins.
	 */
	public boolean sunOnWindow(float alt, float bear) {
		float hsa = wrap(bear - bearing);
		if (alt <= 0f || Math.abs(hsa) >= 90f) return false;
		if (hsa < -leftFin || hsa > rightFin) return false;
		double vsa = Math.toDegrees(Math.atan2(Math.tan(Math.toRadians(alt)), Math.cos(Math.toRadians(hsa))));
		return vsa <= overHang;
	}

	/**
	 * Counts the sun positions of the half year sunShadingPlot draws for startMonth (0 December to
	 * June, 6 June to December), every day at quarter hours, with bearings turned by 180 where the
	 * chart faces north: in all and on the window, by the plot's colour classes.
	 */
	public void countPointsUnshaded(int startMonth, int stopMonth, boolean bcheckDir) {
		unshaded = new int[3];
		total = new int[3];
		if (CC.temperature == null) return;
		boolean turned = (CC.latitude < 0 && !CC.bTropics) || (CC.latitude < 0 && CC.bTropics && !bcheckDir)
				|| (CC.latitude > 0 && CC.bTropics && bcheckDir);
		angles ang = new angles(CC.latitude);
		for (int month = startMonth; month <= stopMonth; month++) {
			int m = month < 1 ? 12 : month;
			int startD = 1;
			int endD = CC.temperature.month[m - 1].numDays;
			if (startMonth == 0) { if (m == 12) startD = 21; if (m == 6) endD = 21; }
			if (startMonth == 6) { if (m == 6) startD = 21; if (m == 12) endD = 21; }
			for (int day = startD; day <= endD; day++) {
				for (int hour = 1; hour <= 24; hour++) {
					float t = CC.temperature.month[m - 1].day[day - 1].hour[hour - 1].value;
					if (!CC.bMetric) t = t * 9f / 5f + 32f;
					int c = t > CC.comfortHighT[CC.iMetric] ? 2 : t > CC.comfortLowT[CC.iMetric] ? 1 : 0;
					for (int fraction = 0; fraction < 4; fraction++) {
						ang.calc(m, day, hour - (day == 21 ? 1.00001f : 1f) + .25f * fraction);
						float alt = ang.getAlt();
						float bear = ang.getBearing();
						if (turned) bear = bear > 0 ? bear - 180 : bear + 180;
						if (alt <= 0 || Math.abs(bear) > 120) continue;
						total[c]++;
						if (sunOnWindow(alt, bear)) unshaded[c]++;
					}
				}
			}
		}
	}

	int xOf(float hsa) {
		return Math.round(xNormal + hsa * pixPerDeg());
	}

	int yOf(double alt) {
		return (int) Math.round(yTop + height - (alt - minY) / (maxY - minY) * height);
	}

	/** Chart altitude of the overhang's edge at horizontal shadow angle hsa. */
	static double edgeAlt(float hsa) {
		return Math.toDegrees(Math.atan(Math.tan(Math.toRadians(overHang)) * Math.cos(Math.toRadians(hsa))));
	}

	public void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		if (clip != null) g2.clip(clip);
		int bottom = yTop + height;
		int left = xOf(-90);
		int right = xOf(90);
		// Shaded parts: beyond each fin, and above the overhang's edge between the fins.
		g2.setColor(new Color(90, 90, 90, 70));
		g2.fillRect(left, yTop, xOf(-leftFin) - left, height);
		g2.fillRect(xOf(rightFin), yTop, right - xOf(rightFin), height);
		Polygon above = new Polygon();
		above.addPoint(xOf(-leftFin), yTop);
		for (float a = -leftFin; a < rightFin; a += 1f) above.addPoint(xOf(a), yOf(edgeAlt(a)));
		above.addPoint(xOf(rightFin), yOf(edgeAlt(rightFin)));
		above.addPoint(xOf(rightFin), yTop);
		g2.fillPolygon(above);
		// The calculator's frame with a tick every column along its base.
		g2.setColor(foreGround);
		g2.drawRect(left, yTop, right - left, height);
		for (int i = 1; i < nCols; i++) {
			int x = xOf(minX + i * (maxX - minX) / nCols);
			g2.drawLine(x, bottom, x, bottom - 6);
		}
		// Overhang edge and fins, each with a handle.
		g2.setStroke(new BasicStroke(2f));
		g2.setColor(Color.magenta.darker());
		for (float a = -leftFin; a < rightFin; a += 1f)
			g2.drawLine(xOf(a), yOf(edgeAlt(a)), xOf(Math.min(a + 1f, rightFin)), yOf(edgeAlt(Math.min(a + 1f, rightFin))));
		g2.drawLine(xOf(-leftFin), yTop, xOf(-leftFin), bottom);
		g2.drawLine(xOf(rightFin), yTop, xOf(rightFin), bottom);
		g2.fillRect(xOf(0) - 4, yOf(overHang) - 4, 9, 9);
		g2.fillRect(xOf(-leftFin) - 4, yOf(45) - 4, 9, 9);
		g2.fillRect(xOf(rightFin) - 4, yOf(45) - 4, 9, 9);
		// The arrow on the normal; only the chart's own copy has one, held at the chart's edge
		// while the normal lies beyond it.
		if (turn == 0) {
			int x = arrowX();
			g2.setColor(foreGround);
			g2.setStroke(new BasicStroke(3f));
			g2.drawLine(x, bottom - 2, x, bottom - ARROW);
			g2.fillPolygon(new int[] { x - 7, x + 7, x }, new int[] { bottom - ARROW + 4, bottom - ARROW + 4, bottom - ARROW - 10 }, 3);
		}
		g2.dispose();
	}

	int arrowX() {
		int x = xOf(0);
		if (clip != null) x = Math.max(clip.x + 8, Math.min(clip.x + clip.width - 8, x));
		return x;
	}

	public boolean isArrowGrabbed(int x, int y) {
		int bottom = yTop + height;
		return turn == 0 && Math.abs(x - arrowX()) <= 8 && y <= bottom && y >= bottom - ARROW - 12;
	}

	public boolean isOverHangGrabbed(int x, int y) {
		float hsa = (x - xNormal) / pixPerDeg();
		return hsa >= -leftFin && hsa <= rightFin && Math.abs(y - yOf(edgeAlt(hsa))) <= GRAB;
	}

	public boolean isRightFinGrabbed(int x, int y) {
		return Math.abs(x - xOf(rightFin)) <= GRAB && y >= yTop && y <= yTop + height;
	}

	public boolean isLeftFinGrabbed(int x, int y) {
		return Math.abs(x - xOf(-leftFin)) <= GRAB && y >= yTop && y <= yTop + height;
	}
}
