package climate3;

import java.io.File;

/** Told about each file that EPWDataSource installs. */
public interface FileInstalledNotificationDelegate {
	void weatherDataFileInstalled(File file);

	void textFileInstalled(File file);
}
