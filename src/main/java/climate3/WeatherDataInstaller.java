package climate3;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.JOptionPane;

/**
 * Installs the weather data at a URL into a folder through EPWDataSource. As its delegate it keeps
 * the files installed, then reports them and offers to open the weather file.
 */
final class WeatherDataInstaller implements FileInstalledNotificationDelegate {
	static final ResourceBundle BUNDLE = ResourceBundle.getBundle("climate3.WeatherDataInstaller");
	private static final java.util.logging.Logger LOG = java.util.logging.Logger
			.getLogger(WeatherDataInstaller.class.getName());

	final URL url;
	final File folder;
	final EPWDataSource source;
	/** Filled on the thread that installs; read after it has finished. */
	final List<File> weatherFiles = new ArrayList<>();
	final List<File> textFiles = new ArrayList<>();

	/**
	 * A URL whose path ends in .zip is read as a zip archive, any other as an EPW file named by
	 * the last part of the path (unless the server names it).
	 */
	WeatherDataInstaller(String address, File folder) throws MalformedURLException {
		url = new URL(address);
		this.folder = folder;
		String name = new File(url.getPath()).getName();
		try {
			name = new File(url.toURI().getPath()).getName();
		} catch (URISyntaxException e) {
			// keep the name as typed
		}
		EPWDataSourceType type = name.toLowerCase().endsWith(".zip") ? EPWDataSourceType.REMOTE_ZIP
				: EPWDataSourceType.REMOTE_TEXT;
		source = new EPWDataSource(url, type, new File(folder, name), BUNDLE);
	}

	/** Downloads and installs; call it off the event thread. */
	void install(java.awt.Frame parent) throws IOException {
		LOG.log(Level.INFO, "Installing {0} into {1}", new Object[] { source, folder });
		source.installWeatherData(parent, folder, this);
	}

	@Override
	public void weatherDataFileInstalled(File file) {
		LOG.log(Level.INFO, "Installed weather file {0}", file);
		weatherFiles.add(file);
	}

	@Override
	public void textFileInstalled(File file) {
		LOG.log(Level.INFO, "Installed text file {0}", file);
		textFiles.add(file);
	}

	/** On the event thread after install: lists the files installed and offers to open the first EPW. */
	void report(mainFrame frame) {
		if (weatherFiles.isEmpty()) {
			mainFrame.showMessage("Download EPW Weather Data", "No EPW weather file was installed from\n" + url);
			return;
		}
		StringBuilder text = new StringBuilder("Installed in ").append(folder).append(':');
		for (File f : weatherFiles) {
			text.append("\n    ").append(f.getName());
		}
		for (File f : textFiles) {
			text.append("\n    ").append(f.getName());
		}
		File epw = weatherFiles.get(0);
		text.append("\n\nOpen ").append(epw.getName()).append(" now?");
		String[] options = { "Open", "Not Now" };
		if (JOptionPane.showOptionDialog(frame, text.toString(), "Weather Data Installed",
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]) == 0) {
			frame.loadFile(epw);
		}
	}

	/** On the event thread when install failed: logs the failure and tells the user. */
	void reportError(Throwable cause) {
		LOG.log(Level.WARNING, "Download failed: " + url, cause);
		String why = cause instanceof EPWDataSource.NoEPWZipEntryException ? cause.getMessage()
				: cause instanceof InterruptedIOException ? "The download was cancelled."
				: cause.getClass().getSimpleName() + ": " + cause.getMessage();
		mainFrame.showMessage("Download Error", "No weather data was installed from\n" + url + "\n" + why);
	}
}
