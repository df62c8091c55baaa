/*
 * Tests epwFile.read on files written by TestWeather, its refusal of malformed input, and the
 * dataItem, calculate and angles helpers that the charts use. Loaded data lands in static CC
 * fields, so every expectation refers to the last file read successfully.
 */
package climate3;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Reading EPW files, the data model and the maths the charts rest on. */
class EpwFileTest {
	@TempDir
	Path dir;

	@Test
	void readsAYearWithComputedSeries() throws Exception {
		TestWeather.load(dir.toFile(), "Testville", 34.0f, TestWeather::typical);
		assertTrue(CC.location.startsWith("LOCATION,Testville"));
		assertEquals(34.0f, CC.latitude);
		assertFalse(CC.bTropics);
		assertEquals(60f, CC.relativeHumidity.month[3].day[4].hour[5].value);
		// The file's 5 tenths is held as 50.
		assertEquals(50f, CC.totalSkyCover.month[0].day[0].hour[0].value); // 5 tenths
		float dry = CC.temperature.month[6].day[1].hour[14].value;
		float wet = CC.wetBulb.month[6].day[1].hour[14].value;
		assertTrue(wet < dry);
		// The depression series is dry bulb minus wet bulb for each hour.
		assertEquals(dry - wet, CC.depression.month[6].day[1].hour[14].value, 1e-4);
		// a vertical south wall at noon gets direct sun in winter, none at midnight
		assertTrue(CC.totalSurfaceRad.month[0].day[14].hour[11].value > 100f);
		assertEquals(0f, CC.totalSurfaceRad.month[0].day[14].hour[0].value);
		// early on 21 June the sun is behind the wall, yet light from the sky and the ground falls on it
		float ref = CC.refSurfaceRad.month[5].day[20].hour[6].value;
		// The reflected part must equal 400 * 0.5 * CC.RFX, and the total is then diffuse plus
		// reflected alone, with no direct beam.
		assertEquals(400f * 0.5f * CC.RFX, ref, 1e-3);
		assertEquals(CC.difSurfaceRad.month[5].day[20].hour[6].value + ref,
				CC.totalSurfaceRad.month[5].day[20].hour[6].value, 1e-3);
	}

	@Test
	void refusesMalformedFilesAndKeepsTheLoadedData() throws Exception {
		File good = TestWeather.load(dir.toFile(), "Keep", 10f, TestWeather::typical);
		List<String> lines = Files.readAllLines(good.toPath());
		String kept = CC.location;

		List<String> shortRow = new java.util.ArrayList<>(lines);
		// Row 21 loses its ,60, field, and the error message must name fields.
		shortRow.set(20, shortRow.get(20).replace(",60,", ","));
		assertRefused(shortRow, "fields");
		// 5000 lines are fewer than the 8760 hours of a year.
		assertRefused(lines.subList(0, 5000), "fewer than a year");
		List<String> text = new java.util.ArrayList<>(lines);
		text.set(30, text.get(30).replaceFirst("\\*0,[^,]*,", "*0,abc,"));
		assertRefused(text, "line 31");
		assertRefused(List.of("not a weather file"), "LOCATION");
		// Each refusal leaves CC.location as the good file set it.
		assertEquals(kept, CC.location);
	}

	private void assertRefused(List<String> lines, String message) throws IOException {
		File f = dir.resolve("bad.epw").toFile();
		Files.write(f.toPath(), lines);
		IOException e = assertThrows(IOException.class, () -> epwFile.read(f));
		assertTrue(e.getMessage().contains(message), e.getMessage());
	}

	@Test
	void getValueWrapsBackAcrossTheYearStart() {
		dataItem item = new dataItem(1);
		item.month[11].day[30].hour[23].value = 7f;
		item.month[0].day[0].hour[2].value = 3f;
		// One hour back from the first hour of January wraps to 31 December, hour 23, and mB, dB
		// and hB keep that position.
		assertEquals(7f, item.getValue(0, 0, 0, 1));
		assertEquals(11, item.mB);
		assertEquals(30, item.dB);
		assertEquals(23, item.hB);
		// 24 hours back from 2 January, hour 2, is 1 January, hour 2, which is day index 0.
		assertEquals(3f, item.getValue(0, 1, 2, 24));
		assertEquals(0, item.dB);
	}

