package climate3;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.logging.Level;

/**
 * All directory paths are computed once, while the class is initialised. Static fields and the
 * static block run in textual order, so moving a declaration can leave a field null when it is
 * read.
 */
public final class CCMacUtils implements CCMacUtilsConstants {
	
	/** Set this true to send debugging info to stderr on early errors. */
	private final static boolean DEBUG_LOGGING_SETUP = false;
	
	private final static String CLASS_NAME = CCMacUtils.class.getName();
	
	/** true if this program is running on a MacOS environment. */
	private static final boolean MAC_OS = System.getProperty(OS_NAME_PROPERTY_ID, "").
		toLowerCase().startsWith(MAC_OS_ID);
	
	/** Base path in user's environment into which ApplicationSupport and Preferences reside. */
	private static final Path USER_DATA_ROOT_PATH = Paths.get(
			MAC_OS ? System.getProperty("user.home") : System.getProperty("user.dir")
			);

	
	/** Value of system property edt.appdir.path, if any, or null. */
	private static final String EDT_APPDIR_PATH = System.getProperty("edt.appdir.path");
	/** Value of system property edt.appData.path, if any, or null. */
	private static final String EDT_APP_DATA_PATH = System.getProperty("edt.appData.path");
	/** Value of system property edt.userData.path, if any, or null. */
	private static final String EDT_USER_DATA_PATH = System.getProperty("edt.userData.path");
	/** Value of system property edt.logDir.path, if any, or null. */
	private static final String EDT_LOG_DIR_PATH = System.getProperty("edt.logDir.path");
	
	/** Return the default AppData directory path. */
	private static Path computeApplicationDefaultDataDirectoryPath() {
		if (DEBUG_LOGGING_SETUP) {
			System.err.println(CLASS_NAME + ".computeApplicationDefaultDataDirectoryPath " + "ENTERING");
		}
		// Each edt.* property overrides the platform default. For example, on MacOS with user.dir
		// "/opt/cc" and no properties set, the result is "/opt/cc/Java".
		String appDataPath = ((EDT_APP_DATA_PATH != null) ? EDT_APP_DATA_PATH : (MAC_OS ? MAC_OS_DEFAULT_RELATIVE_APP_DATA_PATH : WINDOWS_OS_DEFAULT_RELATIVE_APP_DATA_PATH));
		String appDirPath = ((EDT_APPDIR_PATH != null) ? EDT_APPDIR_PATH : System.getProperty("user.dir"));
		// If appDataPath is absolute, it replaces appDirPath entirely.
		Path result = Paths.get(appDirPath).resolve(Paths.get(appDataPath));
		return result;
	}
	
	/** The Application's (read-only) Data Directory Path. */
	private static final Path APPLICATION_DEFAULT_DATA_DIRECTORY_PATH = computeApplicationDefaultDataDirectoryPath();
	
	/** Return the default User Location directory path, which may or may not already exist. */
	private static Path computeApplicationUserDataDirectoryPath() {
		if (DEBUG_LOGGING_SETUP) {
			System.err.println(CLASS_NAME + ".computeApplicationUserDataDirectoryPath " + "ENTERING");
		}
		String userDataPath = ((EDT_USER_DATA_PATH != null) ? EDT_USER_DATA_PATH : (MAC_OS ? MAC_OS_DEFAULT_RELATIVE_USER_DATA_PATH : WINDOWS_OS_DEFAULT_RELATIVE_USER_DATA_PATH));
		// For example, on MacOS with home "/Users/u", the result is "/Users/u/Library/Application
		// Support/Climate Consultant".
		Path result = USER_DATA_ROOT_PATH.resolve(Paths.get(userDataPath));
		return result;
	}
	
	/** The Application's User Data Directory Path. */
	private static final Path APPLICATION_USER_DATA_DIRECTORY_PATH = computeApplicationUserDataDirectoryPath();
	
