/*
 * Tests what guidePanelNew shows and which dialogs it raises, using CC state that each test sets
 * on top of a file loaded once. restore runs before and after every test to put back the CC fields
 * the panel reads. dialogs collects the titles of the JDialogs that pop up and closes them.
 */
package climate3;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Font;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GuidePanelTest {

	@BeforeAll
	static void weather(@TempDir Path dir) throws Exception {
		TestWeather.load(dir.toFile(), "Guidetown", 34f, TestWeather::typical);
	}

	@BeforeEach
	@AfterEach
	void restore() {
		CC.latitude = 34f;
		CC.buildingType = 0;
		CC.b2030Link = false;
		CC.bFirstGLPanel = true;
		CC.heedLink = null;
		CC.bOptimize = false;
		Arrays.fill(CC.guideURL, null);
		Arrays.fill(CC.bZoneSelection, true);
		CC.nSelected = 16;
		CC.startHourChoice = CC.startMonthChoice = 0;
		CC.endHourChoice = 23;
		CC.endMonthChoice = 11;
	}

	private static guidePanelNew panel() {
		return new guidePanelNew(new Font("Dialog", Font.PLAIN, 12), new Font("Dialog", Font.PLAIN, 11));
	}

	/** Runs show, then closes every dialog that comes up until none has for a second; their titles. */
	private static List<String> dialogs(Runnable show) throws Exception {
		show.run();
		List<String> titles = new ArrayList<>();
		// Each dialog found pushes the deadline a further second, so a chain of dialogs opened one
		// after another is all caught; the loop ends one second after the last.
		for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(50))
			for (Window w : Window.getWindows())
				if (w instanceof JDialog d && d.isShowing()) {
					titles.add(d.getTitle());
					SwingUtilities.invokeAndWait(d::dispose);
					end = System.currentTimeMillis() + 1000;
				}
		return titles;
	}

	@Test
	void listsTheTextsOfBuildingTypeAndHemisphereWith2030Icons() {
		// A southern latitude with buildingType 1 selects the southern, non-residential texts.
		CC.latitude = -33f;
		CC.buildingType = 1;
		CC.comfortPer = 42.5f;
		CC.guideURL[0] = "http://localhost:1/solar.html";
		guidePanelNew p = panel();
		p.setSize(900, 700);
		p.doLayout();
		// The panel is laid out and painted into an off-screen image before its labels are read.
		p.paint(new BufferedImage(900, 700, BufferedImage.TYPE_INT_RGB).createGraphics());
		assertEquals(CC.guideLinesSHNR[0], p.guideLabel[0].getText());
		assertTrue(p.guideLabel[0].getText().contains("face most glass north"));
		// Guideline 1 has a URL, so it carries the 2030 icon; guideline 2 has none, so it carries
		// eIcon.
		assertSame(CC.icon2030, p.guideLabel[0].getIcon());
		assertSame(p.eIcon, p.guideLabel[1].getIcon());
		assertTrue(p.introText.getText().contains("42.5% of the hours"));
		assertTrue(p.introText.getText().contains("non-residential"));
	}

	@Test
	void warningsThenFirstVisitMessagesOnce() throws Exception {
		guidePanelNew p = panel();
		CC.startHourChoice = 6;
		// With all 16 strategies selected and hours starting at 6, two warnings come first. Then,
		// on this first visit, both link messages follow, and the visit sets b2030Link and clears
		// bFirstGLPanel.
		assertEquals(List.of("WARNING: All 16 Design Strategies Selected", "WARNING: Not All Hours of the Year Considered",
				"Link to Design Sketches and 2030 Palette", "Link to 2030 Palette"), dialogs(p::initialPopup));
		assertTrue(CC.b2030Link);
		assertFalse(CC.bFirstGLPanel);

		restore();
		CC.bFirstGLPanel = false;
		// A single strategy and months ending at index 5 give two other warnings; no first-visit
		// messages appear, since bFirstGLPanel is false.
		CC.nSelected = 1;
		CC.endMonthChoice = 5;
		assertEquals(List.of("WARNING: Only the Comfort Zone is Selected", "WARNING: Not All Months of the Year Considered"),
				dialogs(p::initialPopup));

		restore();
		CC.bFirstGLPanel = false;
		Arrays.fill(CC.bZoneSelection, 2, 16, false); // comfort and sun shading alone: far under 95 %
		CC.nSelected = 2;
		CC.comfortPer = 40;
		assertEquals(List.of("WARNING: Less than 95% of the Year Comfortable"), dialogs(p::initialPopup));
	}

	@Test
	void heedStartOptimisesOnceAndHintsOnce() throws Exception {
		CC.heedLink = "heed";
		guidePanelNew p = panel();
		// With a heedLink set, the first reset sets bOptimize and a second reset does not set it
		// again.
		p.reset();
		assertTrue(CC.bOptimize);
		CC.bOptimize = false;
		p.reset();
		assertFalse(CC.bOptimize);
		// exitPopup is queued on the event thread so this thread can watch for its dialogs; the
		// hint shows only on the first call.
		assertEquals(List.of("Modify Design Strategies"), dialogs(() -> SwingUtilities.invokeLater(p::exitPopup)));
		assertEquals(List.of(), dialogs(() -> SwingUtilities.invokeLater(p::exitPopup)));
	}
}
