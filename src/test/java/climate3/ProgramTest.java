/*
 * Starts the whole program once through climateConsultant.main, with -heed arguments and a temp
 * dir for the single-instance port file. The tests then run in @Order, each relying on the state
 * the earlier ones left, such as the file opened in test 1, the units and the current card. All
 * Swing work goes through onEdt, onEdtGet and waitFor; waitFor polls a supplier on the event
 * thread until it returns non-null or 20 seconds pass. act and closeDialogs dispose the dialogs
 * that cards raise, and stop disposes the frame and clears the CC fields the start changed.
 */
package climate3;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The program's jobs from its own start: one running instance, driven as a user would. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ProgramTest {
	static Path tmp;
	static mainFrame frame;
	static File epw;
	static boolean waitShown;

	@BeforeAll
	static void start() throws Exception {
		tmp = Files.createTempDirectory("program");
		epw = TestWeather.write(tmp.resolve("north.epw").toFile(), "Northtown", 34f, TestWeather::typical);
		// Any window event from a loadingDialog is recorded, so test 1 can tell the wait dialog
		// showed even if it closed quickly.
		Toolkit.getDefaultToolkit().addAWTEventListener(e -> waitShown |= e.getSource() instanceof loadingDialog,
				java.awt.AWTEvent.WINDOW_EVENT_MASK);
		String oldTmp = System.getProperty("java.io.tmpdir");
		// The program takes its single-instance port file from java.io.tmpdir; the property is set
		// back once the frame is up.
		System.setProperty("java.io.tmpdir", tmp.toString()); // the single-instance port file
		// After x come -heed, a and b, which test 1 expects joined as the heedLink "a b".
		climateConsultant.main(new String[] { "x", "-heed", "a", "b" });
		frame = waitFor(() -> CC.mainParent != null && CC.mainParent.isShowing() ? (mainFrame) CC.mainParent : null);
		System.setProperty("java.io.tmpdir", oldTmp);
	}

	@AfterAll
	static void stop() throws Exception {
		onEdt(() -> frame.dispose());
		CC.heedLink = null;
		TestWeather.resetStrategyState(); // the -heed start optimised the strategies
		CC.b2030Link = false;
		CC.bFirstGLPanel = true;
	}

	@Test
	@Order(1)
	void startsCentredWithMenusAndOpensAFileFromTheFirstCard() throws Exception {
		assertEquals("a b", CC.heedLink);
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Insets in = Toolkit.getDefaultToolkit().getScreenInsets(frame.getGraphicsConfiguration());
		// The frame is 1024 by 820, shrunk to fit the screen and its insets, and centred
		// horizontally.
		assertEquals(Math.min(1024, screen.width), frame.getWidth());
		assertEquals(Math.min(820, screen.height - in.top - in.bottom), frame.getHeight());
		assertEquals(Math.max(0, (screen.width - 1024) / 2), frame.getX());
		JMenuBar bar = frame.getJMenuBar();
		assertEquals("File", bar.getMenu(0).getText());
		assertEquals(List.of("Open EPW weather file...", "Download EPW weather data...", "Export data to CSV...", "Exit"),
				Arrays.stream(bar.getMenu(0).getMenuComponents()).filter(c -> c instanceof javax.swing.JMenuItem)
						.map(c -> ((javax.swing.JMenuItem) c).getText()).toList());
		JMenu charts = bar.getMenu(2);
		assertEquals(18, charts.getItemCount());

		newFirstPanel first = (newFirstPanel) visibleCard();
		assertEquals("Download EPW Weather Data File", first.downloadButton.getText());
		// invokeLater is used because the click opens the chooser and does not return until the
		// chooser closes.
		SwingUtilities.invokeLater(first.openButton::doClick);
		JFileChooser fc = waitFor(() -> find(JFileChooser.class));
		onEdt(() -> {
			fc.setSelectedFile(epw);
			fc.approveSelection();
		});
		dataPanel data = waitFor(() -> visibleCard() instanceof dataPanel ? (dataPanel) visibleCard() : null);
		assertTrue(data.locationLabel.getText().contains("LOCATION,Northtown"));
		assertTrue(waitShown, "the Please wait dialog showed");
	}

	@Test
	@Order(2)
	void refusesAMalformedFileWithAMessageAndKeepsTheData() throws Exception {
		File bad = tmp.resolve("bad.epw").toFile();
		Files.write(bad.toPath(), Files.readAllLines(epw.toPath()).subList(0, 100));
		onEdt(() -> frame.loadFile(bad));
		CCMessageDialog msg = (CCMessageDialog) dialog("Weather File Error");
		assertTrue(msg.message.contains("fewer than a year"));
		// The message must be centred on the frame to within 15 pixels.
		assertEquals(frame.getX() + frame.getWidth() / 2, msg.getX() + msg.getWidth() / 2, 15);
		onEdt(msg::dispose);
		assertTrue(CC.location.contains("Northtown"));
	}

	@Test
	@Order(3)
	void aSecondLaunchHandsOverAndExits() throws Exception {
		// A second JVM with the same tmpdir finds the running instance's port file; it must exit
		// with 0, and the running instance shows the notice.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.io.tmpdir=" + tmp,
				"-cp", System.getProperty("java.class.path"), "climate3.climateConsultant", "-HEED", "z")
				.redirectErrorStream(true).redirectOutput(tmp.resolve("second.log").toFile()).start();
		assertTrue(p.waitFor(60, java.util.concurrent.TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
		onEdt(dialog("Only One Instance Allowed")::dispose);
	}

	@Test
	@Order(4)
	void theInstructionsHotLinkGoesToTheBrowser() throws Exception {
		onEdt(() -> frame.showScreen(0));
		// Waits until the intro card has laid out its hot link, that is, until xRight[0] is above
		// zero.
		introPanel intro = waitFor(() -> visibleCard() instanceof introPanel ip && ip.xRight[0] > 0 ? ip : null);
		// A press just inside the lower-left corner of the first link.
		SwingUtilities.invokeLater(() -> intro.mousePressed(new MouseEvent(intro, MouseEvent.MOUSE_PRESSED, 0, 0,
				intro.xLeft[0] + 2, intro.yBottom[0] - 2, 1, false)));
		// no browser on the test machine: the failure is reported, not thrown
		CCMessageDialog msg = (CCMessageDialog) dialog("Browser Error");
		assertTrue(msg.message.contains("http://www.climate-data-site-sample.example"));
		onEdt(msg::dispose);
	}

	@Test
	@Order(5)
	void backNextAndTheMenusShowEveryCard() throws Exception {
		// The content pane's second component holds the navigation buttons, with Back at index 0
		// and Next at index 1.
		JButton next = (JButton) ((Container) frame.getContentPane().getComponent(1)).getComponent(1);
		act(next::doClick);
		assertTrue(visibleCard() instanceof unitsPanel);
		// Screens 0..3 are the set-up cards; from 4 on, each screen shows data panel s - 4, except
		// screen 20, which shows noDataPanel for this file.
		for (int s = 0; s < 22; s++) {
			final int screen = s;
			act(() -> frame.showScreen(screen));
			Component card = visibleCard();
			if (s < 4) {
				assertInstanceOf(List.of(introPanel.class, unitsPanel.class, comfortZonePanel.class, criteriaPanel5.class).get(s),
						card);
			} else if (s == 20) {
				assertTrue(card instanceof noDataPanel, "guide card without humidity spread"); // RH constant
			} else {
				assertSame(frame.content.getDataPanel(s - 4), card);
			}
		}
		JButton back = (JButton) ((Container) frame.getContentPane().getComponent(1)).getComponent(0);
		// From screen 21, Back skips the guide card to 19; from 20 it goes to data panel 11, which
		// is screen 15, and Next then returns to 20.
		act(back::doClick);
		assertEquals(19, frame.screen, "Design Guidelines steps after the Psychrometric Chart");
		act(() -> frame.showScreen(20));
		act(back::doClick);
		assertSame(frame.content.getDataPanel(11), visibleCard());
		act(next::doClick);
		assertEquals(20, frame.screen);
		// Cards may raise dialogs late, so dialogs are closed for three seconds.
		closeDialogs(3000);
	}

	@Test
	@Order(6)
	void exportsHourlyDailyAndMonthlyCsvInBothUnits() throws Exception {
		String[] hourly = export(0, false);
		assertEquals(CC.location, hourly[0]);
		assertEquals("Tilt Degrees,90.0, Bearing Degrees, 0.0, Ground Reflectance, 20.0", hourly[1]);
		assertEquals("month,day,hour,Dry Bulb Temp,Tot Surface Rad,", hourly[2]);
		assertEquals(" , , ,degrees F,(Btu/sq.ft),", hourly[3]);
		String[] row = hourly[4 + 14].split(","); // 1 January, hour 15
		assertEquals(CC.temperature.month[0].day[0].hour[14].value * 9 / 5 + 32, Float.parseFloat(row[3]), 1e-3);
		float sun = new insol(90, 0, 0.2f).calcTotSurRad(1, 1, 15);
		// 0.317 is the factor from Wh/sq.m to Btu/sq.ft, matching the header's unit.
		assertEquals(sun * 0.317f, Float.parseFloat(row[4]), 1e-2);
		// 8760 hourly rows follow the four header lines.
		assertEquals(4 + 8760, hourly.length);

		onEdt(() -> frame.showScreen(1));
		// Clicking the metric button on the units card switches CC to metric before the daily
		// export.
		onEdt(((unitsPanel) visibleCard()).unit[1]::doClick);
		assertTrue(CC.bMetric);
		// Daily and monthly exports add a statistic line, so their headers take five lines.
		String[] daily = export(1, true);
		assertEquals("month,day,Dry Bulb Temp,Tot Surface Rad,", daily[2]);
		assertEquals(" , ,Average,Average,", daily[3]);
		assertEquals(" , ,degrees C,(Wh/sq.m),", daily[4]);
		assertEquals(CC.temperature.month[0].day[0].ave, Float.parseFloat(daily[5].split(",")[2]), 1e-3);
		String[] monthly = export(2, true);
		assertEquals("month,Dry Bulb Temp,Tot Surface Rad,", monthly[2]);
		assertEquals(" ,Avg Daily,Avg Daily,", monthly[3]);
		assertEquals(5 + 12, monthly.length);
		// monthly[16] is December: five header lines plus month index 11.
		assertEquals(CC.totalSurfaceRad.month[11].ave, Float.parseFloat(monthly[16].split(",")[2]), 1e-2);
		onEdt(((unitsPanel) visibleCard()).unit[0]::doClick);

		// With nothing ticked, Write must report an error and open no chooser.
		dataOutDialogNew none = onEdtGet(() -> new dataOutDialogNew(frame, frame.dialogFont, frame.plainFont));
		// actionPerformed runs off the event thread, so its error dialog can be found and closed
		// from here.
		new Thread(() -> none.actionPerformed(new ActionEvent(none.WriteButton, 0, ""))).start();
		onEdt(dialog("Write File Error")::dispose);
		assertNull(find(JFileChooser.class), "nothing to write: no file is asked for");
		onEdt(none::dispose);
	}

	@Test
	@Order(7)
	void theGuideCardWithoutHumiditySpreadOpensNoDialog() throws Exception {
		onEdt(() -> frame.showScreen(20)); // the hours' RH is all the same
		onEdt(() -> frame.showScreen(20)); // left (the -heed hint) and shown again
		// Dialogs raised by the card would come late, so the check waits 1.5 seconds first.
		Thread.sleep(1500);
		assertFalse(((noDataPanel) visibleCard()).label.getText().contains("open"));
		assertFalse(onEdtGet(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof Dialog && w.isShowing())));
		assertTrue(CC.bFirstGLPanel, "the first-visit messages are kept for the guidelines");
	}

	@Test
	@Order(8)
	void loadingAFileClosesTheExportOfTheFileBefore() throws Exception {
		dataOutDialogNew open = onEdtGet(() -> new dataOutDialogNew(frame, frame.dialogFont, frame.plainFont));
		// A southern file whose hours start from typical's hour 4380, with RH running 40..63 over
		// each day, gives the humidity spread that the guide card needs in test 9.
		File south = TestWeather.write(tmp.resolve("south.epw").toFile(), "Southport", -33.9f, n -> {
			TestWeather.Hour h = TestWeather.typical(n + 4380);
			h.rh = 40 + n % 24;
			return h;
		});
		onEdt(() -> frame.loadFile(south));
		// Loading a file disposes an export dialog that is still open.
		assertFalse(open.isDisplayable());
		waitFor(() -> visibleCard() instanceof dataPanel ? true : null);
		String[] hourly = export(0, false);
		assertTrue(hourly[0].contains("Southport"));
		// For this southern file the exported wall bearing is 180.
		assertEquals("Tilt Degrees,90.0, Bearing Degrees, 180.0, Ground Reflectance, 20.0", hourly[1]);
		// Its first row is typical's hour 4380, converted to °F.
		assertEquals(TestWeather.typical(4380).dryBulb * 9 / 5 + 32, Float.parseFloat(hourly[4].split(",")[3]), 1e-3);
	}

	@Test
	@Order(9)
	void theGuideCardShowsItsFirstVisitMessagesThenRests() throws Exception {
		List<String> titles = new java.util.ArrayList<>();
		// invokeLater is used because showScreen may not return while its first-visit messages
		// show.
		SwingUtilities.invokeLater(() -> frame.showScreen(20));
		waitFor(() -> {
			Arrays.stream(Window.getWindows()).filter(w -> w instanceof Dialog && w.isShowing()).forEach(w -> {
				titles.add(((Dialog) w).getTitle());
				w.dispose();
			});
			// Dialogs are disposed as they appear, until the last first-visit message has been
			// seen.
			return titles.contains("Link to 2030 Palette") ? true : null;
		});
		assertTrue(titles.contains("Link to Design Sketches and 2030 Palette"));
		Thread.sleep(500);
		int[] paints = { 0 };
		java.io.PrintStream debug = CC.debugOut;
		// CC.debugOut is swapped for one second for a stream that counts the card's repaint lines.
		CC.debugOut = new java.io.PrintStream(java.io.OutputStream.nullOutputStream()) {
			@Override
			public void println(String line) {
				paints[0] += line.contains("guidelines start repaint") ? 1 : 0;
			}
		};
		Thread.sleep(1000);
		CC.debugOut = debug;
		assertTrue(frame.content.getDataPanel(16).isVisible());
		assertEquals(0, paints[0], "the card shown untouched paints no more");
	}

	/** Ticks dry bulb and total surface radiation, picks the frequency and writes the file. */
	private String[] export(int freq, boolean surfaceLine) throws Exception {
		dataOutDialogNew d = onEdtGet(() -> new dataOutDialogNew(frame, frame.dialogFont, frame.plainFont));
		onEdt(() -> {
			d.var[0].setSelected(true);
			d.var[13].setSelected(true);
			d.freqRadio[freq].setSelected(true);
		});
		File out = tmp.resolve("out" + freq + ".csv").toFile();
		// WriteTextFile runs on its own thread, and the success dialog is closed from here before
		// the join.
		Thread w = new Thread(() -> d.WriteTextFile(out.getPath()));
		w.start();
		onEdt(dialog("Export Successful")::dispose);
		w.join();
		onEdt(d::dispose);
		return Files.readAllLines(out.toPath()).toArray(new String[0]);
	}

	static Component visibleCard() {
		// The content holds the cards, and the first visible one is the card shown.
		for (Component c : frame.content.getComponents()) {
			if (c.isVisible()) {
				return c;
			}
		}
		return null;
	}

	static <T extends Component> T find(Class<T> type) {
		for (Window w : Window.getWindows()) {
			if (w.isShowing()) {
				T t = find(type, w);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/**
	 * Depth-first search: the component itself is checked before its children.
	 */
	static <T extends Component> T find(Class<T> type, Component c) {
		if (type.isInstance(c)) {
			return type.cast(c);
		}
		if (c instanceof Container) {
			for (Component k : ((Container) c).getComponents()) {
				T t = find(type, k);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/**
	 * Waits up to 20 seconds for a showing dialog with exactly this title.
	 */
	static Dialog dialog(String title) {
		return waitFor(() -> Arrays.stream(Window.getWindows())
				.filter(w -> w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle()))
				.map(w -> (Dialog) w).findFirst().orElse(null));
	}

	/** Closes the dialogs that chart cards open when shown or left, for ms milliseconds. */
	static void closeDialogs(long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		do {
			onEdt(ProgramTest::disposeDialogs);
			Thread.sleep(100);
		} while (System.currentTimeMillis() < end);
	}

	static void disposeDialogs() {
		Arrays.stream(Window.getWindows()).filter(w -> w instanceof Dialog && w.isShowing()).forEach(Window::dispose);
	}

	/** Runs a user action on the event thread, closing the dialogs it opens until it returns. */
	static void act(Runnable r) {
		// The one-element array lets the lambda signal completion back to the polling loop.
		boolean[] done = { false };
		SwingUtilities.invokeLater(() -> {
			r.run();
			done[0] = true;
		});
		// Dialogs are disposed on every poll, so a modal one raised by r cannot keep r from
		// finishing.
		waitFor(() -> {
			disposeDialogs();
			return done[0] ? true : null;
		});
	}

	static <T> T waitFor(Supplier<T> s) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			T t = onEdtGet(s::get);
			if (t != null) {
				return t;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				break;
			}
		}
		// fail throws, so no value is returned; its generic return type lets this line stand in
		// any caller.
		return fail("timed out waiting");
	}

	static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	static <T> T onEdtGet(Supplier<T> s) {
		Object[] box = new Object[1];
		try {
			// The result comes out through the array, and any exception from invokeAndWait is
			// rethrown unchecked.
			SwingUtilities.invokeAndWait(() -> box[0] = s.get());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		@SuppressWarnings("unchecked")
		T t = (T) box[0];
		return t;
	}
}
