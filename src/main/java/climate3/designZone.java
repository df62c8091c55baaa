/*
 * Computes the corner points of a psychrometric comfort zone and keeps them in static fields,
 * alongside a base zone type whose draw and calc methods are empty and whose inZone checks a point
 * against an outline. calcwRatio picks one of three builders from comfortChoice, or from
 * CC.addChoice when comfortChoice is 3. Each builder reads limits from CC and overwrites the
 * shared wRatio*, comfortTemp, maxWBT and minWBT statics with humidity ratios and temperatures
 * along the zone's edges. The builders rely on calcTemp and the calcLine helpers, which turn
 * calculate's saturation pressure, partial pressure and humidity ratio into straight lines of
 * humidity ratio against dry bulb. The PMV-based builder scans temperatures through calc_pmv_ppd,
 * which returns its results only through the static PMV and PPD fields, so they must be read
 * straight after each call.
 */
package climate3;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

/**
 * Instances hold per-zone display state such as color, number and selection. Every computed
 * boundary value is static, so all instances share one zone shape, and each builder call replaces
 * it for all of them.
 */
public class designZone {
	
	newPsychroPlot plot;
	/**
	 * Must be assigned before inZone is called; otherwise inZone throws a NullPointerException.
	 */
	GeneralPath zoneOutline;
	public Color zoneColor;
	public float minZoneTemp;
	public int zoneNumber;
	public int iz = 0;
	float zonePer = 0.0f;
	public int zoneCount;
	/**
	 * The rectangle is created in the constructor and resized in place by setZoneSelection.
	 * bZoneSelection is set separately by setSelection, so the two are not kept in step.
	 */
	public Rectangle zoneSelection;
	public boolean bZoneSelection = false;
	
    /**
     * Static, so setComfortChoice changes the method for every zone. Values outside 0 to 3 make
     * calcwRatio do nothing and leave earlier results in place.
     */
    static int comfortChoice = 0;
    // 0 calcWRatio3, 1 calcWRatio3_2005, 2 calcWRatio3_55, 3 chosen by CC.addChoice

	static float
	wRatio1,
	wRatio1a,
	wRatio2,
	wRatio21,
	wRatio3,
	wRatio4,
	wRatio5,
	wRatio6,
	wRatio7,
	wRatio25,
	wRatio8,
	wRatio8a,
	wRatio8b,
	wRatio3a;

	/**
	 * Each builder fills its own subset of these seventeen boundary temperatures, stored in
	 * display units after scaleM. No builder sets slot 15, and calcWRatio3_2005 and calcWRatio3_55
	 * leave slot 14 alone, so untouched slots keep values from an earlier call.
	 */
	static float[] comfortTemp = new float[17];
	
	/**
	 * Set by every builder, in the scaleF units that calculate works in rather than display units.
	 */
	static float maxWBT, minWBT;

	// results of calc_pmv_ppd
	static double PMV;
	/**
	 * Written only by calc_pmv_ppd. A call that does not converge leaves PMV at 99999 and PPD at
	 * 100.
	 */
	static double PPD;

	public designZone(newPsychroPlot plot, int zoneNumber, Color zoneColor, int iz) {
		this.plot = plot;
		this.zoneColor = zoneColor;
		this.zoneNumber = zoneNumber;
		this.iz = iz;
		zoneSelection = new Rectangle(0,0,0,0);
	}
	
	public void setSelection(boolean bSelected) {
		this.bZoneSelection = bSelected;
	}

	/**
	 * Changes the existing Rectangle rather than replacing it, so anyone holding a reference to
	 * zoneSelection sees the new bounds.
	 */
	public void setZoneSelection(int x0, int y0, int width, int height) {
		zoneSelection.x = x0;
		zoneSelection.y = y0;
		zoneSelection.width = width;
		zoneSelection.height = height;
	}

	public static void setComfortChoice(int cChoice) {
		comfortChoice = cChoice;
	}

	/**
	 * Choices 0 and 1 pass CC limit arrays indexed by CC.iMetric, and choice 3 repeats the same
	 * mapping for CC.addChoice values 1 to 3. Choice 0 reads CC.comfortHumid, which
	 * calcWRatio3_2005 overwrites, so running choice 1 first changes the RH that choice 0 then
	 * uses.
	 */
	public static void calcwRatio() {
		
		switch (comfortChoice) {
		
		case 0:
			calcWRatio3(CC.comfortLowT[CC.iMetric], CC.comfortMaxWetBulb[CC.iMetric],
					CC.comfortHighT[CC.iMetric], CC.comfortLowDewPt[CC.iMetric], CC.comfortHumid);
			break;
		case 1:
			calcWRatio3_2005(CC.comfortLowT[CC.iMetric], CC.comfortHighT[CC.iMetric], CC.comfortLowDewPt[CC.iMetric], CC.comfortMaxWetBulb[CC.iMetric], CC.comfortSummerShiftT[CC.iMetric]);
			break;
		case 2: 
			calcWRatio3_55();
			break;
		case 3: 
			switch (CC.addChoice) {
			case 1:
				calcWRatio3(CC.comfortLowT[CC.iMetric], CC.comfortMaxWetBulb[CC.iMetric],
						CC.comfortHighT[CC.iMetric], CC.comfortLowDewPt[CC.iMetric], CC.comfortHumid);
				break;
			case 2:
				calcWRatio3_2005(CC.comfortLowT[CC.iMetric], CC.comfortHighT[CC.iMetric], CC.comfortLowDewPt[CC.iMetric], CC.comfortMaxWetBulb[CC.iMetric], CC.comfortSummerShiftT[CC.iMetric]);
				break;
			case 3: 
				calcWRatio3_55();
				break;
			}
			break;
		}
		
	}
	
	/**
	 * These base draw and calc methods do nothing.
	 */
	public void draw(Graphics2D g2) {
	}

	public void draw(Graphics2D g2, int startMonth, int stopMonth) {
	}
	
	public void calc() {
	}
	
	/**
	 * Each countPoints overload ignores its arguments and returns true.
	 */
	public boolean countPoints(int m, int d, int h, float temp, float wRatio) {
		return true;
	}
	
	public boolean countPoints(int m, int d, int h, float temp, float wRatio, dataItem TEMP) {
		return true;
		}
	
