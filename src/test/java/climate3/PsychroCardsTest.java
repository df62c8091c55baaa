/*
 * Drives the legend, comfort model and criteria cards of the real main window on the year from
 * PsychroZonesTest.loadClasses, and checks the CC fields and zone percentages that each click
 * changes. Expected percentages come from PsychroZonesTest.expected, so a change to the hand
 * classification there moves these numbers too. Each test builds mainFrame inside
 * SwingUtilities.invokeAndWait, so the window is created and clicked on the event thread and the
 * assertions run there as well.
 */
package climate3;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The legend, comfort model and criteria cards of the real main window on the hand-classified year. */
class PsychroCardsTest {
	@TempDir
	Path dir;

	/**
	 * Resetting both before and after means a test starts from the defaults whatever ran earlier,
	 * and leaves the defaults for the next test.
	 */
	@BeforeEach
	@AfterEach
	void resetState() {
		TestWeather.resetStrategyState();
	}

	/**
	 * Returns the first child of f.content that is an instance of type, or fails with the type's
	 * name when no card matches.
	 */
	static <T> T card(mainFrame f, Class<T> type) {
		for (Component c : f.content.getComponents())
			if (type.isInstance(c))
				return type.cast(c);
		throw new AssertionError(type.getName());
	}

	@Test
	void legendDrivesSelectionPercentsAndPeriod() throws Exception {
		PsychroZonesTest.loadClasses(dir);
		SwingUtilities.invokeAndWait(() -> {
			new mainFrame();
			newPsychroLegend l = (newPsychroLegend) CC.pLegend;
			float[] all = PsychroZonesTest.expected(5);
			// Zone 4's hours fall to the next selected strategy: the 30 °C, 20 % days go to zone 7
			// and the 26 °C, 40 % days go to zone 6, as column 6 of the classification has them.
			l.box[4].doClick(); // direct evaporative off: its hours go to ventilation
			assertFalse(CC.bZoneSelection[4]);
			assertEquals(15, CC.nSelected);
			assertEquals(0.0f, CC.zonePer[4]);
			assertEquals(PsychroZonesTest.expected(6)[6], CC.zonePer[6], 1e-3);
			assertEquals(PsychroZonesTest.expected(6)[7], CC.zonePer[7], 1e-3);
			assertEquals("0.0%", l.per[4].getText());
			l.box[14].doClick();
			l.box[15].doClick(); // without cooling and heating those hours stay uncomfortable
			// With zones 14 and 15 also off, their hours have no zone left, so comfortPer is 100
			// less their column-5 shares.
			assertEquals(100.0f - all[14] - all[15], CC.comfortPer, 1e-3);

			l.allMonths.doClick();
			assertTrue(l.startMonth.isEnabled());
			// The humidification days become comfort from day 91 on, so a period starting in June
			// holds none of them.
			l.startMonth.setSelectedIndex(5); // June on: no humidification days left
			assertEquals(5, CC.startMonthChoice);
			assertEquals(0.0f, CC.zonePer[12]);
			l.allMonths.doClick();
			assertEquals(0, CC.startMonthChoice);
			assertEquals(all[12], CC.zonePer[12], 1e-3);
			l.allHours.doClick();
			// Picking an end hour leaves allHours unchecked, and the chosen index is stored as it
			// stands.
			l.endHour.setSelectedIndex(11);
			assertEquals(11, CC.endHourChoice);
			assertFalse(l.allHours.isSelected());

			// The best set keeps the zones with at least 2 %: zone 12 (1.918 %) goes, and zones 14
			// and 15 come back although they were unchecked, leaving 11 selected.
			l.bestBox.doClick();
			assertTrue(CC.bOptimize);
			assertFalse(CC.bZoneSelection[12]);
			assertTrue(CC.bZoneSelection[14] && CC.bZoneSelection[15]);
			assertEquals(11, CC.nSelected);
			assertFalse(l.box[12].isSelected());
			l.bestBox.doClick();
			assertEquals(16, CC.nSelected);
		});
	}

	@Test
	void modelAndCriteriaCardsInMetric() throws Exception {
		PsychroZonesTest.loadClasses(dir);
		SwingUtilities.invokeAndWait(() -> {
			mainFrame f = new mainFrame();
			criteriaPanel5 crit = card(f, criteriaPanel5.class);
			comfortZonePanel zone = card(f, comfortZonePanel.class);
			// unitsChanged redisplays the cards, so the low-temperature row shows 20.0 °C.
			CC.setMetric(true);
			f.unitsChanged();
			criteriaPanel5.Row low = crit.rows.get(0);
			assertEquals("°C", low.unit.getText());
			assertEquals("20.0", low.field.getText());
			low.field.setText("22");
			low.field.postActionEvent();
			// The array keeps both units: 22 °C is stored next to its Fahrenheit value, 22 × 1.8 +
			// 32 = 71.6.
			assertArrayEquals(new float[] { 71.6f, 22.0f }, CC.comfortLowT, 1e-3f);
			criteriaPanel5.Row rad = crit.rows.stream().filter(r -> r.kind == criteriaPanel5.R).findFirst().get();
			rad.field.setText("630.92");
			rad.field.postActionEvent();
			// Metric radiation of 630.92 is stored next to its imperial value, 200.
			assertArrayEquals(new float[] { 200.0f, 630.92f }, CC.sunShadeMinRad, 1e-2f);
			crit.building[1].doClick();
			assertEquals(1, CC.buildingType);
			crit.restoreDefault();
			assertArrayEquals(CC.comfortLowTdefault, CC.comfortLowT);
			assertArrayEquals(CC.sunShadeMinRaddefault, CC.sunShadeMinRad);

			float limits = CC.zonePer[0];
			zone.model[2].doClick();
			assertEquals(2, CC.comfortChoice);
			// The PMV model (choice 2) moves the comfort share and disables the low-temperature
			// field, which is checked next.
			assertNotEquals(limits, CC.zonePer[0]);
			assertFalse(low.field.isEnabled());
			zone.model[3].doClick();
			assertEquals(1, CC.addChoice);
			// Model 3 with addChoice 1 gives back the limits model's comfort share.
			assertEquals(limits, CC.zonePer[0], 1e-3);
			zone.base[2].doClick();
			assertEquals(3, CC.addChoice);
			assertTrue(crit.rows.get(6).field.isEnabled()); // metabolic rate
		});
	}
}
