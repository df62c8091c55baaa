package climate3;

/**
 * One weather variable for a year: 12 months of days of 24 hours, stored in metric units, with
 * the code of dataOutDialogNew.scale that converts it for display.
 */
public class dataItem {
	static final int[] DAYS = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

	public month_obj[] month = new month_obj[12];
	public float annualHigh;
	public float annualLow;
	public int scaleType;
	/** Month, day and hour (0-based) of the last getValue. */
	public int mB, dB, hB;

	public dataItem(int scaleType) {
		this.scaleType = scaleType;
		for (int m = 0; m < 12; m++) {
			month[m] = new month_obj(DAYS[m]);
		}
	}

	/** The value iBack hours before month m, day d, hour h (all 0-based), wrapping over the year. */
	public float getValue(int m, int d, int h, int iBack) {
		mB = m;
		dB = d;
		hB = h - iBack;
		while (hB < 0) {
			hB += 24;
			dB--;
			if (dB < 0) {
				mB = (mB + 11) % 12;
				dB = month[mB].numDays - 1;
			}
		}
		return month[mB].day[dB].hour[hB].value;
	}

	/** Day stats (radiation over all 24 hours), month stats and the annual extremes. */
	public void calcStats(boolean dailyTotals) {
		annualHigh = -Float.MAX_VALUE;
		annualLow = Float.MAX_VALUE;
		for (month_obj mo : month) {
			for (day_obj dy : mo.day) {
				if (dailyTotals) {
					dy.calc_daily();
				} else {
					dy.calc_all();
				}
				for (hour_obj hr : dy.hour) {
					annualHigh = Math.max(annualHigh, hr.value);
					annualLow = Math.min(annualLow, hr.value);
				}
			}
			mo.calc();
		}
	}
}