	public boolean countPoints(int m, int d, int h, float temp, float wRatio,
			dataItem TEMP, dataItem WRATIO, designZone comfortZone) {
		return true;
		}
		
	/**
	 * Passes temperature as x and humidity ratio as y to GeneralPath.contains, so a point counts
	 * only if the outline was built on those same axes and units.
	 */
	public boolean inZone(float temp, float wRatio) {
		if (zoneOutline.contains(temp, wRatio))
			return true;
		return false;
	}

	// Iterates the dry bulb temperature until the wet bulb at the given RH matches wetBulb
	public static float calcTemp(float RH, float wetBulb, float startTemp) {
		float temp = startTemp;
		double PWS;
		double PW;
		double wRatio = 0.0;
		int check = 0;
		int k = 0;
		while (check == 0 && k < 50) {
			PWS = calculate.calcPWS(temp);
			PW = calculate.calcPW(PWS, RH);
			wRatio = calculate.calcHumidRatio(PW);
			float WBT = calculate.calcWetBulb(temp, wRatio);
			if (Math.abs(WBT - wetBulb) < 0.00001)
				check = 1;
			else {
				// The wet-bulb error is used directly as the correction. For example, a computed
				// wet bulb of 72 against a target of 70 lowers temp by 2.
				temp = temp - (WBT - wetBulb);
				k = k + 1;
			}
		}
		if (check == 0)
			System.out.println("did not converge");
		return temp;
	}

	/**
	 * Builds a zone with vertical sides: slots 0 to 3 and 8 to 10 sit at lowDryBulb, and slots 4
	 * to 7, 11 and 12 at highDryBulb. The bottom edge wRatio1 comes from the dew point, wRatio3
	 * from comfortRH at the low temperature, and wRatio2 from the max wet-bulb line at the high
	 * temperature.
	 */
	public static void calcWRatio3(float lowDryBulb, float maxWetBulb,
			float highDryBulb, float minDewPoint, float comfortRH) {
		float RH;
		float temp;
		double PWS;
		double PW;
		double wRatio;
		// limit the max wet bulb to the dry bulb range
		temp = calculate.scaleM(calcTemp(comfortRH, calculate.scaleF(maxWetBulb), highDryBulb));
		// If the point where comfortRH meets maxWetBulb lies more than 0.1 outside the dry-bulb
		// range, maxWetBulb is replaced by the wet bulb at the nearer limit and CC.comfortHumid.
		// The low limit is used when the point is below range, otherwise the high one. The result
		// is published in CC.comfortModWetBulb.
		if (temp < lowDryBulb - 0.1 || temp > highDryBulb + 0.1) {
			float tempLimit = highDryBulb;
			if (temp < lowDryBulb - 0.1)
				tempLimit = lowDryBulb;
			PWS = calculate.calcPWS(calculate.scaleF(tempLimit));
			PW = calculate.calcPW(PWS, CC.comfortHumid);
			wRatio = calculate.calcHumidRatio(PW);
			maxWetBulb = calculate.scaleM(calculate.calcWetBulb(calculate.scaleF(tempLimit), wRatio));
		}
		CC.comfortModWetBulb[CC.iMetric] = maxWetBulb;
		for (int i = 0; i < 4; i++) {
			comfortTemp[i] = lowDryBulb; 
			comfortTemp[i + 4] = highDryBulb;
		}
		comfortTemp[8] = lowDryBulb;
		comfortTemp[9] = lowDryBulb;
		comfortTemp[10] = lowDryBulb;
		comfortTemp[11] = highDryBulb;
		comfortTemp[12] = highDryBulb;
		// Slots 13 and 16 copy slots 10 and 8, so those edge ends meet at lowDryBulb.
		comfortTemp[13] = comfortTemp[10];
		comfortTemp[16] = comfortTemp[8];
		
		temp = calculate.scaleF(minDewPoint);
		RH = 100.0f;
		PWS = calculate.calcPWS(temp);
		PW = calculate.calcPW(PWS, RH);
		wRatio = calculate.calcHumidRatio(PW);
		// Because RH is 100 here, wRatio1 is the humidity ratio whose dew point is minDewPoint.
		wRatio1 = (float) wRatio; // assumed 100%
		wRatio1a = wRatio1;

		// wRatio8 at 100% RH
		temp = calculate.scaleF(comfortTemp[0]);
		PWS = calculate.calcPWS(temp);
		PW = calculate.calcPW(PWS, RH);
		wRatio = calculate.calcHumidRatio(PW);
		wRatio8 = (float) wRatio;
		
		// wRatio8a
		temp = calculate.scaleF(comfortTemp[12]);
		PWS = calculate.calcPWS(temp);
		PW = calculate.calcPW(PWS, RH);
		wRatio = calculate.calcHumidRatio(PW);
		wRatio8a = (float) wRatio;
		
		// wRatio8b
		temp = calculate.scaleF(comfortTemp[13]);
		PWS = calculate.calcPWS(temp);
		PW = calculate.calcPW(PWS, RH);
		wRatio = calculate.calcHumidRatio(PW);
		wRatio8b = (float) wRatio;
		// temperature at the comfort RH and max wet bulb
		RH = comfortRH;
		// The search starts from lowDryBulb. The temperature found goes to slots 2 and 14, and
		// wRatio3a is the humidity ratio there.
		temp = calculate.scaleM(calcTemp(RH, calculate.scaleF(maxWetBulb), calculate.scaleF(lowDryBulb)));
		comfortTemp[14] = temp;
		comfortTemp[2] = temp;
		PWS = calculate.calcPWS(calculate.scaleF(temp));
		PW = calculate.calcPW(PWS, RH);
		wRatio = calculate.calcHumidRatio(PW);
		wRatio3a = (float) wRatio;
		
		// comfort RH at low temp
		temp = calculate.scaleF(lowDryBulb);
		RH = comfortRH;
		PWS = calculate.calcPWS(temp);
		PW = calculate.calcPW(PWS, RH);
		wRatio = calculate.calcHumidRatio(PW);
		wRatio3 = (float) wRatio;

		// max wet bulb at high temp
		maxWBT = calculate.scaleF(maxWetBulb);
		PWS = calculate.calcPWS(maxWBT);
		// This form of calcHumidRatio takes dry bulb, wet bulb and the saturation pressure at the
		// wet bulb, the same order calcLine2 uses. It gives the humidity ratio where the max
		// wet-bulb line crosses highDryBulb.
		wRatio = calculate.calcHumidRatio(calculate.scaleF(highDryBulb), maxWBT, PWS); 
		wRatio2 = (float) wRatio;

		// 100% RH at max wet bulb
		RH = 100.0f;
		PWS = calculate.calcPWS(maxWBT);
		PW = calculate.calcPW(PWS, RH);
		wRatio = calculate.calcHumidRatio(PW);
		wRatio4 = (float) wRatio;
		// The saturation value just computed is replaced, so wRatio4 and wRatio25 both end equal
		// to wRatio3.
		wRatio4 = wRatio3;
		wRatio25 = wRatio4;
		// wRatio5 is the humidity ratio on the max wet-bulb line at a dry bulb of 140.
		wRatio = calculate.calcHumidRatio(140.0f, maxWBT, PWS);
		wRatio5 = (float) wRatio;

		// wet bulb at low temp and wRatio1
		minWBT = calculate.calcWetBulb(calculate.scaleF(lowDryBulb), wRatio1);
		PWS = calculate.calcPWS(minWBT);
		PW = calculate.calcPW(PWS, RH);
		wRatio = calculate.calcHumidRatio(PW);
		wRatio6 = (float) wRatio;
		wRatio = calculate.calcHumidRatio(140.0f, minWBT, PWS);
		wRatio7 = (float) wRatio;

		// Keeps the bottom edge no higher than either upper edge. For example, wRatio1 0.009 with
		// wRatio2 0.012 and wRatio3 0.008 becomes 0.008.
		if (wRatio1 > wRatio2 || wRatio1 > wRatio3)
			wRatio1 = Math.min(wRatio2, wRatio3);
		wRatio1a = wRatio1;
	}
	
