package climate3;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.io.File;
import java.net.MalformedURLException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * The main window: the File menu, a menu of every screen, the cards of contentPanel and the
 * BACK and NEXT buttons that step through the screens in menu order, but for Design Guidelines,
 * which follows the Psychrometric Chart.
 */
public class mainFrame extends JFrame {

	/** Card names of the 18 charts, in contentPanel's index order. */
	static final String[] CHART_NAMES = { "Temperature Range", "Radiation Range", "Sky Cover Range",
			"Wind Velocity Range", "Snow Depth", "Dry Bulb x Relative Humidity", "Dew Point x Dry Bulb",
			"Sun Shading Chart", "Sun Chart", "Timetable Plot", "3D Chart", "Psychrometric Chart",
			"Wind Wheel", "Illumination Range", "Ground Temperature", "Radiation x Temperature",
			"Design Guidelines", "User Plots" };
	/** Cards before the charts: instructions, units, comfort model, criteria. */
	static final String[] SETUP_CARDS = { "intro", "units", "zone", "criteria" };
	static final String[] SETUP_TITLES = { "Instructions", "Units", "Comfort Model", "Criteria" };
	/** Screens in the order BACK and NEXT step through: 20 (Design Guidelines) after 15 (Psychrometric Chart). */
	static final int[] STEPS = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 20, 16, 17, 18, 19, 21 };

	final Font dialogFont = new Font("Dialog", Font.PLAIN, 12);
	final Font plainFont = new Font("Dialog", Font.PLAIN, 11);
	final contentPanel content;
	/** Screen shown: -1 the first or data card, 0..3 SETUP_CARDS, 4.. the charts. */
	int screen = -1;
	File weatherFile;

	public mainFrame() {
		CC.mainParent = this;
		setTitle("Weather Data Consultant");
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		content = new contentPanel(dialogFont, plainFont, 1024, CHART_NAMES.length, CHART_NAMES);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(content, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton back = new JButton("BACK");
		back.addActionListener(e -> step(-1));
		JButton next = new JButton("NEXT");
		next.addActionListener(e -> step(1));
		buttons.add(back);
		buttons.add(next);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setJMenuBar(buildMenus());
	}

	private JMenuBar buildMenus() {
		JMenuBar bar = new JMenuBar();
		JMenu file = new JMenu("File");
		addItem(file, "Open EPW weather file...", () -> openFile());
		addItem(file, "Download EPW weather data...", () -> downloadWeatherData());
		addItem(file, "Export data to CSV...", () -> {
			if (CC.temperature != null) {
				new dataOutDialogNew(this, dialogFont, plainFont);
			} else {
				showMessage("No Data", "Open an EPW weather file first.");
			}
		});
		file.addSeparator();
		addItem(file, "Exit", () -> System.exit(0));
		bar.add(file);
		JMenu setup = new JMenu("Criteria");
		for (int i = 0; i < SETUP_TITLES.length; i++) {
			final int s = i;
			addItem(setup, SETUP_TITLES[i], () -> showScreen(s));
		}
		bar.add(setup);
		JMenu charts = new JMenu("Charts");
		for (int i = 0; i < CHART_NAMES.length; i++) {
			final int s = SETUP_CARDS.length + i;
			addItem(charts, CHART_NAMES[i], () -> showScreen(s));
		}
		bar.add(charts);
		return bar;
	}

	private static void addItem(JMenu menu, String text, Runnable action) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(e -> action.run());
		menu.add(item);
	}

	/** Shows the screen d places from the one shown in STEPS, stopping at its ends. */
	private void step(int d) {
		int at = -1;
		for (int i = 0; i < STEPS.length; i++) {
			at = STEPS[i] == screen ? i : at;
		}
		showScreen(STEPS[Math.max(0, Math.min(at + d, STEPS.length - 1))]);
	}

	/**
	 * Shows screen s (an index into SETUP_CARDS then the charts), leaving the chart shown before. A
	 * chart whose card contentPanel replaces by "nodata" is neither reset nor popped up or left.
	 */
	public void showScreen(int s) {
		int chart = s - SETUP_CARDS.length;
		if (screen >= SETUP_CARDS.length && content.getDataPanel(screen - SETUP_CARDS.length).isVisible()) {
			content.exitPopup(screen - SETUP_CARDS.length);
		}
		screen = s;
		if (chart < 0) {
			content.setPanel(SETUP_CARDS[s]);
		} else if (CC.relativeHumidity == null) {
			content.setPanel("nodata");
		} else {
			content.setPanel(chart);
			if (content.getDataPanel(chart).isVisible()) {
				content.reset(chart);
				content.initialPopup(chart);
			}
		}
	}

	/** Asks for an EPW file and loads it. */
	public void openFile() {
		File f;
		if (CCMacUtils.isMacOSX()) {
			f = CCMacUtils.getClimateFileChoice(this);
		} else {
			JFileChooser fc = new JFileChooser(climateFolder());
			fc.setAcceptAllFileFilterUsed(false);
			fc.addChoosableFileFilter(new ExampleFileFilter("epw", "EPW weather files"));
			fc.setDialogTitle("Open EPW Weather File");
			f = fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION ? fc.getSelectedFile() : null;
		}
		if (f != null) {
			loadFile(f);
		}
	}

	/** Reads f off the event thread behind the "Please wait" dialog; a bad file keeps the old data. */
	public void loadFile(File f) {
		for (Window w : getOwnedWindows()) {
			if (w instanceof dataOutDialogNew) {
				w.dispose(); // it holds the series of the file loaded before
			}
		}
		loadingDialog wait = new loadingDialog(this, dialogFont, plainFont);
		wait.setSize(760, 240);
		wait.setLocationRelativeTo(this);
		wait.setVisible(true);
		new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() throws Exception {
				epwFile.read(f);
				return null;
			}

			@Override
			protected void done() {
				wait.dispose();
				try {
					get();
				} catch (Exception e) {
					Throwable cause = e.getCause() != null ? e.getCause() : e;
					showMessage("Weather File Error", "Cannot read " + f.getName() + ": " + cause.getMessage());
					return;
				}
				weatherFile = f;
				screen = -1;
				content.restart();
				content.changeCriteriaPanel();
				content.changePrePanel();
			}
		}.execute();
	}

	/** Redraws every card in the units just chosen. */
	void unitsChanged() {
		content.updateCriteriaPanel();
		content.restart();
		content.resetLegend();
	}

	/** Where weather files are chosen from and downloaded to. */
	static File climateFolder() {
		return CCMacUtils.isMacOSX() ? CCMacUtils.getClimateFolder()
				: CCMacUtils.getApplicationDefaultDataDirectoryPath().toFile();
	}

	/** Asks for a URL of weather data and installs it into the climate folder. */
	public void downloadWeatherData() {
		String address = JOptionPane.showInputDialog(this,
				"URL of an EPW weather file, or of a zip archive holding one:", "Download EPW Weather Data",
				JOptionPane.QUESTION_MESSAGE);
		if (address == null || address.isBlank()) {
			return;
		}
		WeatherDataInstaller installer;
		try {
			installer = new WeatherDataInstaller(address.trim(), climateFolder());
		} catch (MalformedURLException e) {
			showMessage("Download Error", "Not a URL: " + address);
			return;
		}
		new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() throws Exception {
				installer.install(mainFrame.this);
				return null;
			}

			@Override
			protected void done() {
				try {
					get();
				} catch (Exception e) {
					installer.reportError(e.getCause() != null ? e.getCause() : e);
					return;
				}
				installer.report(mainFrame.this);
			}
		}.execute();
	}

	/** The program's own messages, centred on the main window. Lines are split at \n. */
	public static void showMessage(String title, String message) {
		Runnable show = () -> {
			CCMessageDialog dlg = new CCMessageDialog(CC.mainParent, null, null, title,
					"<html>" + message.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>") + "</html>");
			dlg.setModal(true);
			dlg.run();
			dlg.setVisible(true);
		};
		if (SwingUtilities.isEventDispatchThread()) {
			show.run();
		} else {
			SwingUtilities.invokeLater(show);
		}
	}
}
