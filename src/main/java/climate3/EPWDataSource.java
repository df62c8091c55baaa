package climate3;

import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.swing.ProgressMonitor;
import javax.swing.ProgressMonitorInputStream;

/**
 * Model for EPW file retrieval from local zip archive, local text archive, or
 * from a remote server.
 */
final class EPWDataSource {

	private final static String EPW_EXTENSION = ".epw";
	private final static String TEXT_EXTENSION = ".txt";
	private final static String ZIP_EXTENSION = ".zip";
	private final static String TEMP_FILE_PREFIX = "TEMP_";
	private final static String CONTENT_ENCODING_GZIP = "gzip";

	/**
	 * Each install allocates one buffer of this size and one ByteBuffer wrapping it, and every
	 * copy in that install reuses them. Copies must therefore run one at a time.
	 */
	private final static int BUFFER_SIZE = 8192;

	private final URL _url;
	private final EPWDataSourceType _epwDataSourceType;
	private final File _localFile;
	private final ResourceBundle _resourceBundle;

	/** Custom exceptions. */
	static class NoEPWZipEntryException extends IOException {
		NoEPWZipEntryException(String message) {
			super(message);
		}
	}

	static final boolean isEPWFileName(String fileName) {
		return fileName.toLowerCase().endsWith(EPW_EXTENSION);
	}

	static final boolean isTextFileName(String fileName) {
		return fileName.toLowerCase().endsWith(TEXT_EXTENSION);
	}

	/**
	 * Return the file for name inside directory, rejecting names that
	 * resolve to a location outside directory.
	 */
	private static File fileInDirectory(final File directory, final String name)
		throws IOException {
		final File file = new File(directory, name);
		// Comparing canonical paths rejects names such as "../x.epw" that would resolve outside
		// directory.
		if (!file.getCanonicalFile().toPath()
			.startsWith(directory.getCanonicalFile().toPath())) {
			throw new IOException("File name outside target directory: " + name);
		}
		return file;
	}

	private static URLConnection openURLConnection(URL url) throws IOException {

		SecurityManager secM = System.getSecurityManager();
		Logger.finer("securityManager: {0}", secM);

		// A refused connect check is only logged, and the connection is still opened.
		if (secM != null) {
			try {
				secM.checkConnect(url.getHost(), url.getPort());
			} catch (SecurityException se) {
				Logger.warning("Exception", se);
			}
		}

		URLConnection urlConnection = url.openConnection();

		urlConnection.addRequestProperty("User-Agent", "java/"
			+ System.getProperty("java.version"));

		urlConnection.connect();

		return urlConnection;
	}

	/**
	 * Wrap the connection's stream in a GZIPInputStream when the content
	 * encoding is "gzip".
	 * 
	 * @param urlConnection
	 * @return InputStream instance to use for retrieving file content.
	 * @throws IOException
	 *             Calling urlConnection.getInputStream() may raise this
	 *             exception.
	 */
	private static InputStream openInputStream(URLConnection urlConnection)
		throws IOException {

		final String contentEncoding = urlConnection.getContentEncoding();
		// Only the exact value "gzip" turns on decompression. An absent or different encoding
		// leaves the stream unchanged.
		final boolean useGZIP = CONTENT_ENCODING_GZIP
			.equals(contentEncoding);
		final InputStream inputStream = urlConnection
			.getInputStream();

		if (useGZIP) {
			return new GZIPInputStream(inputStream);
		} else {
			return inputStream;
		}
	}

	/**
	 * Copy stream to epwFile, then inform delegate.
	 * 
	 * @param epwFile
	 * @param inputStream
	 * @param delegate
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	private static void saveEPWFile(File epwFile,
		final InputStream inputStream,
		final byte[] buffer,
		final ByteBuffer byteBuffer,
		FileInstalledNotificationDelegate delegate)
		throws FileNotFoundException, IOException {
		copyInputStreamToFile(inputStream, epwFile, buffer, byteBuffer);
		delegate.weatherDataFileInstalled(epwFile);
	}

	/**
	 * Copy stream to textFile, then inform delegate.
	 * 
	 * @param textFile
	 * @param inputStream
	 * @param delegate
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	private static void saveTextFile(final File textFile,
		final InputStream inputStream,
		final byte[] buffer,
		final ByteBuffer byteBuffer,
		final FileInstalledNotificationDelegate delegate)
		throws FileNotFoundException, IOException {
		copyInputStreamToFile(inputStream, textFile, buffer, byteBuffer);
		delegate.textFileInstalled(textFile);
	}

	/**
	 * Copy inputStream to file through buffer, which byteBuffer wraps.
	 */
	private static void copyInputStreamToFile(final InputStream inputStream,
		final File file, byte[] buffer, ByteBuffer byteBuffer)
		throws FileNotFoundException, IOException {

		// Closing the channel also closes its stream, on every path.
		try (final FileChannel outC = new FileOutputStream(file).getChannel()) {

			// The loop ends at end of stream (-1) and also on a zero-byte read. byteBuffer wraps
			// buffer, so limiting it to readCount writes just the bytes read. clear() then resets
			// position and limit for the next read.
			for (int readCount = inputStream.read(buffer); readCount > 0; readCount = inputStream
				.read(buffer)) {
				byteBuffer.limit(readCount);
				outC.write(byteBuffer);
				byteBuffer.clear();
			}
		}
	}