	// Line Wratio = a + slope*temp through dryBulb at RH rh, with slope (wRatio1 - Wratio)/delta
	public static linear calcLine1(float dryBulb, float delta, float rh, float wRatio1) {
		double PWS = calculate.calcPWS(dryBulb);
		double PW = calculate.calcPW(PWS, rh);
		double wRatio2 = calculate.calcHumidRatio(PW);
		float slope = (float) (wRatio1 - wRatio2) / delta;
		float a = (float) wRatio2 - slope * dryBulb;
		linear l = new linear(a, slope);  // Wratio = a + slope*temperature
		return l;
	}
	
	/**
	 * The slope is W(dryBulb + 1) minus W(dryBulb), a one-degree secant of the constant wet-bulb
	 * line anchored at dryBulb. For example, W 0.0100 falling to 0.0096 one degree higher gives a
	 * slope of -0.0004.
	 */
	public static linear calcLine2(float wetBulb, float dryBulb) {
		// Line of constant wet bulb
		double PWS = calculate.calcPWS(wetBulb);
		// wRatio at dryBulb and 1 degree higher
		double wRatio1 = calculate.calcHumidRatio(dryBulb, wetBulb, PWS);
		double wRatio2 = calculate.calcHumidRatio(dryBulb + 1, wetBulb, PWS);
		// slope and coefficient for line defined by 2 points
		float slope = (float) (wRatio1 - wRatio2) / (-1 );
		float a = (float) wRatio1 - slope * dryBulb;
		linear l = new linear(a, slope);
		return l;
	}
	
	/**
	 * With equal temperatures the float division yields an infinite or NaN slope instead of
	 * throwing.
	 */
	public static linear calcLine3(float temp1, float wRatio1, float temp2, float wRatio2) {
		// Line from 2 Temps and wRatios
		float slope = (wRatio1 - wRatio2) / (temp1 - temp2); 
		float a = wRatio1 - slope * temp1;
		linear l = new linear(a, slope);
		return l;
	}

	/**
	 * Keeps the given slope and moves the intercept so the line passes through (temp1, wRatio1).
	 * This is how the 2005 builder shifts an edge parallel to itself.
	 */
	public static linear calcLine4(float temp1, double wRatio1, float slope) {
		// Line from slope and one point
		float a = (float) (wRatio1 - slope * temp1);
		linear l = new linear(a, slope);
		return l;
	}


