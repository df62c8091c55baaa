package climate3;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** calcZones on years whose hours are classified by hand (default criteria, comfort model 0). */
class PsychroZonesTest {
	@TempDir
	Path dir;

	/**
	 * Day classes, taken in turn: dry bulb °C, RH %, global horizontal and window radiation
	 * (Wh/m², every hour), wind m/s, then the zone of their hours with every zone selected, with
	 * zones 2 to 5 off, and with the best set.
	 */
	static final float[][] CLASS = {
			{ 23, 50, 0, 0, 3, 0, 0, 0 }, // comfort
			{ 30, 20, 0, 0, 3, 4, 7, 4 }, // direct evaporative; fan-forced ventilation (86 °F)
			{ 25, 45, 400, 0, 3, 1, 1, 1 }, // sunny: sun shading
			{ 33, 30, 0, 0, 3, 5, 14, 5 }, // wet bulb 68.4 °F: two-stage; cooling
			{ 35, 60, 0, 0, 3, 14, 14, 14 }, // hot and humid: cooling
			{ 26, 40, 0, 0, 3, 4, 6, 4 }, // direct evaporative; natural ventilation (78.8 °F)
			{ 22, 90, 0, 0, 3, 13, 13, 13 }, // dehumidification
			{ 22, 12, 0, 0, 3, 12, 12, 14 }, // humidification (under 2 %: cooling in the best set)
			{ 11.1f, 60, 0, 200, 3, 9, 9, 9 }, // 16 °F under: passive solar low mass
			{ 7, 70, 0, 150, 3, 10, 10, 10 }, // 23 °F under, the 24 hours before hold over 3155 Wh/m²
			{ 0, 70, 0, 0, 3, 15, 15, 15 }, // heating
			{ 14, 60, 0, 0, 6, 11, 11, 11 }, // 11 °F under and windy: wind protection
			{ 17, 60, 0, 0, 3, 8, 8, 8 } }; // 5 °F under: internal heat gain

	/** No hour of the warm classes follows a cool day, so the thermal mass zones take nothing. */
	static int classOf(int day) {
		int k = day % 13;
		return (k == 7 && day >= 91) || (k == 6 && day >= 104) ? 0 : k;
	}

	@AfterEach
	void resetState() {
		TestWeather.resetStrategyState();
	}

	static void loadClasses(Path dir) throws Exception {
		TestWeather.load(dir.toFile(), "Classes", 34.0f, n -> {
			float[] c = CLASS[classOf(n / 24)];
			TestWeather.Hour h = new TestWeather.Hour();
			h.dryBulb = c[0];
			h.rh = c[1];
			h.dewPoint = c[0] - 5;
			h.globalRad = c[2];
			h.windSpeed = c[4];
			return h;
		});
		int day = 0;
		for (month_obj m : CC.totalSurfaceRad.month)
			for (day_obj d : m.day) {
				for (hour_obj h : d.hour)
					h.value = CLASS[classOf(day)][3];
				day++;
			}
	}

	/** Percent of the year in each zone by the hand classification of column col. */
	static float[] expected(int col) {
		float[] per = new float[16];
		for (int d = 0; d < 365; d++)
			per[(int) CLASS[classOf(d)][col]] += 100.0f * 24 / 8760;
		return per;
	}

	static void assertPercents(float[] expected) {
		for (int i = 0; i < 16; i++)
			assertEquals(expected[i], CC.zonePer[i], 1e-3, "zone " + i);
		assertEquals(100.0f, CC.comfortPer, 1e-3);
	}

	static newPsychroPlot count(boolean[] sel, int iOpt) {
		newPsychroPlot plot = new newPsychroPlot(CC.temperature, CC.relativeHumidity);
		plot.setZoneSelection(sel, 16);
		plot.calcZones(1, 12, 1, 1, 1, 24, iOpt);
		return plot;
	}

	@Test
	void creditsEachHourToComfortOrTheFirstSelectedStrategy() throws Exception {
		loadClasses(dir);
		boolean[] all = new boolean[16];
		Arrays.fill(all, true);
		count(all, 0);
		assertPercents(expected(5));
		boolean[] some = all.clone();
		Arrays.fill(some, 2, 6, false);
		count(some, 0);
		assertPercents(expected(6));
		// the same hours in metric units, against the metric criteria
		CC.setMetric(true);
		count(all, 0);
		assertPercents(expected(5));
	}

	@Test
	void bestSetKeepsComfortAndTheStrategiesOfTwoPercent() throws Exception {
		loadClasses(dir);
		boolean[] none = new boolean[16];
		newPsychroPlot plot = count(none, 1);
		float[] first = expected(5);
		for (int i = 0; i < 16; i++)
			assertEquals(i == 0 || first[i] >= 2.0f, plot.getZoneSelection(i), "zone " + i);
		assertEquals(1.918f, first[12], 1e-3);
		assertPercents(expected(7));
	}

	@Test
	void thermalMassTakesWarmHoursAfterEnoughCoolOnes() throws Exception {
		// 6 cool hours (55.4 °F), then 18 warm (86 °F): the warm hour k after the cool run
		// counts for high mass while 6 > k and for night flushing while 12 > k
		TestWeather.load(dir.toFile(), "Mass", 34.0f, n -> {
			TestWeather.Hour h = new TestWeather.Hour();
			h.dryBulb = n % 24 < 6 ? 13 : 30;
			h.rh = n % 24 < 6 ? 60 : 20;
			return h;
		});
		boolean[] sel = new boolean[16];
		sel[0] = sel[2] = sel[3] = true;
		count(sel, 0);
		assertEquals(25.0f, CC.zonePer[2], 1e-3);
		assertEquals(25.0f, CC.zonePer[3], 1e-3);
		assertEquals(50.0f, CC.comfortPer, 1e-3);
		hour_obj[] day = CC.comfort.month[6].day[9].hour;
		assertEquals(1.0f, day[6].value);
		assertEquals(1.0f, day[17].value);
		assertEquals(0.0f, day[18].value);
		assertEquals(0.0f, day[0].value);
	}

	@Test
	void passiveSolarWindowFacesTheEquator() throws Exception {
		// cold and sunny all year: the passive solar zones count alike at 33.9° north and south
		float[][] per = new float[2][];
		for (int k = 0; k < 2; k++) {
			TestWeather.load(dir.toFile(), "Sun" + k, k == 0 ? 33.9f : -33.9f, n -> {
				TestWeather.Hour h = new TestWeather.Hour();
				h.dryBulb = 11.1f;
				h.rh = 60;
				boolean day = n % 24 >= 6 && n % 24 <= 18;
				h.globalRad = day ? 400 : 0;
				h.directRad = day ? 500 : 0;
				h.diffuseRad = day ? 100 : 0;
				return h;
			});
			boolean[] all = new boolean[16];
			Arrays.fill(all, true);
			count(all, 0);
			per[k] = CC.zonePer.clone();
		}
		assertTrue(per[0][9] > 20, "low mass takes the sunny hours");
		assertEquals(per[0][9], per[1][9], 1.0f);
		assertEquals(per[0][10], per[1][10], 1.0f);
	}
}