	/**
	 * Extract the .epw and .txt entries of the zip file into epwDirectory.
	 * 
	 * @throws NoEPWZipEntryException
	 *             if the archive holds no .epw entry.
	 */
	private static void unzip(final File file,
		final byte[] buffer,
		final ByteBuffer byteBuffer,
		final File epwDirectory,
		final String noEPWEntriesMessageFormatText,
		final FileInstalledNotificationDelegate delegate)
		throws NoEPWZipEntryException, ZipException, FileNotFoundException,
		IOException {

		// Every .epw entry is extracted, and the flag only records that at least one was.
		boolean isEPWFileReceived = false;

		// Closing the archive also closes the entries' streams, on every path.
		try (final ZipFile zipFile = new ZipFile(file)) {
			for (Enumeration<? extends ZipEntry> entries = zipFile
				.entries(); entries.hasMoreElements();) {

				ZipEntry zipEntry = entries.nextElement();

				String entryName = zipEntry.getName();

				// Names are matched case-insensitively, and entries that are neither .epw nor .txt are
				// skipped.
				if (EPWDataSource.isEPWFileName(entryName)) {
					InputStream inputStream = zipFile.getInputStream(zipEntry);

					final File epwFile = fileInDirectory(epwDirectory, entryName);

					saveEPWFile(epwFile, inputStream, buffer,
						byteBuffer, delegate);

					isEPWFileReceived = true;
				} else if (EPWDataSource.isTextFileName(entryName)) {
					final InputStream inputStream = zipFile
						.getInputStream(zipEntry);

					final File textFile = fileInDirectory(epwDirectory, entryName);

					saveTextFile(textFile, inputStream, buffer,
						byteBuffer, delegate);
				}
			}
		}
		// Raised only after all entries are processed, so any .txt files are already installed
		// when the archive has no .epw entry.
		if (!isEPWFileReceived) {
			// The format text receives the temporary archive file as argument {0}.
			throw new NoEPWZipEntryException(MessageFormat.format(
				noEPWEntriesMessageFormatText,
				file));
		}
	}

	/**
	 * Read data from InputStream representing zip archive for provided URL.
	 * First create temporary .zip file, use that to create .txt and .epw files,
	 * removing the temporary .zip file in the process.
	 * 
	 * @param directory
	 * @param installerStatusComponent
	 * @param urlConnection
	 * @param urlFileName
	 * @param inputStream
	 * @throws ZipException
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	private void readRemoteZipStream(File directory,
		FileInstalledNotificationDelegate installerStatusComponent,
		URLConnection urlConnection,
		String urlFileName,
		InputStream inputStream, ProgressMonitor progressMonitor,
		final byte[] buffer,
		final ByteBuffer byteBuffer) throws ZipException,
		FileNotFoundException,
		IOException {

		// The whole archive is written to a temporary file first because ZipFile reads from a
		// file, not a stream.
		final File file = File.createTempFile(TEMP_FILE_PREFIX,
			ZIP_EXTENSION);

		try {
			copyInputStreamToFile(inputStream, file,
				buffer, byteBuffer);

			// Cancellation is checked only after the full copy, and a cancelled download is not
			// unzipped.
			if (progressMonitor.isCanceled()) {
				Logger.exiting("User canceled download");
				return;
			}

			final String noEPWEntriesMessageFormatText = this._resourceBundle
				.getString("WeatherDataInstaller.noEPWEntriesMessageFormatText");

			unzip(file, buffer, byteBuffer, directory,
				noEPWEntriesMessageFormatText,
				installerStatusComponent);
		} catch (InterruptedIOException ie) {
			// ProgressMonitorInputStream throws InterruptedIOException when the user cancels. It
			// is logged here and not rethrown.
			Logger.throwing(ie);
		} finally {
			file.delete();
		}
	}

	/**
	 * Read remote text data.
	 * 
	 * @param directory
	 * @param installerStatusComponent
	 * @param urlConnection
	 * @param extractedFileName
	 * @param inputStream
	 * @throws IOException
	 */
	private void readRemoteTextStream(File directory,
		FileInstalledNotificationDelegate installerStatusComponent,
		URLConnection urlConnection,
		String extractedFileName, InputStream inputStream,
		ProgressMonitor progressMonitor, final byte[] buffer,
		final ByteBuffer byteBuffer)
		throws IOException {

		// Only names ending in .epw are saved, and any other name installs nothing.
		if (EPWDataSource.isEPWFileName(extractedFileName)) {
			// The name may come from a server header, so it is confined to directory.
			final File file = fileInDirectory(directory, extractedFileName);

			try {
				EPWDataSource
					.saveEPWFile(file, inputStream,
						buffer, byteBuffer, installerStatusComponent);
			} catch (IOException e) {
				// A cancelled or broken download leaves no partial file behind.
				file.delete();
				throw e;
			}
		}
	}

