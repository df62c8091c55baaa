package climate3;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.FileHandler;
import java.util.logging.Level;

/**
 * A FileHandler appropriate to this application environment.
 *
 */
public class CCLogFileHandler extends FileHandler {
	
	/** Set this true to send debugging info to stderr on early errors. */
	private final static boolean DEBUG_LOGGING_SETUP = false;
	
	private final static String CLASS_NAME = CCLogFileHandler.class.getName();
		
	/** Default log file path. */
	private static final String DEFAULT_LOG_FILE_PATH = "";
	/** Default log file name. */
	private static final String DEFAULT_LOG_FILE_NAME = "ccLog.log";
	
	/** Value of system property edt.logFile.path, if any, or null. */
	private static final String EDT_LOG_FILE_PATH = System.getProperty("edt.logFile.path");
	/** Value of system property edt.logFile.name, if any, or null. */
	private static final String EDT_LOG_FILE_NAME = System.getProperty("edt.logFile.name");
	
	/** Directory path into which the log file is to be written. */
	private static final Path DEFAULT_LOG_DIRECTORY_PATH = CCMacUtils.getApplicationDefaultLogDirectoryPath();
	
	private static Path getLogFilePath() {
		if (DEBUG_LOGGING_SETUP) {
			System.err.println(CLASS_NAME + ".getLogFilePath " + "ENTERING: DEFAULT_LOG_DIR_PATH: " + DEFAULT_LOG_DIRECTORY_PATH);
		}
		String filePath = (EDT_LOG_FILE_PATH != null) ? EDT_LOG_FILE_PATH : DEFAULT_LOG_FILE_PATH;
		String fileName = (EDT_LOG_FILE_NAME != null) ? EDT_LOG_FILE_NAME : DEFAULT_LOG_FILE_NAME;
		// Path.resolve returns its argument unchanged when the argument is absolute. An absolute
		// edt.logFile.path therefore replaces the default log directory, and an absolute
		// edt.logFile.name replaces both.
		Path result = DEFAULT_LOG_DIRECTORY_PATH.resolve(filePath).resolve(fileName);
		// Ensure that the parent path exists:
		try {
			// If this fails, the failure is only logged and the path is still returned. The
			// FileHandler constructor then reports its own IOException when it cannot open the
			// file.
			Files.createDirectories(result.getParent());
		} catch (IOException ex) {
			java.util.logging.Logger.getLogger("climate3.CCLogFileHandler").log(Level.SEVERE, "THROWING", ex);
		}
		return result;
	}
	
	/** Creates a new instance of CCLogFileHandler, using the given log file path. */
	public CCLogFileHandler(Path logFilePath) throws IOException {
		super(logFilePath.toString());
		if (DEBUG_LOGGING_SETUP) {
			System.err.println(CLASS_NAME + ".<init> " + "ENTERING: logFilePath: " + logFilePath);
		}
	}
	
	/** Creates a new instance of CCLogFileHandler */
	public CCLogFileHandler() throws IOException {
		// The path and its parent directories are resolved at construction time, not when the
		// class is loaded.
		this(getLogFilePath());
	}
}