	/**
	 * Builds sloped edges: winter left l1, max wet-bulb top l2, right l3, summer left l4 and right
	 * l6 shifted by tempShift, and summer top l5. The lines are anchored to the CC default low
	 * temperature and default dew point, then moved when lowDryBulb differs. The RH at the winter
	 * top-left corner is written back to CC.comfortHumid.
	 */
	public static void calcWRatio3_2005(float lowDryBulb, float highDryBulb, float minDewPoint, float maxWetBulb, float tempShift) {
		float RH;
		float temp;
		double PWS;
		double PW;
		double wRatio;
		
		// wRatio at default low dew point and 100% RH
		temp = calculate.scaleF(CC.comfortLowDewPtdefault[CC.iMetric]);
		RH = 100.0f;
		
		PWS = calculate.calcPWS(temp);
		PW = calculate.calcPW(PWS, RH);
		wRatio = calculate.calcHumidRatio(PW);
		float wRatioD = (float) wRatio;
		
		// left line from default low temp at 50% RH
		linear l1 = calcLine1(calculate.scaleF(CC.comfortLowTdefault[CC.iMetric]), 0.5f, 50.0f, wRatioD);
		// line at max wet bulb
		linear l2 = calcLine2(calculate.scaleF(maxWetBulb), calculate.scaleF(CC.comfortLowTdefault[CC.iMetric]));
		
		// intersection of left line and wet bulb line
		wRatio4 = l1.intersection(l2);
		
		// getX inverts the line at a humidity ratio. Slot 0 is the winter top-left corner.
		temp = calculate.scaleM(l1.getX(wRatio4)); 
		comfortTemp[0] = temp;

		// low temp differs from default: move the left line and step up it to the same RH
		if (Math.abs(lowDryBulb - CC.comfortLowTdefault[CC.iMetric]) > 0.01) {
			PWS = calculate.calcPWS(calculate.scaleF(comfortTemp[0]));
			PW = calculate.calcPW(wRatio4);
			float RHmax = calculate.calcRH(PWS, PW); // RH at intersection
			
			PWS = calculate.calcPWS(calculate.scaleF(lowDryBulb));
			double wRatio50 = calculate.calcHumidRatio(calculate.calcPW(PWS, 50.0f));
			l1 = calcLine4(calculate.scaleF(lowDryBulb), wRatio50, l1.getSlope());
			
			// Starting RH3 5 below RHmax only ensures the loop is entered; the first computed RH
			// replaces it.
			float RH3 = RHmax - 5.0f;
			wRatio4 = (float) wRatio50;
			
			// The increment comes before the RH check, so wRatio4 exits at the first step whose RH
			// reaches RHmax.
			while (RH3 < RHmax && wRatio4 < .03) {  
					wRatio4 = (float) (wRatio4 + 0.00001);
					comfortTemp[0] = calculate.scaleM(l1.getX(wRatio4));
					PWS = calculate.calcPWS(calculate.scaleF(comfortTemp[0]));
					PW = calculate.calcPW(wRatio4);
					RH3 = calculate.calcRH(PWS, PW);
				}
			
			maxWetBulb = calculate.calcWetBulb(calculate.scaleF(comfortTemp[0]), wRatio4) ;
			l2 = calcLine2(maxWetBulb, calculate.scaleF(lowDryBulb));
		}
		
		temp = calculate.scaleF(minDewPoint);
		RH = 100.0f;
		PWS = calculate.calcPWS(temp);
		PW = calculate.calcPW(PWS, RH);
		wRatio = calculate.calcHumidRatio(PW);
		wRatio1 = (float) wRatio;
		
		// Slot 8 is where l1 reaches a humidity ratio of zero.
		comfortTemp[8] = calculate.scaleM(l1.getX(0.0f));
		
		temp = calculate.scaleF(comfortTemp[0]); 
		PWS = calculate.calcPWS(temp);
		PW = calculate.calcPW(PWS, RH);

		// step up the left line until saturation
		float RH1 = 90.0f;
		wRatio8 = wRatio1;
		while (RH1 < 100 && wRatio8 < .03) {   
			wRatio8 = (float) (wRatio8 + 0.00001);
			comfortTemp[10] = calculate.scaleM(l1.getX(wRatio8));
			PWS = calculate.calcPWS(calculate.scaleF(comfortTemp[10]));
			PW = calculate.calcPW(wRatio8);
			RH1 = calculate.calcRH(PWS, PW);
			}

		// top of the left line cannot pass saturation
		if (wRatio4 > wRatio8 - 0.0001) {
			wRatio4 = wRatio8;
			comfortTemp[0] = comfortTemp[10];
			maxWetBulb = calculate.calcWetBulb(calculate.scaleF(comfortTemp[0]), wRatio4);
			l2 = calcLine4(calculate.scaleF(comfortTemp[0]), wRatio4, l2.getSlope());
			RH = 100.0f;
		}
			
		// right line from high temp at 50% RH
		linear l3 = calcLine1(calculate.scaleF(highDryBulb), 2.0f, 50.0f, wRatioD);
		wRatio21 = l3.intersection(l2);
		// The bottom edge is capped at wRatio21, the height where the right edge meets the top
		// line.
		if (wRatio1 > wRatio21) {
			wRatio1 = wRatio21;
		}
		wRatio1a = wRatio1;
		
		comfortTemp[4] = calculate.scaleM(l3.getX(wRatio21)); 
		temp = calculate.scaleM(l1.getX(wRatio1)); 
		comfortTemp[1] = temp;
		comfortTemp[5] = calculate.scaleM(l3.getX(wRatio1));

		// RH at the top of the left line
		PWS = calculate.calcPWS(calculate.scaleF(comfortTemp[0]));
		PW = calculate.calcPW(wRatio4);
		RH = calculate.calcRH(PWS, PW);

		// summer left line shifted by tempShift, stepped up to the same RH
		comfortTemp[3] = comfortTemp[1] + tempShift;
		linear l4 = new linear(l1.slope, calculate.scaleF(comfortTemp[3]), wRatio1);
		comfortTemp[16] = calculate.scaleM(l4.getX(0.0f));
		CC.comfortHumid = RH;
		float RH2 = RH - 5.0f;
		wRatio3 = wRatio4;
		while (RH2 < RH && wRatio3 < .03) {
			comfortTemp[2] = calculate.scaleM(l4.getX(wRatio3));
			PWS = calculate.calcPWS(calculate.scaleF(comfortTemp[2]));
			PW = calculate.calcPW(wRatio3);
			RH2 = calculate.calcRH(PWS, PW);
			wRatio3 = (float) (wRatio3 + 0.0001);
		}
		float maxWetBulbSummer = calculate.calcWetBulb(calculate.scaleF(comfortTemp[2]), wRatio3);
		// l5 is the wet-bulb line through the summer top-left corner. Its crossing with l6 gives
		// wRatio2 and slot 6.
		linear l5 = calcLine2(maxWetBulbSummer, calculate.scaleF(lowDryBulb));
		wRatio3a = wRatio3;
		wRatio25 = l4.intersection(l2);
		comfortTemp[9] = calculate.scaleM(l4.getX(wRatio25));

		// summer right line shifted by tempShift
		comfortTemp[7] = comfortTemp[5] + tempShift;
		linear l6 = new linear(l3.slope, calculate.scaleF(comfortTemp[7]), wRatio1);
		wRatio2 = l6.intersection(l5);
		comfortTemp[6] = calculate.scaleM(l6.getX(wRatio2));
		comfortTemp[11] = calculate.scaleM(l6.getX(0.0f));

		// The same saturation climbs run up l6 from wRatio2, giving slot 12, and up l4 from
		// wRatio3, giving slot 13.
		RH1 = 90.0f;
		wRatio8a = wRatio2;
		while (RH1 < 100.0f && wRatio8a < .03) {
			comfortTemp[12] = calculate.scaleM(l6.getX(wRatio8a));
			PWS = calculate.calcPWS(calculate.scaleF(comfortTemp[12]));
			PW = calculate.calcPW(wRatio8a);
			RH1 = calculate.calcRH(PWS, PW);
			wRatio8a = (float) (wRatio8a + 0.0001);
		}

		RH1 = 90.0f;
		wRatio8b = wRatio3;
		while (RH1 < 100.0f && wRatio8b < .03) {
			comfortTemp[13] = calculate.scaleM(l4.getX(wRatio8b));
			PWS = calculate.calcPWS(calculate.scaleF(comfortTemp[13]));
			PW = calculate.calcPW(wRatio8b);
			RH1 = calculate.calcRH(PWS, PW);
			wRatio8b = (float) (wRatio8b + 0.0001);
		}
		
	// wRatio5 lies on the summer wet-bulb line at a dry bulb of 140. wRatio6 uses the corner RH
	// from above rather than 100, and wRatio7 follows the bottom-left wet-bulb line to 140.
	PWS = calculate.calcPWS(maxWetBulbSummer);
	wRatio = calculate.calcHumidRatio(140.0f, maxWetBulbSummer, PWS);
	wRatio5 = (float) wRatio;
	minWBT = calculate.calcWetBulb(calculate.scaleF(comfortTemp[1]), wRatio1);
	PWS = calculate.calcPWS(minWBT);
	PW = calculate.calcPW(PWS, RH);
	wRatio = calculate.calcHumidRatio(PW);
	wRatio6 = (float) wRatio;
	wRatio = calculate.calcHumidRatio(140.0f, minWBT, PWS);
	wRatio7 = (float) wRatio;
		}