	private boolean fieldsEqual(EPWDataSource that) { // Mind all the
														// needless
														// nulls.

		return (this._url == null ? that._url == null
			: this._url.equals(that._url))
			&& (this._epwDataSourceType == null ? that._epwDataSourceType == null
				: this._epwDataSourceType
					.equals(that._epwDataSourceType))
			&& (this._localFile == null ? that._localFile == null
				: this._localFile.equals(that._localFile));
	}

	@Override
	public final boolean equals(Object that) {
		// Equal when URL, source type and local file all match, null fields included. The resource
		// bundle is not compared.
		return this == that || that instanceof EPWDataSource
			&& ((EPWDataSource) that).fieldsEqual(this);
	}

	@Override
	public final int hashCode() {
		int result;
		result = _url.hashCode();
		result = 31 * result + _epwDataSourceType.hashCode();
		return 31 * result + _localFile.hashCode();
	}

	@Override
	public final String toString() {
		return super.toString() + "[" + "url=" + this._url +
			"," + "epwDataSourceType=" +
			this._epwDataSourceType + "," + "localFile=" +
			this._localFile + "]";
	}

	EPWDataSource(final URL url, final EPWDataSourceType epwDataSourceType,
		final File localFile, ResourceBundle resouceBundle) {

		this._url = url;
		this._epwDataSourceType = epwDataSourceType;
		this._localFile = localFile;
		this._resourceBundle = resouceBundle;
	}

	final String urlAsString() {
		return this._url.toExternalForm();
	}

	/**
	 * Open stream for identified resource, then handle work according to
	 * fileType.
	 * 
	 * @param parentComponent
	 * @param directory
	 * @param installerStatusComponent
	 * @throws IOException
	 */
	public final void installWeatherData(
		final Frame parentComponent,
		final File directory,
		final FileInstalledNotificationDelegate installerStatusComponent) throws IOException {

		// The connection is opened first because the target name can depend on a response header.
		final URLConnection urlConnection = openURLConnection(this._url);

		// The server may name the file in a Content-disposition header.
		String contentDispositionSpecification = urlConnection
			.getHeaderField("Content-disposition");

		String targetFileName;

		if (contentDispositionSpecification != null) {
			// Matches "attachment;filename=NAME", in any case, with optional spaces after the
			// semicolon and optional quotes around NAME. For example, both
			// "attachment;filename=a.zip" and "attachment; filename=\"a.zip\"" give a.zip.
			// Anything else falls back to the local file's name.
			final Pattern pattern = Pattern
				.compile("(?i)attachment;\\s*filename=\"?([^\"]*)\"?");
			final Matcher matcher = pattern
				.matcher(contentDispositionSpecification);
			if (matcher.matches()) {
				targetFileName = matcher.group(1);
			} else {
				targetFileName = this._localFile.getName();
			}
		} else {
			targetFileName = this._localFile.getName();
		}

		final InputStream is = openInputStream(urlConnection);

		// One buffer per install is shared by every copy it performs.
		final byte buffer[] = new byte[BUFFER_SIZE];
		final ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);

		final String progressMonitorMessageText = this._resourceBundle
			.getString("WeatherDataInstaller.progressMonitorMessageText");

		// The monitor wraps the possibly decompressed stream, so it counts content bytes rather
		// than transferred bytes.
		ProgressMonitorInputStream monitor = new ProgressMonitorInputStream(
			parentComponent, progressMonitorMessageText, is);

		ProgressMonitor progressMonitor = monitor
			.getProgressMonitor();
		// The monitor takes its maximum from available(), which is 0 before any data arrive and
		// would close it at the first read, so it could never show or be cancelled. The content
		// length, when the server gives it, is the size to expect.
		if (urlConnection.getContentLength() > 0) {
			progressMonitor.setMaximum(urlConnection.getContentLength());
		}

		// Closing s closes the monitor and the connection's stream under it, on every path.
		try (final InputStream s = new BufferedInputStream(monitor)) {

			// Only the two remote types are handled. Any other type is logged and nothing is
			// installed.
			switch (this._epwDataSourceType) {
			case REMOTE_TEXT:
				this.readRemoteTextStream(directory,
					installerStatusComponent,
					urlConnection, targetFileName, s,
					progressMonitor, buffer, byteBuffer);
				break;

			case REMOTE_ZIP:
				this.readRemoteZipStream(directory,
					installerStatusComponent,
					urlConnection, targetFileName, s,
					progressMonitor, buffer, byteBuffer);
				break;

			default:
				Logger.severe("Unsupported data type: "
					+ this._epwDataSourceType.name());
				break;
			}
		}
	}
}
