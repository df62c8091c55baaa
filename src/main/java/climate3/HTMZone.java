/*
 * Defines a design zone outlined by the comfort zone's edge shifted warmer by a limit chosen by
 * iz, and counts an hour in it when enough of the previous 24 hours were cold. calc builds
 * zoneOutline, which draw and countPoints both read, so it must run first. countPoints also raises
 * zoneCount, which decides whether draw labels the zone.
 */
package climate3;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

public class HTMZone extends designZone {
	boolean bNewDay = true;
	int bCount, fCount;
	int[] used = new int[24];

	public HTMZone(newPsychroPlot pPlot, int pZoneNumber, Color pZoneColor,
			int pIz) {
		super(pPlot, pZoneNumber, pZoneColor, pIz);
	}

	@Override
	public void calc() {
		if ((!bZoneSelection && plot.iPlot == 1) || CC.comfortChoice > 3)
			return;
		float maxDryAbove;
		if (iz == 0) {
			maxDryAbove = CC.thermalMassMaxTDif[CC.iMetric];
		} else {
			maxDryAbove = CC.thermalMassFMaxTDif[CC.iMetric];
		}
		zoneOutline = new GeneralPath();
		// Six vertices: three points on the comfort edge and the same three shifted right by
		// maxDryAbove, closed back to the start.
		zoneOutline.moveTo(comfortTemp[2], wRatio3a);
		zoneOutline.lineTo(comfortTemp[2] + maxDryAbove, wRatio3a);
		zoneOutline.lineTo(comfortTemp[6] + maxDryAbove, wRatio2);
		zoneOutline.lineTo(comfortTemp[7] + maxDryAbove, wRatio1);
		zoneOutline.lineTo(comfortTemp[7], wRatio1);
		zoneOutline.lineTo(comfortTemp[6], wRatio2);
		zoneOutline.closePath();
	}

	@Override
	public void draw(Graphics2D g2) {
		float[] x, y;
		if (!bZoneSelection || CC.comfortChoice > 3)
			return;
		Color drawColor = zoneColor;
		int nDim = 6;
		x = new float[nDim];
		y = new float[nDim];
		float[] theData = new float[6];
		int i = 0;
		PathIterator theIterator = zoneOutline.getPathIterator(null);
		// The path yields a move, five lines and a close; the close comes seventh and writes
		// nothing, so the six arrays hold exactly the six vertices.
		while (!theIterator.isDone()) {
			int theType = theIterator.currentSegment(theData);
			if (theType != PathIterator.SEG_CLOSE) {
				x[i] = theData[0];
				y[i] = theData[1];
			}
			i++;
			theIterator.next();
		}
		plot.drawThickShape(g2, x, y, 4, drawColor);
		if (zoneCount > 0) {
			plot.drawTextBold(g2, "" + zoneNumber, x[2], y[1], drawColor, 6, -4, 4);
		}

	}

	boolean isCold(float t, float w, designZone z2) {
		return t < CC.comfortLowT[CC.iMetric] || z2.inZone(t, w);
	}

	// Looks back over the preceding 24 hours for the first sufficiently cold
	// point, then from there on compares the count of cold hours with the
	// count of hours outside the comfort zone that are not cold.
	@Override
	public boolean countPoints(int m, int d, int h, float t, float w,
			dataItem TEMP, dataItem WRATIO, designZone z2) {
		if ((!bZoneSelection && plot.iPlot == 1) || CC.comfortChoice > 3)
			return false;
		float[] tempB, wRatioB;
		float minTemp, minTempDif2;
		int iBack, i;
		int[] mn, dy, hr;
		if (!zoneOutline.contains(t, w))
			return false;
		tempB = new float[24];
		wRatioB = new float[24];
		mn = new int[24];
		dy = new int[24];
		hr = new int[24];
		linear l = calcLine3(comfortTemp[6], wRatio2, comfortTemp[7], wRatio1);
		minTemp = CC.comfortHighT[CC.iMetric];
		if (CC.comfortChoice == 1) {
			minTemp += CC.comfortSummerShiftT[CC.iMetric];
		}
		minTempDif2 = CC.thermalMassMinTDif[CC.iMetric];
		if(iz>0) minTempDif2 = CC.thermalMassFMinTDif[CC.iMetric];
		bCount = 0;
		// Index 24 - iBack stores hours oldest first: iBack 24 lands at index 0, and the hour just
		// before (iBack 1) lands at index 23.
		for (iBack = 1; iBack <= 24; iBack++) {
			float tempBack = calculate.scale(TEMP.getValue(m - 1, d - 1, h - 1, iBack));
			tempB[24 - iBack] = tempBack;
			wRatioB[24 - iBack] = WRATIO.getValue(m - 1, d - 1, h - 1, iBack);
			mn[24 - iBack] = TEMP.mB;
			dy[24 - iBack] = TEMP.dB;
			hr[24 - iBack] = TEMP.hB;
		}
		boolean bContinue = true;
		// search for first cold point and then get count for day
		for (i = 0; i < 24 && bContinue; i++) { // first search for cold point
			if (CC.comfortChoice == 1) {
				minTemp = l.getX(wRatioB[i]);
			}
			// An hour is cold when it is below comfortLowT or inside z2, and also at least
			// minTempDif2 under minTemp; for example, minTemp 26 and minTempDif2 10 require 16 or
			// less.
			if (isCold(tempB[i], wRatioB[i], z2) && tempB[i] <= minTemp - minTempDif2) {
				bCount = 0;
				fCount = 0;
				// Counts from the first cold hour to the end of the window; hours in z2 that are
				// not cold fall into neither count.
				for (int k = i; k < 24; k++) { // now check count
					if (CC.comfortChoice == 1) {
						minTemp = l.getX(wRatioB[k]);
					}
					if (isCold(tempB[k], wRatioB[k], z2) && tempB[k] <= minTemp - minTempDif2) {
						bCount++;
					} else if (!z2.inZone(tempB[k], wRatioB[k])) {
						fCount++;
					}
				}
				bContinue = false;
			}
		}
		// With no cold hour, bCount is 0 and fCount is never negative, so the test fails. Example:
		// bCount 3 and fCount 5 pass for iz 1 (6 > 5) but not for iz 0; any other iz never passes.
		if ((iz == 0 && bCount > fCount) || (iz == 1 && 2 * bCount > fCount)) {
			zoneCount++;
			CC.comfort.month[m - 1].day[d - 1].hour[h - 1].value = 1.0f;
			return true;
		}
		return false;
	}

}
