package climate3;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Font;
import java.awt.Graphics;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GuideRankingTest {

	/**
	 * The chart's calcZones recomputes CC.zonePer; reset reads its graphics right after it, so the
	 * test's shares are put there. All weights start at 0, so only the test's weights score.
	 */
	static class Ranked extends guidePanelNew {
		final float[] per = new float[16];

		Ranked() {
			super(new Font("Dialog", Font.PLAIN, 12), new Font("Dialog", Font.PLAIN, 11));
			for (float[] w : guideWeight)
				Arrays.fill(w, 0);
		}

		@Override
		public Graphics getGraphics() {
			System.arraycopy(per, 0, CC.zonePer, 0, 16);
			return super.getGraphics();
		}
	}

	@BeforeAll
	static void weather(@TempDir Path dir) throws Exception {
		TestWeather.load(dir.toFile(), "Ranktown", 34f, TestWeather::typical);
	}

	@BeforeEach
	void noHeed() {
		CC.heedLink = null;
	}

	@Test
	void bonusGoesToTheLargestShareAndToOneSolarGain() {
		Ranked p = new Ranked();
		p.per[2] = 10;
		p.per[3] = 5;   // zones 2+3 = 15 beat zone 4's 12: guideline 39
		p.per[4] = 12;
		p.per[9] = 3;   // a tie: zone 10 wins, guideline 24
		p.per[10] = 3;
		p.reset();
		assertEquals(250, p.guideScore[38]);
		assertEquals(0, p.guideScore[49]);
		assertEquals(250, p.guideScore[23]);
		assertEquals(-2000, p.guideScore[0]); // 1 loses to 24 among the massing choices
		assertArrayEquals(new int[] { 23, 38 }, Arrays.copyOf(p.guideOrder, 2));

		p.per[2] = p.per[3] = p.per[4] = 0.5f; // under 2 %: no bonus
		p.per[9] = 4;
		p.reset();
		assertEquals(250, p.guideScore[0]);
		assertEquals(0, p.guideScore[38]);
		assertEquals(-2000, p.guideScore[23]);
	}

	@Test
	void groupsKeepTheirBestAndGuideline19SwapsGlazing30For20() {
		Ranked p = new Ranked();
		p.per[15] = 50;
		p.per[6] = 40; // bonus to 35
		float[][] w = p.guideWeight;
		w[29][15] = 1;    // 30: 50, best glazing
		w[19][6] = .75f;  // 20: 30
		w[18][6] = 1;     // 19: 40, beats 57
		w[56][15] = .4f;  // 57: 20
		w[36][6] = .5f;   // 37: 20, beats 28
		w[62][15] = .2f;  // 63: 10
		w[65][15] = .4f;  // 66: 20
		p.reset();
		// 19 and 30 both shown: 20 takes 30's score and place
		assertArrayEquals(new int[] { 34, 19, 18, 36, 65, 62, 0 }, Arrays.copyOf(p.guideOrder, 7));
		assertEquals(50, p.guideScore[19]);
		for (int id : new int[] { 10, 30, 57, 28, 61, 62, 64, 65, 67, 68, 21, 24, 51, 45, 55, 33 })
			assertTrue(p.guideScore[id - 1] < -1000, "guideline " + id);
	}

	@Test
	void sortIsByDescendingScoreAndStable() {
		Ranked p = new Ranked();
		p.guideScore[5] = 3;
		p.guideScore[60] = 3;
		p.guideScore[2] = -1;
		p.sortGuideLines();
		assertArrayEquals(new int[] { 5, 60, 0, 1, 3 }, Arrays.copyOf(p.guideOrder, 5));
		assertEquals(2, p.guideOrder[67]);
	}
}