	/**
	 * Sets up a dew-point band: the bottom wRatio1 comes from minDewPoint, and wRatio2, 3, 4, 25
	 * and 3a come from maxDewPoint. l1 passes 50% RH at lowDryBulb and reaches wRatio1 3 degrees
	 * further right, and the right edge runs parallel through 50% RH at highDryBulb. The summer
	 * corners are the winter ones moved by tempShift. calcwRatio calls the no-argument overload,
	 * not this one.
	 */
	public static void calcWRatio3_55(float lowDryBulb, float highDryBulb,
			float minDewPoint, float maxDewPoint, float tempShift) {
		float temp;
		double PWS;
		double PW;
		double wRatio;
		float RH;

		// wRatio at min dew point
		RH = 100.0f;
		temp = calculate.scaleF(minDewPoint);
		PWS = calculate.calcPWS(temp);
		PW = calculate.calcPW(PWS, RH);
		wRatio = calculate.calcHumidRatio(PW);
		wRatio1 = (float) wRatio;
		wRatio1a = wRatio1;

		// wRatio at max dew point
		temp = calculate.scaleF(maxDewPoint);
		PWS = calculate.calcPWS(temp);
		PW = calculate.calcPW(PWS, RH);
		wRatio = calculate.calcHumidRatio(PW);
		wRatio2 = (float) wRatio;wRatio4 = wRatio2;
		wRatio3 = wRatio2;
		wRatio25 = wRatio3;
		wRatio3a = wRatio3;
		
		linear l1 = calcLine1(calculate.scaleF(lowDryBulb), 3f, 50.0f, wRatio1);
		comfortTemp[0] = calculate.scaleM(l1.getX(wRatio2));
		// Slot 1 is lowDryBulb plus a 3-degree difference converted by scaleDifM, not l1's
		// position at wRatio1.
		comfortTemp[1] = lowDryBulb + calculate.scaleDifM(3.0f);
		comfortTemp[8] = calculate.scaleM(l1.getX(0.0f ));
		comfortTemp[9] = comfortTemp[1];
		temp = calculate.scaleF(comfortTemp[0]);
		PWS = calculate.calcPWS(temp);
		PW = calculate.calcPW(PWS, RH);
		float RH1 = 90.0f;
		wRatio8 = wRatio3;
		// Climbs l1 from the top humidity ratio to where it reaches saturation, giving slot 10.
		while (RH1 < 100.0f && wRatio8 < 0.03) {
			comfortTemp[10] = calculate.scaleM(l1.getX(wRatio8));
			PWS = calculate.calcPWS(calculate.scaleF(comfortTemp[10]));
			PW = calculate.calcPW(wRatio8);
			RH1 = calculate.calcRH(PWS, PW);
			wRatio8 = (float) (wRatio8 + .0001);
		}
		// right line through high temp at 50% RH, parallel to the left line
		temp = calculate.scaleF(highDryBulb);
		PWS = calculate.calcPWS(temp);
		PW = calculate.calcPW(PWS, 50.0f);
		wRatio = calculate.calcHumidRatio(PW);
		linear l3 = new linear(l1.getSlope(), calculate.scaleF(highDryBulb),
				(float) wRatio);
		comfortTemp[4] = calculate.scaleM(l3.getX(wRatio3));
		comfortTemp[5] = calculate.scaleM(l3.getX(wRatio1));

		comfortTemp[2] = comfortTemp[0] + tempShift; // shift horizontal right
		comfortTemp[3] = comfortTemp[1] + tempShift; // shift horizontal  right
		comfortTemp[7] = comfortTemp[5] + tempShift; // shift horizontal  right
		comfortTemp[6] = comfortTemp[4] + tempShift; // shift horizontal right
		
		// wRatio4 equals wRatio2 here, so maxWBT is the wet bulb at the summer top-right corner.
		maxWBT = calculate.calcWetBulb(calculate.scaleF(comfortTemp[6]), wRatio4);
		PWS = calculate.calcPWS(maxWBT);
		wRatio = calculate.calcHumidRatio(140.0f, maxWBT, PWS);
		wRatio5 = (float) wRatio;
		
		minWBT = calculate.calcWetBulb(calculate.scaleF(comfortTemp[1]), wRatio1);
		PWS = calculate.calcPWS(minWBT);
		// RH is still 100, so wRatio6 is the saturation humidity ratio at minWBT.
		PW = calculate.calcPW(PWS, RH);
		wRatio = calculate.calcHumidRatio(PW);
		wRatio6 = (float) wRatio;
		wRatio = calculate.calcHumidRatio(140.0f, minWBT, PWS);
		wRatio7 = (float) wRatio;
	}
	
	/**
	 * For example, TA 20 gives exp(16.6536 - 4030.183/255), about exp(0.849), about 2.34. A TA of
	 * -235 divides by zero.
	 */
	public static double FNPS(double TA) {
		return (Math.exp(16.6536-4030.183 /(TA + 235.0)));		
		}

