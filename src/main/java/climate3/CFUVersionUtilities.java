package climate3;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;

final class CFUVersionUtilities {
	private static final boolean DEBUG_LOGGING_SETUP = false;
	private static final String CLASS_NAME = CFUVersionUtilities.class.getName();

	/**
	 * Return the first line from path using the specified Charset.
	 */
	static String readFirstLine(final Path path, final Charset cs)
		throws IOException {
		// The result is null for an empty file. The reader is closed even when reading fails.
		final String firstLineString;
		try (final BufferedReader reader = Files.newBufferedReader(path, cs)) {
			firstLineString = reader.readLine();
		}

		return firstLineString;
	}

	/**
	 * Return the first path in parent that does not exist yet, trying
	 * name + extension first and then name_1 ... name_maxVariant.
	 */
	@Deprecated
	static Path uniquePathVariant(final String name,
		final String extension,
		final int maxVariant, final Path parent)
		throws FileAlreadyExistsException {

		// Tries the plain name first, then numbered variants such as data.epw, data_1.epw and
		// data_2.epw. If maxVariant is 0 or less, only the plain name is tried.
		Path path = parent.resolve(name + extension);
		if (Files.notExists(path)) {
			return path;
		}

		for (int variant = 1; variant <= maxVariant; ++variant) {
			Path tempPath = parent.resolve(name + "_" + variant + extension);
			if (Files.notExists(tempPath)) {
				return tempPath;
			}
		}
		// The count includes the plain name, so a maxVariant of 3 reports 4.
		final String exceptionMessage = "Too many variants ("
			+ (maxVariant + 1) + ") for path: \"" + path + ".\"";

		throw new FileAlreadyExistsException(exceptionMessage);
	}
}
