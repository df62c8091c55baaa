/*
 * Checks the comfort-zone outline of each comfort model against the corner temperatures and
 * humidity ratios that designZone works out, and checks the PMV and PPD that
 * designZone.calc_pmv_ppd returns at known points. outline sets the model on CC and designZone,
 * has designZone recompute its ratios, then reads the vertices of strategyZone.comfortOutline.
 * assertCorner passes when any vertex lies within 0.01 °F and 1e-5 of humidity ratio of the given
 * point.
 */
package climate3;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The comfort zone of each model against designZone's corners, and PMV and PPD. */
class ZoneModelsTest {

	/**
	 * Puts the model choice fields and comfortHumid back, since outline changes them.
	 */
	@AfterEach
	void resetState() {
		CC.comfortChoice = 0;
		CC.addChoice = 0;
		CC.comfortHumid = CC.comfortHumiddefault;
	}

	/** The comfort zone's vertices under model choice (and addChoice for model 3). */
	static List<float[]> outline(int choice, int add) {
		CC.comfortChoice = choice;
		CC.addChoice = add;
		designZone.setComfortChoice(choice);
		// calcwRatio runs after the choice is set, so the ratios it stores belong to that model.
		designZone.calcwRatio();
		List<float[]> v = new ArrayList<>();
		float[] c = new float[6];
		// SEG_CLOSE carries no coordinates, so it is skipped; other segments give their first
		// point.
		for (PathIterator it = strategyZone.comfortOutline().getPathIterator(null); !it.isDone(); it.next())
			if (it.currentSegment(c) != PathIterator.SEG_CLOSE)
				v.add(new float[] { c[0], c[1] });
		return v;
	}

	static void assertCorner(List<float[]> v, float t, float w) {
		assertTrue(v.stream().anyMatch(p -> Math.abs(p[0] - t) < 0.01 && Math.abs(p[1] - w) < 1e-5),
				"no corner at " + t + ", " + w);
	}

	/**
	 * Humidity ratio at a dry bulb in °F and an RH: saturation pressure, then vapour pressure,
	 * then ratio.
	 */
	static float wAt(float dryF, float rh) {
		return (float) calculate.calcHumidRatio(calculate.calcPW(calculate.calcPWS(dryF), rh));
	}

	@Test
	void limitsModelCornersFromTheCriteria() {
		List<float[]> v = outline(0, 0);
		// Saturation at 27 °F gives the ratio of the minimum dew point.
		float w1 = wAt(27, 100); // minimum dew point
		assertCorner(v, 68, w1);
		assertCorner(v, 75, w1);
		assertCorner(v, 75, (float) calculate.calcHumidRatio(75, 66, calculate.calcPWS(66))); // max wet bulb
		assertCorner(v, 68, wAt(68, 80)); // comfort RH
		float[] t = designZone.comfortTemp;
		// The t[2] corner is where the 66 °F wet-bulb line meets 80 % RH.
		assertEquals(66.0f, calculate.calcWetBulb(t[2], designZone.wRatio3a), 0.01f);
		assertEquals(wAt(t[2], 80), designZone.wRatio3a, 1e-5f);
		assertCorner(v, t[2], designZone.wRatio3a);
	}

	@Test
	void winterAndSummerModelIsTheUnionOfItsTwoZones() {
		// Model 1 and model 3 with addChoice 2 are expected to give the same corners.
		for (int[] choice : new int[][] { { 1, 0 }, { 3, 2 } }) {
			List<float[]> v = outline(choice[0], choice[1]);
			float[] t = designZone.comfortTemp;
			assertCorner(v, t[1], designZone.wRatio1);
			assertCorner(v, t[0], designZone.wRatio4);
			assertCorner(v, t[9], designZone.wRatio25);
			assertCorner(v, t[2], designZone.wRatio3);
			assertCorner(v, t[6], designZone.wRatio2);
			assertCorner(v, t[7], designZone.wRatio1);
			// the summer zone is the winter zone 5.4 °F warmer
			assertEquals(t[1] + 5.4f, t[3], 1e-3);
		}
	}

	@Test
	void pmvModelCornersHaveAVoteOfHalf() {
		List<float[]> v = outline(2, 0);
		float[] t = designZone.comfortTemp;
		assertCorner(v, t[1], 0.0f);
		assertCorner(v, t[0], 0.012f);
		assertCorner(v, t[6], 0.012f);
		assertCorner(v, t[7], 0.0f);
		// The 0.012 ratio at t[0] becomes an RH; air and radiant temperatures go in as °C with 0.2
		// m/s air speed.
		double rh = calculate.calcRH(calculate.calcPWS(t[0]), calculate.calcPW(0.012));
		designZone.calc_pmv_ppd(CC.comfortWinterClo, CC.comfortMet, 0, calculate.scaleFtoM(t[0]),
				calculate.scaleFtoM(t[0]), 0.2, rh, 0);
		assertEquals(-0.5, designZone.PMV, 0.03);
		rh = calculate.calcRH(calculate.calcPWS(t[6]), calculate.calcPW(0.012));
		designZone.calc_pmv_ppd(CC.comfortSummerClo, CC.comfortMet, 0, calculate.scaleFtoM(t[6]),
				calculate.scaleFtoM(t[6]), 0.2, rh, 0);
		assertEquals(0.5, designZone.PMV, 0.03);
	}

	@Test
	void pmvAndPpdAtKnownPoints() {
		// 27 °C air and radiant, 60 % RH, 1.2 met, 0.5 clo: still air and 0.3 m/s
		designZone.calc_pmv_ppd(0.5, 1.2, 0, 27, 27, 0.1, 60, 0);
		assertEquals(0.77, designZone.PMV, 0.01);
		assertEquals(17.3, designZone.PPD, 0.2);
		// Raising air speed from 0.1 to 0.3 m/s lowers PMV from 0.77 to 0.44.
		designZone.calc_pmv_ppd(0.5, 1.2, 0, 27, 27, 0.3, 60, 0);
		assertEquals(0.44, designZone.PMV, 0.01);
		assertEquals(9.0, designZone.PPD, 0.2);
	}
}