	public static float FNPS(float TA) {
		return (float) Math.exp(16.6536-4030.183 /(TA + 235.0));		
		}
	
	/**
	 * Uses only even powers of PMV, so the result is symmetric. PMV 0 gives 5, and PMV ±0.5 gives
	 * about 10.2.
	 */
	public double calcPPD(double PMV) {
		double PPD;
		PPD = 100 - 95 * Math.exp(-0.03353 * Math.pow (PMV,4.0) - 0.2179 * Math.pow (PMV,2));
	return PPD;
	}
	
	/**
	 * Returns nothing; results go to PMV and PPD. A PA of zero means the vapour pressure is
	 * derived from RH and FNPS(TA), so a true zero cannot be passed in. At the call sites TA and
	 * TR are the scaleFtoM values of the scanned temperature.
	 */
	public static void calc_pmv_ppd(double CLO, double MET, double WME, double TA, double TR, double VEL, double RH, double PA) {
		// PMV and PPD thermal comfort indices, results in PMV and PPD
		
		if (PA == 0.0) PA = RH * 10.0 * FNPS(TA);
		double ICL = 0.155 * CLO;
		double M = MET * 58.15;
		double W = WME * 58.15;
		double MW = M - W;
		double FCL;
		// FCL uses two linear pieces that meet near ICL 0.078.
		if (ICL < 0.078) {
			FCL = 1.0 + 1.29*ICL;
		} else {
		 FCL = 1.05 + 0.645*ICL;
		 }
		double HCF = 12.1 * Math.sqrt(VEL);
		double TAA = TA + 273.0;
		double TRA = TR + 273.0;
		// TCLA is the first guess for the clothing surface temperature in Kelvin, and XN holds it
		// divided by 100.
		double TCLA = TAA + (35.5 - TA)/(3.5*(6.45*ICL + 0.1));
		double P1 = ICL * FCL;
		double P2 = P1 * 3.96;
		double P3 = P1 * 100;
		double P4 = P1 * TAA;
		double P5 = 308.7 - 0.028*MW + P2 *  Math.pow(TRA/100.0,4);
		double XN = TCLA/100.0;
		double XF = XN;
		int N = 0;
		double EPS = 0.00015;

		double HC = HCF;

		// limit iterations to 150
		while(true) {
			XF = (XF + XN)/2.0;
			double HCN = 2.38 * Math.pow(Math.abs(100.0*XF - TAA), 0.25);
			if (HCF > HCN) {
				HC = HCF; 
			} else { 
				HC = HCN;
			}
			XN =  (P5 + P4*HC - P2*Math.pow(XF,4)) / (100.0 + P3*HC);
			if (++N > 150) break;
			if (Math.abs(XN - XF) > EPS) continue;
			break;
		}
		// The cap is the only way N can exceed 150. PMV 99999 then sits above both ±0.5 thresholds
		// used by the temperature scan.
		if (N > 150) {
		// no convergence
		PMV = 99999; PPD = 100;
		} else {

		double TCL = 100.0*XN - 273.0;
		// heat loss by skin diffusion, sweating and respiration
		double HL1 = .00305 * (5733.0 - 6.99*MW - PA);
		double  HL2;
		// HL2 is non-zero only when MW exceeds 58.15.
		if (MW > 58.15) {
			  HL2 = .42 * (MW - 58.15);
		} else {
			HL2 = 0.0; 
		}
		double HL3 = .000017 * M * (5867 - PA);
		double HL4 = .0014 * M * (34 - TA);
		// radiative and convective heat loss
		double HL5 = 3.96 * FCL * (Math.pow(XN,4)  - Math.pow(TRA/100.0,4) );
		double HL6 = FCL * HC * (TCL - TA);
	
		// TS shrinks as M rises.
		double TS = 0.303*Math.exp(-0.036*M)  + 0.028;
		PMV = TS * (MW -HL1 -HL2 -HL3 -HL4 -HL5 -HL6);
		PPD = 100 - 95 * Math.exp(-0.03353 * Math.pow (PMV,4.0) - 0.21790 * Math.pow (PMV,2));
		}
			
	}
	
	/**
	 * Performs the same steps in float precision and writes the same static PMV and PPD, widened
	 * to double.
	 */
	public static void calc_pmv_ppd(float CLO, float MET, float WME, float TA, float TR, float VEL, float RH, float PA) {
		// PMV and PPD thermal comfort indices, results in PMV and PPD
		
		if (PA == 0.0f) PA = RH * 10.0f * FNPS(TA);
		float ICL = 0.155f * CLO;
		float M = MET * 58.15f;
		float W = WME * 58.15f;
		float MW = M - W;
		float FCL;
		if (ICL < 0.078f) {
			FCL = 1.0f + 1.29f*ICL;
		} else {
		 FCL = 1.05f + 0.645f*ICL;
		 }
		float HCF = 12.1f * (float) Math.sqrt(VEL);
		float TAA = TA + 273.0f;
		float TRA = TR + 273.0f;
		float TCLA = TAA + (35.5f - TA)/(3.5f*(6.45f*ICL + 0.1f));
		float P1 = ICL * FCL;
		float P2 = P1 * 3.96f;
		float P3 = P1 * 100.0f;
		float P4 = P1 * TAA;
		float P5 = 308.7f - 0.028f*MW + P2 *  (float) Math.pow(TRA/100.0f,4);
		float XN = TCLA/100.0f;
		float XF = XN;
		int N = 0;
		float EPS = 0.00015f;

		float HC = HCF;

		// limit iterations to 150
		while(true) {
			XF = (XF + XN)/2.0f;
			float HCN = (float) (2.38f * Math.pow(Math.abs(100.0f * XF - TAA), 0.25));
			if (HCF > HCN) {
				HC = HCF; 
			} else { 
				HC = HCN;
			}
			XN =  (float) ((P5 + P4 * HC - P2 * Math.pow(XF, 4)) / (100.0f + P3*HC));
			if (++N > 150) break;
			if (Math.abs(XN - XF) > EPS) continue;
			break;
		}
		if (N > 150) {
		// no convergence
		PMV = 99999; PPD = 100;
		} else {

		float TCL = 100.0f*XN - 273.0f;
		// heat loss by skin diffusion, sweating and respiration
		float HL1 = .00305f * (5733.0f - 6.99f*MW - PA);
		float  HL2;
		if (MW > 58.15f) {
			  HL2 = .42f * (MW - 58.15f);
		} else {
			HL2 = 0.0f; 
		}
		float HL3 = .000017f * M * (5867f - PA);
		float HL4 = .0014f * M * (34f - TA);
		// radiative and convective heat loss
		float HL5 = 3.96f * FCL * (float) (Math.pow(XN, 4)  - Math.pow(TRA/100.0f, 4) );
		float HL6 = FCL * HC * (TCL - TA);
	
		float TS = (float) (0.303f * Math.exp(-0.036f * M)  + 0.028f);
		PMV = TS * (MW - HL1 - HL2 - HL3 - HL4 - HL5 -HL6);
		PPD = 100.0 - 95f * (float) Math.exp(-0.03353 * Math.pow(PMV, 4.0) - 0.21790f * Math.pow(PMV, 2));
		}
			
	}
	
