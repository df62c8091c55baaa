package climate3;

/** One month of days and the stats derived from them. */
public class month_obj {
	public int numDays;
	public day_obj[] day;
	float ave;
	float aveDayLow;
	float aveDayHigh;
	float recordLow;
	float recordHigh;
	float designLow;
	float designHigh;

	public month_obj(int numDays) {
		this.numDays = numDays;
		day = new day_obj[numDays];
		for (int i = 0; i < numDays; i++) {
			day[i] = new day_obj();
		}
	}

	/** Means of the day stats, extremes of the hours, and the 1 % and 99 % hourly values. */
	public void calc() {
		float[] values = new float[numDays * 24];
		ave = aveDayLow = aveDayHigh = 0;
		for (int d = 0; d < numDays; d++) {
			ave += day[d].ave;
			aveDayLow += day[d].dailyLow;
			aveDayHigh += day[d].dailyHigh;
			for (int h = 0; h < 24; h++) {
				values[d * 24 + h] = day[d].hour[h].value;
			}
		}
		ave /= numDays;
		aveDayLow /= numDays;
		aveDayHigh /= numDays;
		java.util.Arrays.sort(values);
		recordLow = values[0];
		recordHigh = values[values.length - 1];
		designLow = values[(int) (0.01 * (values.length - 1))];
		designHigh = values[(int) Math.ceil(0.99 * (values.length - 1))];
	}
}
