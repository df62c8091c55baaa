package climate3;

/** How a weather data URL is served: a plain EPW text file or a zip archive. */
public enum EPWDataSourceType {
	REMOTE_TEXT, REMOTE_ZIP
}