	/** Return the default log directory path, which may or may not already exist. */
	private static Path computeApplicationDefaultLogDirectoryPath() {
		if (DEBUG_LOGGING_SETUP) {
			System.err.println(CLASS_NAME + ".computeApplicationDefaultLogDirectoryPath " + "ENTERING");
		}
		// This is controlled by edt.logDir.path, independently of edt.userData.path, even though
		// the MacOS defaults are equal.
		String logDirPath = ((EDT_LOG_DIR_PATH != null) ? EDT_LOG_DIR_PATH : (MAC_OS ? MAC_OS_DEFAULT_RELATIVE_LOG_DIR_PATH : WINDOWS_OS_DEFAULT_RELATIVE_LOG_DIR_PATH));
		Path result = USER_DATA_ROOT_PATH.resolve(logDirPath);
		return result;
	}
	
	/** The Application's Log Directory Path. */
	private static final Path APPLICATION_DEFAULT_LOG_DIRECTORY_PATH = computeApplicationDefaultLogDirectoryPath();
	
	
	/** Logger for this class, created after logging has been configured. */
	private static final java.util.logging.Logger LOGGER;
	
	/** Return the default logging.properties directory path, which may or may not already exist.
	 * The path is non-null only if neither java.util.logging.config.file nor java.util.logging.config.class
	 * are defined as System Properties.
	 */
	private static Path computeApplicationDefaultLoggingPropertiesDirectoryPath() {
		if (DEBUG_LOGGING_SETUP) {
			System.err.println(CLASS_NAME + ".computeApplicationDefaultLoggingPropertiesDirectoryPath " + "ENTERING");
		}
		String loggingConfigFileProperty = System.getProperty(JAVA_UTIL_LOGGING_CONFIG_FILE_PROPERTY_NAME);
		String loggingConfigClassProperty = System.getProperty(JAVA_UTIL_LOGGING_CONFIG_CLASS_PROPERTY_NAME);
		// This is null when either property is set, so a user-supplied configuration is never
		// overridden.
		Path result = (((loggingConfigFileProperty == null) && (loggingConfigClassProperty == null)) ? APPLICATION_DEFAULT_DATA_DIRECTORY_PATH.resolve(DEFAULT_LOGGING_CONFIG_FILE_NAME) : null);
		return result;
	}
	
	/** Configure System Properties for the use of java.util.logging: only if neither
	 * java.util.logging.config.file nor java.util.logging.config.class is already
	 * defined, and only if logging.properties exists in the application data directory.
	 */
	private static void setupLogging() {
		if (DEBUG_LOGGING_SETUP) {
			System.err.println(CLASS_NAME + ".setupLogging " + "ENTERING");
		}
		Path loggingConfigFilePath = computeApplicationDefaultLoggingPropertiesDirectoryPath();
		// When the file is absent, no property is set and java.util.logging keeps its defaults.
		if ((loggingConfigFilePath != null) && Files.exists(loggingConfigFilePath)) {
			System.setProperty(JAVA_UTIL_LOGGING_CONFIG_FILE_PROPERTY_NAME, loggingConfigFilePath.toString());
		}
	}
	
	/**
	 * This must not use LOGGER. It can be reached while the static block is still running, for
	 * example from a CCLogFileHandler created during logging setup, and LOGGER is still null then.
	 */
	public final static Path getApplicationDefaultLogDirectoryPath() {
		if (DEBUG_LOGGING_SETUP) {
			System.err.println(CLASS_NAME + ".getApplicationDefaultLogDirectoryPath " + "ENTERING");
		}
		Path result = APPLICATION_DEFAULT_LOG_DIRECTORY_PATH;
		return result;
	}
	
	/**
	 * @return The Application's (Read-Only) Directory Path (corresponding to the "AppData"
	 * directory in regular Windows OS installations).
	 */
	public final static Path getApplicationDefaultDataDirectoryPath() {		
		// Unlike getApplicationDefaultLogDirectoryPath, this logs through LOGGER. Calling it
		// before the static block assigns LOGGER throws a NullPointerException.
		LOGGER.log(Level.FINEST, "ENTERING");
		Path result = APPLICATION_DEFAULT_DATA_DIRECTORY_PATH;
		LOGGER.log(Level.FINEST, "RETURN: {0}", result);
		return result;
	}
	
