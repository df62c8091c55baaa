/*
 * Parses an EPW weather file into local dataItem series and fills the derived wet bulb, depression
 * and humidity ratio series from each row. It then checks that every hour of a 365-day year was
 * present, all before any CC field is assigned. Only after that are the series, location, latitude
 * and surface orientation stored, and calcSurfaceRadiation builds the tilted-surface series from
 * CC settings. calcSurfaceRadiation can also be called on its own when those settings change.
 */
package climate3;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads an EPW weather file (8 header lines, then hourly rows of 35 fields) into the series of
 * CC. The whole file is checked before anything in CC changes, so a bad file leaves the data
 * already loaded in place.
 */
public class epwFile {

	static final int N_FIELDS = 35;

	public static void read(File f) throws IOException {
		String location;
		float lat;
		dataItem temp = new dataItem(1), dew = new dataItem(1), rh = new dataItem(0), wet = new dataItem(1),
				dep = new dataItem(8), wRatio = new dataItem(0), ghIllum = new dataItem(3),
				dnIllum = new dataItem(3), wDir = new dataItem(6), wSpeed = new dataItem(4),
				sky = new dataItem(0), ghRad = new dataItem(2), dnRad = new dataItem(2), difRad = new dataItem(2);
		// Marks each month, day and hour that a row filled, so gaps are found even when duplicate
		// rows bring the row count up to a year.
		boolean[][][] seen = new boolean[12][31][24];
		int rows = 0;
		// ISO-8859-1 maps every byte to a character, so non-UTF-8 text in the header cannot make
		// decoding fail.
		try (BufferedReader in = Files.newBufferedReader(f.toPath(), StandardCharsets.ISO_8859_1)) {
			location = in.readLine();
			if (location == null || !location.startsWith("LOCATION")) {
				throw new IOException("the first line is not an EPW LOCATION line");
			}
			String[] loc = location.split(",");
			try {
				// Field 6 of the LOCATION line is the latitude; a short line and a bad number both
				// end as IOException.
				lat = Float.parseFloat(loc[6].trim());
			} catch (RuntimeException e) {
				throw new IOException("the LOCATION line holds no latitude");
			}
			// The remaining seven header lines are skipped unread.
			for (int i = 1; i < 8; i++) {
				if (in.readLine() == null) {
					throw new IOException("the header is shorter than 8 lines");
				}
			}
			String line;
			int lineNo = 8;
			while ((line = in.readLine()) != null) {
				lineNo++;
				if (line.isBlank()) {
					continue;
				}
				// The -1 limit keeps trailing empty fields, so a row ending in commas still counts
				// all its fields.
				String[] v = line.split(",", -1);
				if (v.length != N_FIELDS) {
					throw new IOException("line " + lineNo + " has " + v.length + " fields, not " + N_FIELDS);
				}
				int m, d, h;
				float[] x = new float[N_FIELDS];
				try {
					m = Integer.parseInt(v[1].trim()) - 1;
					d = Integer.parseInt(v[2].trim()) - 1;
					h = Integer.parseInt(v[3].trim()) - 1;
					// Only these fields are parsed, so the others may hold anything; in EPW order
					// they are dry bulb, dew point, relative humidity, three radiation values, two
					// illuminance values, wind direction, wind speed and total sky cover.
					for (int k : new int[] { 6, 7, 8, 13, 14, 15, 16, 17, 20, 21, 22 }) {
						x[k] = Float.parseFloat(v[k].trim());
					}
				} catch (NumberFormatException e) {
					throw new IOException("line " + lineNo + " holds a value that is not a number");
				}
				if (m < 0 || m > 11 || h < 0 || h > 23 || d < 0) {
					throw new IOException("line " + lineNo + " has no valid month, day and hour");
				}
				// Days beyond the month length, such as the 29th of February in a leap-year file,
				// are dropped without being counted.
				if (d >= temp.month[m].numDays) {
					continue; // 29 February of a leap year
				}
				// A repeated hour overwrites the earlier values and adds to rows, but not to
				// filled below.
				seen[m][d][h] = true;
				rows++;
				set(temp, m, d, h, x[6]);
				set(dew, m, d, h, x[7]);
				set(rh, m, d, h, x[8]);
				set(ghRad, m, d, h, x[13]);
				set(dnRad, m, d, h, x[14]);
				set(difRad, m, d, h, x[15]);
				set(ghIllum, m, d, h, x[16]);
				set(dnIllum, m, d, h, x[17]);
				set(wDir, m, d, h, x[20]);
				set(wSpeed, m, d, h, x[21]);
				set(sky, m, d, h, x[22] * 10.0f);
				// The calculate routines are fed °F and the wet bulb is converted back; e.g. 20 °C
				// becomes 68 °F.
				float dryF = x[6] * 9.0f / 5.0f + 32.0f;
				double w = calculate.calcHumidRatio(calculate.calcPW(calculate.calcPWS(dryF), x[8]));
				float wetC = calculate.scaleFtoM(calculate.calcWetBulb(dryF, w));
				set(wRatio, m, d, h, (float) w);
				set(wet, m, d, h, wetC);
				set(dep, m, d, h, x[6] - wetC);
			}
		}
		// Counts distinct hours over the non-leap month lengths, whose full total is 8760.
		int filled = 0;
		for (int m = 0; m < 12; m++) {
			for (int d = 0; d < temp.month[m].numDays; d++) {
				for (int h = 0; h < 24; h++) {
					filled += seen[m][d][h] ? 1 : 0;
				}
			}
		}
		// rows can reach 8760 or more in this message when duplicates hide a gap.
		if (filled < 8760) {
			throw new IOException("it holds " + rows + " hourly rows, fewer than a year of 8760");
		}
		for (dataItem item : new dataItem[] { temp, dew, rh, wet, dep, wRatio, ghIllum, dnIllum, wDir, wSpeed, sky }) {
			item.calcStats(false);
		}
		// Radiation series get daily totals instead of the plain day stats.
		for (dataItem item : new dataItem[] { ghRad, dnRad, difRad }) {
			item.calcStats(true);
		}
		// Nothing in CC changes before this point, so any exception above leaves the loaded data
		// untouched.
		CC.location = location;
		CC.latitude = lat;
		CC.bTropics = Math.abs(lat) < 23.45f;
		CC.temperature = temp;
		CC.dewPoint = dew;
		CC.wetBulb = wet;
		CC.depression = dep;
		CC.humidityRatio = wRatio;
		CC.globalHorIllum = ghIllum;
		CC.directNormalIllum = dnIllum;
		CC.windDirection = wDir;
		CC.windSpeed = wSpeed;
		CC.totalSkyCover = sky;
		CC.totalHorizRad = ghRad;
		CC.directNormalRad = dnRad;
		CC.diffuseRad = difRad;
		CC.comfort = new dataItem(0);
		CC.FACINX = lat < 0 ? 180.0f : 0.0f; // the surface faces the equator
		// Must follow the FACINX assignment above, since the surface series read it through CC.
		calcSurfaceRadiation();
		CC.relativeHumidity = rh;
	}