	@Test
	void dayAndMonthStatistics() {
		dataItem item = new dataItem(1);
		dataItem rad = new dataItem(2);
		for (int d = 0; d < 31; d++) {
			for (int h = 0; h < 24; h++) {
				// Day d holds d through d+23, so day 3 averages (72 + 276) / 24 = 14.5, where 276
				// is 0 + 1 + ... + 23.
				item.month[0].day[d].hour[h].value = d + h; // day d: hours d .. d+23
				rad.month[0].day[d].hour[h].value = h;
			}
		}
		item.calcStats(false);
		rad.calcStats(true);
		day_obj day3 = item.month[0].day[3];
		assertEquals((3 * 24 + 276) / 24f, day3.ave, 1e-4);
		// Day 3 holds 3..26, yet its low is 4, because hour 0 is not counted for the low; its high
		// of 26 is hour 23.
		assertEquals(4f, day3.dailyLow); // hours strictly inside 0..24
		assertEquals(26f, day3.dailyHigh);
		month_obj jan = item.month[0];
		assertEquals(0f, jan.recordLow);
		assertEquals(53f, jan.recordHigh);
		// Each day's low is d + 1, so the mean of the lows 1..31 is 16.
		assertEquals(16f, jan.aveDayLow, 1e-4);
		assertEquals(3f, jan.designLow); // 1 % of 744 sorted hours
		assertEquals(50f, jan.designHigh); // 99 %
		assertEquals(53f, item.annualHigh);
		day_obj rad5 = rad.month[0].day[5]; // radiation: all 24 hours count
		assertEquals(11.5f, rad5.ave);
		assertEquals(0f, rad5.dailyLow);
		assertEquals(23f, rad5.dailyHigh);
		assertEquals(11.5f, rad.month[0].ave);
	}

	@Test
	void psychrometricsMatchTableValues() {
		assertEquals(0.36334, calculate.calcPWS(70), 0.0005); // psia
		assertEquals(0.08865, calculate.calcPWS(32), 0.0002);
		double ws70 = calculate.calcHumidRatio(calculate.calcPW(calculate.calcPWS(70), 100));
		assertEquals(0.01582, ws70, 0.0001);
		double w = calculate.calcHumidRatio(calculate.calcPW(calculate.calcPWS(80), 50));
		assertEquals(0.0110, w, 0.0002);
		// 80 °F at 50 % relative humidity gives a humidity ratio near 0.0110 and a wet bulb near
		// 66.7 °F; the last check runs the wet bulb back to the same ratio.
		assertEquals(66.7, calculate.calcWetBulb(80, w), 0.4);
		assertEquals(50f, calculate.calcRH(calculate.calcPWS(80), calculate.calcPW(w)), 0.01);
		assertEquals(w, calculate.calcHumidRatio(80, calculate.calcWetBulb(80, w),
				calculate.calcPWS(calculate.calcWetBulb(80, w))), 1e-5);
	}

	@Test
	void sunPositionAtAKnownPlaceAndTime() {
		angles a = new angles(40f);
		a.calc(6, 21, 12);
		// At latitude 40 at noon on 21 June the sun stands 90 - 40 + 23.45 = 73.45 degrees up,
		// with bearing 0 meaning due south.
		assertEquals(73.45, a.getAlt(), 0.1);
		assertEquals(0, a.getBearing(), 0.1);
		a.calc(3, 21, 9); // declination about 0
		assertEquals(32.8, a.getAlt(), 0.5);
		assertEquals(-57.0, a.getBearing(), 0.5); // morning sun east of south
		// On the equinox, sunrise is at hour 6.
		assertEquals(6.0, a.sunris, 0.1);
		angles south = new angles(-30f, 90f, 180f); // wall facing north in the south
		south.calc(6, 21, 12);
		assertEquals(180, Math.abs(south.getBearing()), 0.1);
		// For a vertical wall facing the sun, the incidence angle equals the solar altitude.
		assertEquals(south.getAlt(), south.getAngInc(), 0.1); // sun straight in front
	}
}