	/**
	 * @return The Application's User (Read-Write) Directory Path (corresponding to the "Application Support"
	 * directory in MacOS installations).
	 */
	public final static Path getApplicationUserDataDirectoryPath() {
		LOGGER.log(Level.FINEST, "ENTERING");
		Path result = APPLICATION_USER_DATA_DIRECTORY_PATH;
		LOGGER.log(Level.FINEST, "RETURN: {0}", result);
		return result;
	}

	
	
	
	/** Configure logging, log the environment, and install a handler for uncaught exceptions. */
	static {
		// Must run before Logger.getLogger, which may trigger reading of the logging
		// configuration.
		setupLogging();
		LOGGER = java.util.logging.Logger.getLogger("climate3.CCMacUtils");
		// log Java Vendor, Version, and MacOS Version:
		LOGGER.log(Level.CONFIG, "Java Vendor: {0}", System.getProperty("java.vendor"));
		LOGGER.log(Level.CONFIG, "Java Version: {0}", System.getProperty("java.version"));
		LOGGER.log(Level.CONFIG, "OS Name: {0}", System.getProperty("os.name"));
		LOGGER.log(Level.CONFIG, "OS Version: {0}", System.getProperty("os.version"));
		LOGGER.log(Level.CONFIG, "OS Arch: {0}", System.getProperty("os.arch"));
		// This sets the handler only on the thread that initialises this class, not as a default
		// for all threads.
		Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public final void uncaughtException(Thread t, Throwable e) {
				LOGGER.log(Level.WARNING, "THROWING", e);		
			}
			
		});
	}
	
	/** Create the CCMacUtilsModel. */
	private final static  CCMacUtilsModel MODEL = (MAC_OS ? CCMacUtilsModelFactory.getCCMacUtilsModel() : null);
	
	private static CCMacUtilsModel getModel() {
		LOGGER.log(Level.FINEST, "ENTERING");
		LOGGER.log(Level.FINEST, "RETURN: {0}", MODEL);
		return MODEL;
	}
	
	/** Has no effect other than logging. */
	@Deprecated
	public static void setDisplayExceptions(boolean value) {
		LOGGER.log(Level.FINER, "ENTERING: {0}", value);
		LOGGER.log(Level.FINER, "RETURN");
	}
	
	/** Always returns false. */
	@Deprecated
	public static boolean isDisplayExceptions() {
		LOGGER.log(Level.FINER, "ENTERING");
		LOGGER.log(Level.FINER, "RETURN: {0}", false);
		return false;
	}
	
	/** Has no effect other than logging. */
	@Deprecated
	public static void setPropagateExceptions(boolean value) {
		LOGGER.log(Level.FINER, "ENTERING: {0}", value);
		LOGGER.log(Level.FINER, "RETURN");
	}
	
	/** Always returns true. */
	@Deprecated
	public static boolean isPropagateExceptions() {
		LOGGER.log(Level.FINER, "ENTERING");
		LOGGER.log(Level.FINER, "RETURN: {0}", true);
		return true;
	}
	
	/**
	 * Predicate usable to differentiate between MacOS and non-MacOS behavior.
	 * @return true if current execution environment is a MacOS environment.
	 */
	public static boolean isMacOS() {
		LOGGER.log(Level.FINEST, "ENTERING");
		LOGGER.log(Level.FINEST, "RETURN: {0}", MAC_OS);
		return MAC_OS;
	}
	
	/**
	 * @deprecated Use isMacOS().
	 * Predicate usable to differentiate between MacOS X and non-MacOS X behavior.
	 * @return true if current execution environment is a MacOS X environment.
	 */
	@Deprecated
	public static boolean isMacOSX() {
		return isMacOS();
	}
	
	/** Returns Path for the folder containing the sample EPW data if one has been chosen (Mac only);
	 * otherwise return null if none has been chosen (in the case of an early request for climate data
	 * path before the environment has been configured).  Assumes program is running on a MacOS platform.
	 * @return Path for sample EPW data folder, or null if not chosen.
	 */
	public static Path getClimateDirectoryPath() {
		LOGGER.log(Level.FINER, "ENTERING");
		CCMacUtilsModel model = getModel();
		// A null model gives a null path. The File and String getters below propagate that null.
		Path result = (model == null) ? null : model.getClimateDataDirectoryPath();
		LOGGER.log(Level.FINER, "RETURN: {0}", result);
		return result;
	}
	
	/** Returns Path for the folder containing the resume files if one has been chosen (Mac only);
	 * otherwise return null if none has been chosen (in the case of an early request for resume file
	 * path before the environment has been configured).  Assumes program is running on a MacOS platform.
	 * @return Path for resume file folder, or null if not chosen.
	 */
	public static Path getResumeDirectoryPath() {
		LOGGER.log(Level.FINER, "ENTERING");
		CCMacUtilsModel model = getModel();
		Path result = (model == null) ? null : model.getResumeDataDirectoryPath();
		LOGGER.log(Level.FINER, "RETURN: {0}", result);
		return result;
	}
	
	/** Returns Path for the folder containing the project files if one has been chosen (Mac only);
	 * otherwise return null if none has been chosen (in the case of an early request for project data
	 * path before the environment has been configured).  Assumes program is running on a MacOS platform.
	 * @return Path for project data folder, or null if not chosen.
	 */
	public static Path getProjectDirectoryPath() {
		LOGGER.log(Level.FINER, "ENTERING");
		CCMacUtilsModel model = getModel();
		Path result = (model == null) ? null : model.getProjectDataDirectoryPath();
		LOGGER.log(Level.FINER, "RETURN: {0}", result);
		return result;
	}
	
	/** Returns File for the folder containing the sample EPW climate data if one has been chosen
	 * (Mac only); otherwise return null if none has been chosen (in the case of an early request for
	 * climate data folder before the environment has been configured).  Assumes program is running
	 * on a MacOS platform.
	 * @return File for sample EPW data folder, or null if not chosen.
	 */
	public static File getClimateFolder() {
		LOGGER.log(Level.FINEST, "ENTERING");
		Path path = getClimateDirectoryPath();
		File result = (path != null) ? path.toFile() : null;
		LOGGER.log(Level.FINEST, "RETURN: {0}", result);
		return result;
	}
	
	/** Returns File for the folder containing the sample resume files if one has been chosen
	 * (Mac only); otherwise return null if none has been chosen (in the case of an early request for
	 * resume file folder before the environment has been configured).  Assumes program is running
	 * on a MacOS platform.
	 * @return File for resume file folder, or null if not chosen.
	 */
	public static File getResumeFolder() {
		LOGGER.log(Level.FINEST, "ENTERING");
		Path path = getResumeDirectoryPath();
		File result = (path == null) ? null : path.toFile();
		LOGGER.log(Level.FINEST, "RETURN: {0}", result);
		return result;
	}
	
	/** Returns File for the folder containing the project data files (.cc5) if one has been chosen
	 * (Mac only); otherwise return null if none has been chosen (in the case of an early request for
	 * project data folder before the environment has been configured).  Assumes program is running
	 * on a MacOS platform.
	 * @return File for project data folder, or null if not chosen.
	 */
	public static File getProjectFolder() {
		LOGGER.log(Level.FINEST, "ENTERING");
		Path path = getProjectDirectoryPath();
		File result = (path == null) ? null : path.toFile();
		LOGGER.log(Level.FINEST, "RETURN: {0}", result);
		return result;
	}
	
	/** Returns String for the folder containing the sample EPW data if one has been chosen (Mac only);
	 * otherwise return null if none has been chosen (in the case of an early request for climate data
	 * path before the environment has been configured).  Assumes program is running on a MacOS platform.
	 * @return Pathname String for sample EPW data folder, or null if not chosen.
	 */
	public static String getClimatePath() {
		LOGGER.log(Level.FINEST, "ENTERING");
		Path path = getClimateDirectoryPath();
		String result = (path == null) ? null : path.toString();
		LOGGER.log(Level.FINEST, "RETURN: {0}", result);
		return result;
	}
	
	/** Returns String for the folder containing the resume files if one has been chosen (Mac only);
	 * otherwise return null if none has been chosen (in the case of an early request for resume file
	 * path before the environment has been configured).  Assumes program is running on a MacOS platform.
	 * @return Pathname String for resume file folder, or null if not chosen.
	 */
	public static String getResumePath() {
		LOGGER.log(Level.FINEST, "ENTERING");
		Path path = getResumeDirectoryPath();
		String result = (path == null) ? null : path.toString();
		LOGGER.log(Level.FINEST, "RETURN: {0}", result);
		return result;
	}
	
	/** Returns String for the folder containing the project data files if one has been chosen
	 * (Mac only); otherwise return null if none has been chosen (in the case of an early request for
	 * project data folder before the environment has been configured).  Assumes program is running
	 * on a MacOS platform.
	 * @return Path for project data folder, or null if not chosen.
	 */
	public static String getProjectPath() {
		LOGGER.log(Level.FINEST, "ENTERING");
		Path path = getProjectDirectoryPath();
		String result = (path == null) ? null : path.toString();
		LOGGER.log(Level.FINEST, "RETURN: {0}", result);
		return result;
	}
	
	/** Does nothing other than logging. */
	@Deprecated
	public final static void prepareSampleData() {
		LOGGER.log(Level.FINEST, "ENTERING");
		LOGGER.log(Level.FINEST, "RETURN");
	}
	
	/** Display and operate an AWT FileDialog for the user to choose a filename for a climate data file.
	 * The FileDialog will refer to the currently-chosen climatePath as the chosen directory.
	 * If defaultFile is not null, it (made a valid EPW filename) is the suggested file name;
	 * otherwise, if forSave is true, a default EPW filename is suggested.  If forSave is true,
	 * the selected file, where appropriate, will have the required EPW extension added.
	 * If the user picks a file, a File referring to the chosen file will be returned, otherwise
	 * null will be returned.
	 * @param parent Component that is parent to the dialog to be shown.
	 * @param forSave true if the dialog is to open for a save operation, false if it is open for
	 * an open operation.
	 * @param defaultFile Suggested file name for the dialog, or null.
	 * @return File for the user-chosen desired file, or null if none.
	 */
	public static File getEPWFileChoice(java.awt.Component parent, boolean forSave, String defaultFile) {
		LOGGER.log(Level.FINER, "ENTERING: parent: {0}, forSave: {1}, defaultFile: {2}", new Object[]{parent, forSave, defaultFile});
		// Any parent that is not a Frame, including a dialog, is dropped, and the FileDialog gets
		// no owner.
		java.awt.Frame parentFrame = (parent instanceof java.awt.Frame) ? (java.awt.Frame)parent : null;
		String title = (forSave ? SAVE_EPW_FILE_DIALOG_TITLE : OPEN_EPW_FILE_DIALOG_TITLE);
		int mode = forSave ? java.awt.FileDialog.SAVE : java.awt.FileDialog.LOAD;
			java.awt.FileDialog fileDialog = new java.awt.FileDialog(parentFrame, title, mode);
		// When no climate path is available, null is passed and the dialog opens in its platform
		// default directory.
		fileDialog.setDirectory(getClimatePath());
		if (defaultFile != null) {
			fileDialog.setFile(validEPWFilename(defaultFile));
		}
		else if (forSave) {
			fileDialog.setFile(DEFAULT_EPW_FILENAME);
		}
		// The match is case-insensitive, so ".EPW" also passes. Some platform dialogs ignore
		// filename filters, so a chosen name may still carry another extension.
		fileDialog.setFilenameFilter(new java.io.FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.toLowerCase().endsWith(EPW_FILTER_EXT);
			}			
		});
		// The FileDialog is modal, so this call returns only after the user closes it.
		fileDialog.setVisible(true);
		// Here after the dialog completes
		String fileName = fileDialog.getFile();
		// A null file name means the dialog was cancelled. Only save mode passes the name through
		// validEPWFilename; open mode keeps the name as chosen.
		java.io.File result = (fileName == null) ? null : new java.io.File(fileDialog.getDirectory(), forSave ? validEPWFilename(fileName) : fileName);
		LOGGER.log(Level.FINER, "RETURN: {0}", result);
		return result;
	}
	
	/** Display and operate an AWT FileDialog for the user to choose a climate data file to open.
	 * The FileDialog will refer to the currently-chosen climatePath as the chosen directory.
	 * If the user picks an existing file, a File referring to the chosen file will be returned,
	 * otherwise null will be returned.
	 * @param parent Component that is parent to the dialog to be shown.
	 * @return File for the user-chosen desired file, or null if none.
	 */
	public static File getClimateFileChoice(java.awt.Component parent) {
		LOGGER.log(Level.FINER, "ENTERING: parent: {0}", parent);
		java.awt.Frame parentFrame = (parent instanceof java.awt.Frame) ? (java.awt.Frame)parent : null;
		// With no mode given, the dialog opens in LOAD mode.
		java.awt.FileDialog fileDialog = new java.awt.FileDialog(parentFrame, OPEN_EPW_FILE_DIALOG_TITLE);
		fileDialog.setDirectory(getClimatePath());
		fileDialog.setFilenameFilter(new java.io.FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.toLowerCase().endsWith(EPW_FILTER_EXT);
			}			
		});
		fileDialog.setVisible(true);
		// Here after the dialog completes
		String fileName = fileDialog.getFile();
		java.io.File resultFile = (fileName == null) ? null : new java.io.File(fileDialog.getDirectory(), fileName);
		// A typed name that does not refer to an existing file also yields null.
		java.io.File result = ((resultFile != null) && resultFile.exists()) ? resultFile : null;
		LOGGER.log(Level.FINER, "RETURN: {0}", result);
		return result;
	}
	
	/** Display and operate an AWT FileDialog for the user to choose a filename for a project file.
	 * The FileDialog will refer to the currently-chosen projectPath as the chosen directory.
	 * If defaultFile is not null, it (made a valid CC5 filename) is the suggested file name;
	 * otherwise, if forSave is true, a default CC5 filename is suggested.  If forSave is true,
	 * the selected file, where appropriate, will have the required CC5 extension added.
	 * If the user picks a file, a File referring to the chosen file will be returned, otherwise
	 * null will be returned.
	 * @param parent Component that is parent to the dialog to be shown.
	 * @param forSave true if the dialog is to open for a save operation, false if it is open for
	 * an open operation.
	 * @param defaultFile Suggested file name for the dialog, or null.
	 * @return File for the user-chosen desired file, or null if none.
	 */
	public static File getProjectFileChoice(java.awt.Component parent, boolean forSave, String defaultFile) {
		LOGGER.log(Level.FINER, "ENTERING: parent: {0}, forSave: {1}, defaultFile: {2}", new Object[]{parent, forSave, defaultFile});
		java.awt.Frame parentFrame = (parent instanceof java.awt.Frame) ? (java.awt.Frame)parent : null;
		String title = (forSave ? SAVE_PROJECT_FILE_DIALOG_TITLE : OPEN_PROJECT_FILE_DIALOG_TITLE);
		int mode = forSave ? java.awt.FileDialog.SAVE : java.awt.FileDialog.LOAD;
			java.awt.FileDialog fileDialog = new java.awt.FileDialog(parentFrame, title, mode);
		fileDialog.setDirectory(getProjectPath());
		if (defaultFile != null) {
			fileDialog.setFile(validProjectFilename(defaultFile));
		}
		else if (forSave) {
			fileDialog.setFile(DEFAULT_CC5_PROJECT_FILENAME);
		}
		fileDialog.setFilenameFilter(new java.io.FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.toLowerCase().endsWith(CC5_FILTER_EXT);
			}			
		});
		fileDialog.setVisible(true);
		// Here after the dialog completes
		String fileName = fileDialog.getFile();
		java.io.File result = (fileName == null) ? null : new java.io.File(fileDialog.getDirectory(), forSave ? validProjectFilename(fileName) : fileName);
		LOGGER.log(Level.FINER, "RETURN: {0}", result);
		return result;
	}
	
	/** Display and operate an AWT FileDialog for the user to choose a filename for an export data file.
	 * The dialog always opens for saving, with no preset directory and a default CSV filename
	 * suggested.  If forSave is true, the selected file, where appropriate, will have
	 * the required CSV extension added.
	 * If the user picks a file, a File referring to the chosen file will be returned, otherwise
	 * null will be returned.
	 * @param parent Component that is parent to the dialog to be shown.
	 * @param forSave true if the required CSV extension is to be added to the chosen file name.
	 * @param defaultFile Ignored.
	 * @return File for the user-chosen desired file, or null if none.
	 */
	public static File getExportFileChoice(java.awt.Component parent, boolean forSave, String defaultFile) {
		LOGGER.log(Level.FINER, "ENTERING: parent: {0}, forSave: {1}, defaultFile: {2}", new Object[]{parent, forSave, defaultFile});
		java.awt.Frame parentFrame = (parent instanceof java.awt.Frame) ? (java.awt.Frame)parent : null;
		String title = SAVE_CSV_FILE_DIALOG_TITLE;
		int mode = java.awt.FileDialog.SAVE;
			java.awt.FileDialog fileDialog = new java.awt.FileDialog(parentFrame, title, mode);
		// Export deliberately does not start in the climate or project folder.
		fileDialog.setDirectory(null);
		fileDialog.setFile(DEFAULT_CSV_PROJECT_FILENAME);
		fileDialog.setFilenameFilter(new java.io.FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.toLowerCase().endsWith(CSV_FILTER_EXT);
			}			
		});
		fileDialog.setVisible(true);
		// Here after the dialog completes
		String fileName = fileDialog.getFile();
		// When forSave is false, the chosen name is kept as typed, with no extension added.
		java.io.File result = (fileName == null) ? null : new java.io.File(fileDialog.getDirectory(), forSave ? validCSVFilename(fileName) : fileName);
				LOGGER.log(Level.FINER, "RETURN: {0}", result);
		return result;
	}
	
	/** Return a valid EPW filename corresponding to the given fileName.
	 * @param fileName The provided fileName may end in any text or extension;
	 * if the fileName does not end in one of ".epw", ".EPW", ".epW", or
	 * ".EPw", ".epw" will be appended.
	 * @return Valid filename as described above.
	 */
	private static String validEPWFilename(String fileName) {
		LOGGER.log(Level.FINER, "ENTERING: {0}", fileName);
		String result = CCMacUtilsModel.validFileName(fileName, EPW_FILTER_EXT);
				LOGGER.log(Level.FINER, "RETURN: {0}", result);
		return result;
	}
	
	/** Return a valid CC5 filename corresponding to the given fileName.
	 * @param fileName The provided fileName may end in any text or extension;
	 * if the fileName does not end in one of ".cc5", ".CC5", ".cC5", or
	 * ".Cc5", ".cc5" will be appended.
	 * @return Valid filename as described above.
	 */
	private static String validProjectFilename(String fileName) {
		LOGGER.log(Level.FINER, "ENTERING: {0}", fileName);
		String result = CCMacUtilsModel.validFileName(fileName, CC5_FILTER_EXT);
				LOGGER.log(Level.FINER, "RETURN: {0}", result);
		return result;
	}
	
	/** Return a valid CSV filename corresponding to the given fileName.
	 * @param fileName The provided fileName may end in any text or extension;
	 * if the fileName does not end in one of ".csv", ".CSV", ".csV", or
	 * ".CSv", ".csv" will be appended.
	 * @return Valid filename as described above.
	 */
	private static String validCSVFilename(String fileName) {
		LOGGER.log(Level.FINER, "ENTERING: {0}", fileName);
		String result = CCMacUtilsModel.validFileName(fileName, CSV_FILTER_EXT);
				LOGGER.log(Level.FINER, "RETURN: {0}", result);
		return result;
	}
	
	/** Retrieve a java.awt.Image corresponding to the given imageName, or null if it does not exist.
	 * @param imageName Name of image (in lower case if using MacOS application bundle) to load.
	 */
	public final static java.awt.Image getApplicationBundleResourcesImage(String imageName) {
		LOGGER.log(Level.FINEST, "ENTERING: {0}", imageName);
		java.awt.Image result = CCMacUtilsModel.getApplicationBundleResourcesImage(imageName);
		LOGGER.log(Level.FINEST, "RETURN: {0}", result);
		return result;
	}
	
	/** Make the constructor protected to prevent instantiation of this class. */
	protected CCMacUtils() {
		// The class is final, so this protected constructor is reachable only from within the
		// package.
		LOGGER.log(Level.FINER, "ENTERING");
				LOGGER.log(Level.FINER, "RETURN");
	}
	
	
} /* End of public final class CCMacUtils */