	// Comfort zone from PMV between -0.5 and 0.5 for winter and summer clothing
	public static void calcWRatio3_55() {
		// Cleared here and set at the end when the top edge lies above the left edge's saturation
		// point.
		CC.bOut = false;
		
		 float startTemp = 30.0f;
		 float stopTemp = 90.0f;
		 float minWinterTemp = 00.0f;
		 float maxWinterTemp = 00.0f;
		 float minWinterTemp0 = 00.0f;
		 float maxWinterTemp0 = 00.0f;
		 float minSummerTemp = 00.0f;
		 float maxSummerTemp = 00.0f;
		 float minSummerTemp0 = 00.0f;
		 float maxSummerTemp0 = 00.0f;
	 double PWS;
	 double PW;
	 float RH;
	 
	 double v = 0.2;
	 float temp = startTemp;
		// temp accumulates 0.1 in float, so the sampled temperatures drift slightly from exact
		// tenths.
		while (temp <= stopTemp) { 
			// wRatio 0.012
			double wRatio = 0.012; 
			PW = calculate.calcPW(wRatio);
			PWS = calculate.calcPWS(temp);
			RH = calculate.calcRH(PWS, PW);
			calc_pmv_ppd(CC.comfortWinterClo, CC.comfortMet, 0.0, calculate.scaleFtoM(temp),  calculate.scaleFtoM(temp), v, RH, 0.0 );
			if (PMV >= -0.5 && minWinterTemp <= 0.01f) {
				if (CC.bMetric) minWinterTemp =  calculate.scaleFtoM(temp); else minWinterTemp = temp;
			}
			if (minWinterTemp > 0.01f && maxWinterTemp <= 0.01f && PMV >= 0.5) {
				if (CC.bMetric) maxWinterTemp = calculate.scaleFtoM(temp); else maxWinterTemp = temp;
			}
			calc_pmv_ppd(CC.comfortSummerClo, CC.comfortMet, 0.0, calculate.scaleFtoM(temp),  calculate.scaleFtoM(temp), v, RH, 0.0 );
			if (PMV >= -0.5 && minSummerTemp <= 0.01f) {
				if (CC.bMetric) 
					minSummerTemp =  calculate.scaleFtoM(temp); 
				else 
					minSummerTemp = temp;
			}
			if (minSummerTemp > 0.01f && maxSummerTemp <= 0.01f && PMV >= 0.5) {
				if (CC.bMetric) maxSummerTemp = calculate.scaleFtoM(temp); else maxSummerTemp = temp;
			}
			// wRatio 0
			wRatio = 0; 
			PW = calculate.calcPW(wRatio);
			PWS = calculate.calcPWS(temp);
			RH = calculate.calcRH(PWS, PW);
			calc_pmv_ppd(CC.comfortWinterClo, CC.comfortMet, 0.0, calculate.scaleFtoM(temp),  calculate.scaleFtoM(temp), v, RH, 0.0 );
			if (PMV >= -0.5 && minWinterTemp0 <= 0.01f) {
				if (CC.bMetric)
					minWinterTemp0 =  calculate.scaleFtoM(temp); 
					else minWinterTemp0 = temp;
			}
			if (minWinterTemp0 > 0.01f && maxWinterTemp0 <= 0.01f && PMV >= 0.5) {
				if (CC.bMetric) 
					maxWinterTemp0 = calculate.scaleFtoM(temp); 
					else maxWinterTemp0 = temp;
			}
			calc_pmv_ppd(CC.comfortSummerClo, CC.comfortMet, 0.0, calculate.scaleFtoM(temp),  calculate.scaleFtoM(temp), v, RH, 0.0 );
			if (PMV >= -0.5 && minSummerTemp0 <= 0.01f) {
				if (CC.bMetric) minSummerTemp0 =  calculate.scaleFtoM(temp); else minSummerTemp0 = temp;
			}
			if (minSummerTemp0 > 0.01f && maxSummerTemp0 <= 0.01f && PMV >= 0.5) {
				if (CC.bMetric) maxSummerTemp0 = calculate.scaleFtoM(temp); else maxSummerTemp0 = temp; 
			}
			temp = temp + 0.1f;
		}
		 // The top of each side is W 0.012 and the bottom is zero. Slots 0 and 4 are winter at
		 // 0.012 and slots 1 and 5 winter at zero; slots 2 and 6 are summer at 0.012 and slots 3
		 // and 7 summer at zero.
		 wRatio1a = 0;
		 wRatio1 = 0.0f;
		 
		 	wRatio4 = .012f;
			wRatio3 = .012f;
			wRatio2 = .012f;
			wRatio3a = wRatio3;
			wRatio25 = wRatio4;
			comfortTemp[0] = minWinterTemp;
			comfortTemp[1] = minWinterTemp0;
			comfortTemp[8] = minWinterTemp0;
			comfortTemp[4] = maxWinterTemp;
			comfortTemp[5] = maxWinterTemp0;
			comfortTemp[2] = minSummerTemp;
			comfortTemp[3] = minSummerTemp0;
			comfortTemp[16] = comfortTemp[3];
			comfortTemp[7] = maxSummerTemp0;
			comfortTemp[6] = maxSummerTemp;
			comfortTemp[9] = minWinterTemp;
			comfortTemp[11] = comfortTemp[7];

			
			maxWBT = calculate.calcWetBulb(calculate.scaleF(comfortTemp[6]), wRatio4);
			PWS = calculate.calcPWS(maxWBT);
			double wRatio = calculate.calcHumidRatio(140.0f, maxWBT, PWS);
			wRatio5 = (float) wRatio;
			minWBT = calculate.calcWetBulb(calculate.scaleF(comfortTemp[1]), wRatio1);
			PWS = calculate.calcPWS(minWBT);
			wRatio = calculate.calcHumidRatio(140.0f, minWBT, PWS);
			wRatio7 = (float) wRatio;
			
			// Each edge is a straight line joining a side's top and bottom corners: l1 winter
			// left, l6 summer right, l4 summer left.
			linear l1 = calcLine3(comfortTemp[0], wRatio4, comfortTemp[8], wRatio1); // left line
			linear l6 = calcLine3(comfortTemp[6], wRatio4, comfortTemp[7], wRatio1);
			linear l4 = calcLine3(comfortTemp[2], wRatio4, comfortTemp[3], wRatio1);
			
			// step up each line until saturation
			RH = 100.0f;
			temp = calculate.scaleF(comfortTemp[0]); 
			PWS = calculate.calcPWS(temp);
			PW = calculate.calcPW(PWS, RH);
			float RH1 = 90.0f;
			wRatio8 = wRatio1;
			// wRatio8 starts at zero, so this climb can take up to 300 steps of 0.0001 before
			// reaching the 0.03 cap.
			while (RH1 < 100.0f && wRatio8 < 0.03) {
				comfortTemp[10] = l1.getX(wRatio8);
				PWS = calculate.calcPWS(calculate.scaleF(comfortTemp[10]));
				PW = calculate.calcPW(wRatio8);
				RH1 = calculate.calcRH(PWS, PW);
	 			wRatio8 = (float) (wRatio8 + 0.0001);
			}

			RH1 = 90.0f;
			wRatio8a = wRatio2;
			while (RH1 < 100.0f && wRatio8a < 0.03) {
				comfortTemp[12] = l6.getX(wRatio8a);
				PWS = calculate.calcPWS(calculate.scaleF(comfortTemp[12]));
				PW = calculate.calcPW(wRatio8a);
				RH1 = calculate.calcRH(PWS, PW);
	 			wRatio8a = (float) (wRatio8a + 0.0001);
			}
			
			RH1 = 90.0f;
			wRatio8b = wRatio3;
			while (RH1 < 100.0f && wRatio8b < 0.03) {
				comfortTemp[13] = l4.getX(wRatio8b);
				PWS = calculate.calcPWS(calculate.scaleF(comfortTemp[13]));
				PW = calculate.calcPW(wRatio8b);
				RH1 = calculate.calcRH(PWS, PW);
	 			wRatio8b = (float) (wRatio8b + 0.0001);
			}
			
		 
			// Set when the 0.012 top lies above the point where the winter left edge reaches
			// saturation.
			if (wRatio4 > wRatio8) CC.bOut = true;
	}
	
