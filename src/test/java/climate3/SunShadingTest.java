package climate3;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SunShadingTest {
	static final Font FONT = new Font("Dialog", Font.PLAIN, 12);

	@TempDir
	File dir;

	@AfterEach
	void reset() {
		calculatorGridNew.overHang = 45f;
		calculatorGridNew.leftFin = 60f;
		calculatorGridNew.rightFin = 60f;
		CC.winBear[0] = 0f;
		CC.winBear[1] = 0f;
		CC.setMetric(false);
	}

	/** 180 degrees over 360 pixels and 90 over 90, as two pixels a degree across. */
	static calculatorGridNew calculator(float bearing) {
		calculatorGridNew c = new calculatorGridNew(FONT, 0, 0, 360, 90, 9, 12, -90, 90, 0, 90, Color.white, Color.black, 0);
		c.moveTo(bearing);
		return c;
	}

	@Test
	void overhangShadesAboveItsProfileAngleAndFinsBeyondTheirs() {
		calculatorGridNew c = calculator(20);
		calculatorGridNew.overHang = 45;
		calculatorGridNew.leftFin = 30;
		calculatorGridNew.rightFin = 50;
		assertTrue(c.sunOnWindow(44, 20));
		assertFalse(c.sunOnWindow(46, 20));
		// 40 degrees off the normal the shadow angle grows by 1 / cos 40: 37 passes, 38 is shaded.
		assertTrue(c.sunOnWindow(37, 60));
		assertFalse(c.sunOnWindow(38, 60));
		assertTrue(c.sunOnWindow(10, 20 - 29));
		assertFalse(c.sunOnWindow(10, 20 - 31));
		assertTrue(c.sunOnWindow(10, 20 + 49));
		assertFalse(c.sunOnWindow(10, 20 + 51));
		assertFalse(c.sunOnWindow(0, 20));
		// Nothing shades; a sun behind the window plane still misses it, across the ±180 seam too.
		calculatorGridNew.overHang = calculatorGridNew.leftFin = calculatorGridNew.rightFin = 90;
		assertTrue(c.sunOnWindow(10, 20 + 89));
		assertFalse(c.sunOnWindow(10, 20 + 91));
		assertTrue(calculator(170).sunOnWindow(10, -170));
	}

	@Test
	void draggingTurnsTheBearingAndMovesTheOverhangWithinItsRange() {
		calculatorGridNew c = calculator(170);
		c.move(30);
		c.moveBear(30);
		assertEquals(-175f, c.bearing, 1e-3f);
		assertEquals(175f, CC.winBear[0], 1e-3f);
		// The copy drawn at 170 + 15 wraps a full turn (720 pixels) back to -175.
		assertEquals(calculator(-175).xNormal, c.xNormal, 1e-3f);
		// 20 pixels up is 20 degrees; the last 25 of a 50-pixel pull pass the top.
		assertEquals(-20, c.moveOverHang(-20));
		assertEquals(65f, calculatorGridNew.overHang, 1e-3f);
		assertEquals(-25, c.moveOverHang(-50));
		assertEquals(90f, calculatorGridNew.overHang, 1e-3f);
		// The left fin's line moves right as its angle shrinks, the right fin's as its angle grows.
		assertEquals(20, c.moveLeftFin(20));
		assertEquals(50f, calculatorGridNew.leftFin, 1e-3f);
		assertEquals(20, c.moveRightFin(20));
		assertEquals(70f, calculatorGridNew.rightFin, 1e-3f);
	}

	/** Hot (30 °C) only in the hour from noon, cold (10 °C) otherwise. */
	static TestWeather.Hour hotNoon(int hourOfYear) {
		TestWeather.Hour h = new TestWeather.Hour();
		h.dryBulb = hourOfYear % 24 == 12 ? 30 : 10;
		return h;
	}

	@Test
	void finsClosedOnTheNormalLeaveOnlyTheNoonPositionsOffThe21st() throws Exception {
		// Fins at 0 leave the sun only when it stands exactly on the window's bearing, due south
		// (or north, south of the equator) at 12:00 sharp; the 21st is sampled just before noon.
		CC.setMetric(false);
		calculatorGridNew.overHang = 90;
		calculatorGridNew.leftFin = calculatorGridNew.rightFin = 0;
		TestWeather.load(dir, "North", 40f, SunShadingTest::hotNoon);
		calculatorGridNew c = calculator(-CC.winBear[0]);
		// December 21 to June 21: 183 days less the seven 21sts.
		c.countPointsUnshaded(0, 6, false);
		assertArrayEquals(new int[] { 0, 0, 176 }, c.unshaded);
		assertEquals(183 * 4, c.total[2]);
		TestWeather.load(dir, "South", -40f, SunShadingTest::hotNoon);
		// June 21 to December 21: 184 days less seven, the chart turned to face north.
		c.countPointsUnshaded(6, 12, false);
		assertArrayEquals(new int[] { 0, 0, 177 }, c.unshaded);
	}

	@Test
	void legendSettingsPaintCardSeven() throws Exception {
		TestWeather.load(dir, "Tropic", 10f, TestWeather::typical);
		content2DPanel card = new content2DPanel(FONT, FONT, 1024, 7);
		sunShadeLegend legend = (sunShadeLegend) card.legend;
		sunShadingPanel chart = (sunShadingPanel) card.graph2D;
		card.setSize(1000, 700);
		card.doLayout();
		legend.doLayout();
		BufferedImage plain = paint(card);
		// Beyond the calculator's left fin (bearing -75, altitude 80) its mask greys the chart.
		int x = legend.getWidth() + chart.xRef + chart.width * 45 / 240;
		int y = chart.yRef + chart.height * 10 / 90;
		legend.calcBox.doClick();
		legend.gridBox.doClick();
		legend.obsBox.doClick();
		assertTrue(chart.bcheckCalc && chart.bcheckGrid && chart.bcheckObs);
		assertNotEquals(plain.getRGB(x, y), paint(card).getRGB(x, y));
		legend.dirBox.doClick();
		legend.months.setSelectedIndex(1);
		legend.days.setSelectedIndex(2);
		assertEquals(1, chart.monthChoice);
		assertEquals(7, chart.dayInc);
		assertEquals(1, chart.dir);
		BufferedImage img = paint(card);
		int[] dots = new int[3];
		Color[] colors = { Color.blue, Color.orange, Color.red };
		for (int i = 0; i < img.getWidth(); i++)
			for (int j = 0; j < img.getHeight(); j++)
				for (int c = 0; c < 3; c++)
					if (img.getRGB(i, j) == colors[c].getRGB()) dots[c]++;
		assertTrue(dots[0] > 0 && dots[1] > 0 && dots[2] > 0);
		assertTrue(chart.calculator.total[0] > 0);
	}

	static BufferedImage paint(content2DPanel card) {
		BufferedImage img = new BufferedImage(card.getWidth(), card.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		card.paint(g);
		g.dispose();
		return img;
	}
}
