package climate3;

/**
 * Psychrometric functions in °F at sea level (pressures in psia, humidity ratio in lb/lb), and
 * the unit conversions between stored metric values, display units and °F.
 */
public class calculate {

	/** Standard atmospheric pressure at sea level, psia. */
	static final double P_ATM = 14.696;

	/** Saturation vapour pressure (psia) over ice below 32 °F and over water above. */
	public static double calcPWS(double t) {
		double T = t + 459.67;
		double lnP;
		if (t < 32.0) {
			lnP = -1.0214165e4 / T - 4.8932428 - 5.3765794e-3 * T + 1.9202377e-7 * T * T
					+ 3.5575832e-10 * T * T * T - 9.0344688e-14 * T * T * T * T + 4.1635019 * Math.log(T);
		} else {
			lnP = -1.0440397e4 / T - 1.1294650e1 - 2.7022355e-2 * T + 1.2890360e-5 * T * T
					- 2.4780681e-9 * T * T * T + 6.5459673 * Math.log(T);
		}
		return Math.exp(lnP);
	}

	/** Vapour pressure from the saturation pressure and relative humidity in percent. */
	public static double calcPW(double PWS, double RH) {
		return PWS * RH / 100.0;
	}

	/** Vapour pressure from the humidity ratio. */
	public static double calcPW(double wRatio) {
		return P_ATM * wRatio / (0.621945 + wRatio);
	}

	public static double calcHumidRatio(double PW) {
		return 0.621945 * PW / (P_ATM - PW);
	}

	/** Humidity ratio from dry bulb and wet bulb, with PWS the saturation pressure at the wet bulb. */
	public static double calcHumidRatio(double dryBulb, double wetBulb, double PWS) {
		double wsStar = calcHumidRatio(PWS);
		if (wetBulb >= 32.0) {
			return ((1093.0 - 0.556 * wetBulb) * wsStar - 0.240 * (dryBulb - wetBulb))
					/ (1093.0 + 0.444 * dryBulb - wetBulb);
		}
		return ((1220.0 - 0.04 * wetBulb) * wsStar - 0.240 * (dryBulb - wetBulb))
				/ (1220.0 + 0.444 * dryBulb - 0.48 * wetBulb);
	}

	/** Wet bulb by bisection between the dew point region and the dry bulb. */
	public static float calcWetBulb(double dryBulb, double wRatio) {
		double lo = -100.0, hi = dryBulb;
		for (int i = 0; i < 60; i++) {
			double mid = 0.5 * (lo + hi);
			if (calcHumidRatio(dryBulb, mid, calcPWS(mid)) > wRatio) {
				hi = mid;
			} else {
				lo = mid;
			}
		}
		return (float) (0.5 * (lo + hi));
	}

	/** Relative humidity in percent. */
	public static float calcRH(double PWS, double PW) {
		return (float) (100.0 * PW / PWS);
	}

	/** Stored °C to display units. */
	public static float scale(float value) {
		return CC.bMetric ? value : value * 9.0f / 5.0f + 32.0f;
	}

	/** Display units to °F. */
	public static float scaleF(float value) {
		return CC.bMetric ? value * 9.0f / 5.0f + 32.0f : value;
	}

	/** °F to display units. */
	public static float scaleM(float value) {
		return CC.bMetric ? scaleFtoM(value) : value;
	}

	public static float scaleFtoM(float value) {
		return (value - 32.0f) * 5.0f / 9.0f;
	}

	/** A °F difference to display units. */
	public static float scaleDifM(float value) {
		return CC.bMetric ? value * 5.0f / 9.0f : value;
	}
}