	/**
	 * An instance method that writes only shared static fields. The sides are at lowDryBulb and
	 * highDryBulb, and wRatio1 and wRatio4 are minRH and maxRH at the low temperature. Slot 2 is
	 * then moved 4 degrees above low, where maxRH gives wRatio3 and maxWBT. wRatio2 is where that
	 * wet bulb crosses highDryBulb, and wRatio1a is minRH at high.
	 */
	public void calcWRatio3_Olgyay(float lowDryBulb, float highDryBulb, float minRH, float maxRH) {
		
		// Slot 2 is set to lowDryBulb here but overwritten a few lines below.
		for (int i = 0; i < 4; i++) {
			comfortTemp[i] = lowDryBulb; comfortTemp[i + 4] = highDryBulb;
		}
		comfortTemp[8] = lowDryBulb;

		float temp = calculate.scaleF(lowDryBulb);
		float RH = minRH;
		double PWS = calculate.calcPWS(temp);
		double PW = calculate.calcPW(PWS, RH);
		double wRatio = calculate.calcHumidRatio(PW);
		wRatio1 = (float) wRatio;
		RH = maxRH;
		PW = calculate.calcPW(PWS, RH);
		wRatio = calculate.calcHumidRatio(PW);
		wRatio4 = (float) wRatio;

		// 4 degrees above low temp at max RH
		comfortTemp[2] = lowDryBulb + calculate.scaleDifM(4.0f);
		temp = calculate.scaleF(comfortTemp[2]);
		PWS = calculate.calcPWS(temp);
		PW = calculate.calcPW(PWS, RH);
		wRatio = calculate.calcHumidRatio(PW);
		wRatio3 = (float) wRatio;
		// maximum wBT 
		maxWBT = calculate.calcWetBulb(temp, wRatio3);
		PWS = calculate.calcPWS(maxWBT);

		// max wet bulb at high temp
		wRatio= calculate.calcHumidRatio(calculate.scaleF(highDryBulb), maxWBT, PWS);
				wRatio2 = (float) wRatio;
		
				temp = calculate.scaleF(highDryBulb);
				RH = minRH;
				PWS = calculate.calcPWS(temp);
				PW = calculate.calcPW(PWS, RH);
				wRatio = calculate.calcHumidRatio(PW);
				wRatio1a = (float) wRatio;

		PWS = calculate.calcPWS(maxWBT);
		wRatio = calculate.calcHumidRatio(140.0f, maxWBT, PWS);
		wRatio5 = (float) wRatio;
		minWBT = calculate.calcWetBulb(calculate.scaleF(lowDryBulb), wRatio1);
		PWS = calculate.calcPWS(minWBT);
		// RH was set back to minRH above, so wRatio6 is the minRH humidity ratio at minWBT.
		PW = calculate.calcPW(PWS, RH);
		wRatio = calculate.calcHumidRatio(PW);
		wRatio6 = (float) wRatio;
		wRatio = calculate.calcHumidRatio(140.0f, minWBT, PWS);
		wRatio7 = (float) wRatio;
	}

}