	/** The four surface radiation series for CC.tiltAng, CC.FACINX and CC.RFX. */
	public static void calcSurfaceRadiation() {
		dataItem tot = new dataItem(2), dir = new dataItem(2), dif = new dataItem(2), ref = new dataItem(2);
		// Built from the current CC tilt, facing and RFX, so this method must run again after any
		// of them changes.
		insol sol = new insol(CC.tiltAng, CC.FACINX, CC.RFX);
		for (int m = 0; m < 12; m++) {
			for (int d = 0; d < tot.month[m].numDays; d++) {
				// insol takes 1-based month, day and hour; the get methods return parts of the
				// last calcTotSurRad, so they must follow it.
				for (int h = 0; h < 24; h++) {
					set(tot, m, d, h, sol.calcTotSurRad(m + 1, d + 1, h + 1));
					set(dir, m, d, h, sol.getDirSurRad());
					set(dif, m, d, h, sol.getDifSurRad());
					set(ref, m, d, h, sol.getRefSurRad());
				}
			}
		}
		// Surface radiation is summed per day, like the measured radiation series.
		for (dataItem item : new dataItem[] { tot, dir, dif, ref }) {
			item.calcStats(true);
		}
		CC.totalSurfaceRad = tot;
		CC.dirSurfaceRad = dir;
		CC.difSurfaceRad = dif;
		CC.refSurfaceRad = ref;
	}

	private static void set(dataItem item, int m, int d, int h, float value) {
		item.month[m].day[d].hour[h].value = value;
	}
}
