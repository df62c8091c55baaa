/*
 * Filters a file chooser by one extension, ignoring case, and always lists folders so the user can
 * browse into them.
 */
package climate3;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** A JFileChooser filter for one file extension, folders always shown. */
public class ExampleFileFilter extends FileFilter {
	private final String extension;
	private final String description;

	public ExampleFileFilter(String extension, String description) {
		// The dot and lower case are stored once, so "epw" matches "Data.EPW".
		this.extension = "." + extension.toLowerCase();
		this.description = description;
	}

	@Override
	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(extension);
	}

	@Override
	public String getDescription() {
		return description;
	}
}
