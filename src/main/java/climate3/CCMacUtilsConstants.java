package climate3;

/**
 * Constants for use by CCMacUtils.
 *
 */
interface CCMacUtilsConstants {
	/** Name of System Property containing the OS Name. */
	String OS_NAME_PROPERTY_ID = "os.name";
	/** Phrase used by system properties to identify a MacOS environment. */
	String MAC_OS_ID = "mac os x";
	
	/** String prefix for Java System Property keys related to java.util.logging. */
	String JAVA_UTIL_LOGGING_CONFIG_PROPERTY_PREFIX = "java.util.logging.config";
	/** Name of System Property whose presence determines
	 * whether java.util.logging logging configuration file specification is needed. */
	String JAVA_UTIL_LOGGING_CONFIG_FILE_PROPERTY_NAME = JAVA_UTIL_LOGGING_CONFIG_PROPERTY_PREFIX + ".file";
	/** Name of System Property whose presence determines
	 * whether java.util.logging logging configuration class specification is needed. */
	String JAVA_UTIL_LOGGING_CONFIG_CLASS_PROPERTY_NAME = JAVA_UTIL_LOGGING_CONFIG_PROPERTY_PREFIX + ".class";
	/** Default relative file name for the logging config. */
	String DEFAULT_LOGGING_CONFIG_FILE_NAME = "logging.properties";
	
	/** Default relative directory path for log directory on MacOS. */
	String MAC_OS_DEFAULT_RELATIVE_LOG_DIR_PATH = "Library/Application Support/Climate Consultant";
	/** Default relative directory path for log directory on Windows. */
	String WINDOWS_OS_DEFAULT_RELATIVE_LOG_DIR_PATH = "";
	
	/** Default relative directory path for user data directory on MacOS. */
	String MAC_OS_DEFAULT_RELATIVE_USER_DATA_PATH = "Library/Application Support/Climate Consultant";
	/** Default relative directory path for user data directory on Windows. */
	String WINDOWS_OS_DEFAULT_RELATIVE_USER_DATA_PATH = "";
	
	/** Default relative directory path for app data directory on MacOS. */
	String MAC_OS_DEFAULT_RELATIVE_APP_DATA_PATH = "Java";
	/** Default relative directory path for app data directory on Windows. */
	String WINDOWS_OS_DEFAULT_RELATIVE_APP_DATA_PATH = "";
	
	/** Title displayed in the file dialog for opening an EPW file. */
	String OPEN_EPW_FILE_DIALOG_TITLE = "Open EPW Climate File";
	/** Title displayed in the file dialog for saving an EPW file. */
	String SAVE_EPW_FILE_DIALOG_TITLE = "Save EPW Climate File";

	/** Title displayed in the file dialog for opening a CC5 file. */
	String OPEN_PROJECT_FILE_DIALOG_TITLE = "Open Project File";
	/** Title displayed in the file dialog for saving a CC5 file. */
	String SAVE_PROJECT_FILE_DIALOG_TITLE = "Save Project File";

	/** Title displayed in the file dialog for saving a CSV file. */
	String SAVE_CSV_FILE_DIALOG_TITLE = "Export Weather Data to CSV File";

	
	/** The file extension for EPW files. */
	String EPW_FILTER_EXT = ".epw";
	/** The file extension for CC5 files. */
	String CC5_FILTER_EXT = ".cc5";
	/** The file extension for CSV files. */
	String CSV_FILTER_EXT = ".csv";

	/** The default EPW file for saving the file. */
	String DEFAULT_EPW_FILENAME = "My EPW File.epw";
	/** The default Project data file name. */
	String DEFAULT_CC5_PROJECT_FILENAME = "My Project.cc5";
	/** The default CSV file name. */
	String DEFAULT_CSV_PROJECT_FILENAME = "My CSV File.csv";

}
