package climate3;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.function.IntFunction;

/**
 * Writes EPW weather files for the tests and loads them through the program's reader. Each hour
 * of the year gets the fields that {@code hour} returns for its 0-based hour of the year.
 */
final class TestWeather {

	/** The values of one hour: dry bulb and dew point in °C, RH %, radiation Wh/m², wind m/s. */
	static final class Hour {
		float dryBulb = 20, dewPoint = 10, rh = 50, globalRad = 0, directRad = 0, diffuseRad = 0;
		float windDir = 180, windSpeed = 3, skyTenths = 5;
	}

	/** A year whose dry bulb swings daily around a seasonal mean, with sun by day. */
	static Hour typical(int hourOfYear) {
		Hour h = new Hour();
		int hod = hourOfYear % 24;
		double season = Math.cos(2 * Math.PI * (hourOfYear / 24 - 200) / 365.0);
		h.dryBulb = (float) (15 + 10 * season + 6 * Math.sin(2 * Math.PI * (hod - 9) / 24.0));
		h.rh = 60;
		h.dewPoint = h.dryBulb - 7;
		boolean day = hod >= 6 && hod <= 18;
		h.globalRad = day ? 400 : 0;
		h.directRad = day ? 500 : 0;
		h.diffuseRad = day ? 100 : 0;
		h.windSpeed = 2 + hod % 5;
		return h;
	}

	static File write(File f, String city, float latitude, IntFunction<Hour> hour) throws IOException {
		int[] days = dataItem.DAYS;
		try (PrintWriter out = new PrintWriter(f, "ISO-8859-1")) {
			out.println("LOCATION," + city + ",ST,USA,TMY3,722950," + latitude + ",-118.0,-8.0,30.0");
			out.println("DESIGN CONDITIONS,0");
			out.println("TYPICAL/EXTREME PERIODS,0");
			out.println("GROUND TEMPERATURES,0");
			out.println("HOLIDAYS/DAYLIGHT SAVINGS,No,0,0,0");
			out.println("COMMENTS 1,generated for tests");
			out.println("COMMENTS 2,");
			out.println("DATA PERIODS,1,1,Data,Sunday, 1/ 1,12/31");
			int n = 0;
			for (int m = 0; m < 12; m++) {
				for (int d = 0; d < days[m]; d++) {
					for (int hr = 0; hr < 24; hr++) {
						Hour v = hour.apply(n++);
						out.println("1999," + (m + 1) + "," + (d + 1) + "," + (hr + 1) + ",60,A7A7A7A7*0?9?9?9?9?9?9?9A7A7A7A7A7A7*0E8*0*0,"
								+ v.dryBulb + "," + v.dewPoint + "," + v.rh + ",101000,0,1415,300,"
								+ v.globalRad + "," + v.directRad + "," + v.diffuseRad + ","
								+ v.globalRad * 110 + "," + v.directRad * 100 + "," + v.diffuseRad * 110 + ",0,"
								+ v.windDir + "," + v.windSpeed + "," + v.skyTenths + "," + v.skyTenths
								+ ",16.0,77777,9,999999999,0,0.1,0,88,0.2,0.0,1.0");
					}
				}
			}
		}
		return f;
	}

	/** Puts the units, strategy selection, comfort model and period that tests change back to their defaults. */
	static void resetStrategyState() {
		CC.setMetric(false);
		java.util.Arrays.fill(CC.bZoneSelection, true);
		CC.nSelected = 16;
		CC.bOptimize = CC.bModStrategy = false;
		CC.comfortChoice = CC.addChoice = CC.buildingType = 0;
		designZone.setComfortChoice(0);
		CC.comfortHumid = CC.comfortHumiddefault;
		CC.startMonthChoice = CC.startHourChoice = 0;
		CC.endMonthChoice = 11;
		CC.endHourChoice = 23;
	}

	/** Writes a year and reads it into CC as the program does. */
	static File load(File dir, String city, float latitude, IntFunction<Hour> hour) throws IOException {
		File f = write(new File(dir, city + ".epw"), city, latitude, hour);
		epwFile.read(f);
		return f;
	}
}
