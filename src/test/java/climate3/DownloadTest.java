/*
 * Tests WeatherDataInstaller against a local HttpServer. Each test serves bytes (a weather file
 * made by TestWeather, a zip, a gzip body, or slow zeros), installs into a fresh climate folder
 * under the JUnit temp dir, and checks the files listed on the installer and on disk. serve stores
 * the server in a field so stop can shut it down after every test. find searches Swing containers
 * so that one test can press Cancel on the progress dialog from another thread.
 */
package climate3;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Downloads from a server on localhost through the program's own installer and delegate. */
class DownloadTest {
	@TempDir
	Path dir;
	File climate;
	byte[] epw;
	HttpServer server;

	/**
	 * Runs before every test: the EPW bytes are kept for comparison with what gets installed, and
	 * climate is the empty target folder.
	 */
	@BeforeEach
	void weather() throws IOException {
		epw = Files.readAllBytes(TestWeather.write(dir.resolve("w.epw").toFile(), "Testville", 34f,
				TestWeather::typical).toPath());
		climate = dir.resolve("climate").toFile();
		climate.mkdir();
	}

	@AfterEach
	void stop() {
		if (server != null) {
			server.stop(0);
		}
	}

	/** Serves body in 1 KB pieces, pause ms apart, with the header pairs given; returns the base URL. */
	String serve(byte[] body, int pause, String... headers) throws IOException {
		// Port 0 lets the system pick a free port; the real port is read back for the URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// headers holds name, value pairs, so the loop steps by two.
			for (int i = 0; i < headers.length; i += 2) {
				ex.getResponseHeaders().add(headers[i], headers[i + 1]);
			}
			// The full length is sent up front, so the client knows the body size while the pieces
			// arrive slowly.
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				// For 100,000 bytes with a pause of 30 ms this is 98 pieces and about three
				// seconds, long enough for the cancel test to find the dialog.
				for (int i = 0; i < body.length; i += 1024) {
					out.write(body, i, Math.min(1024, body.length - i));
					out.flush();
					Thread.sleep(pause);
				}
			} catch (IOException | InterruptedException e) {
				// the client went away
			}
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	static byte[] zip(String... names) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(b)) {
			for (String n : names) {
				z.putNextEntry(new ZipEntry(n));
				z.write(("data of " + n).getBytes());
			}
		}
		return b.toByteArray();
	}

	static <T> T find(Container c, Class<T> type) {
		for (Component k : c.getComponents()) {
			// Depth-first search: a matching child is returned, otherwise the child's own children
			// are searched; the first hit in component order wins.
			T t = type.isInstance(k) ? type.cast(k) : k instanceof Container ? find((Container) k, type) : null;
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	WeatherDataInstaller install(String url) throws IOException {
		WeatherDataInstaller installer = new WeatherDataInstaller(url, climate);
		installer.install(null);
		return installer;
	}

	List<String> installed() {
		return List.of(climate.list());
	}

	@Test
	void epwUrlInstallsAFileThatOpens() throws Exception {
		// The %20 in the URL becomes a space in the installed file name.
		WeatherDataInstaller w = install(serve(epw, 0) + "/Los%20Test.epw");
		File f = new File(climate, "Los Test.epw");
		assertEquals(List.of(f), w.weatherFiles);
		assertArrayEquals(epw, Files.readAllBytes(f.toPath()));
		epwFile.read(f);
		assertTrue(CC.location.startsWith("LOCATION,Testville"));
	}

	@Test
	void zipInstallsItsEpwAndTextEntries() throws Exception {
		// Entry names decide the kind regardless of case: A.EPW is weather, a.txt is text and
		// a.pdf is left out, so exactly two files land.
		WeatherDataInstaller w = install(serve(zip("A.EPW", "a.txt", "a.pdf"), 0) + "/a.zip");
		assertEquals(List.of(new File(climate, "A.EPW")), w.weatherFiles);
		assertEquals(List.of(new File(climate, "a.txt")), w.textFiles);
		assertEquals(2, installed().size());
	}

	@Test
	void zipWithoutEpwIsReported() throws Exception {
		String url = serve(zip("a.txt"), 0) + "/a.zip";
		Exception e = assertThrows(EPWDataSource.NoEPWZipEntryException.class, () -> install(url));
		assertEquals(WeatherDataInstaller.BUNDLE.getString("WeatherDataInstaller.noEPWEntriesMessageFormatText"),
				e.getMessage());
	}

	@Test
	void damagedZipIsRefusedAndLeavesNoFileOpen() throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(b)) {
			z.putNextEntry(new ZipEntry("Damaged.epw"));
			z.write(epw);
		}
		byte[] damaged = b.toByteArray();
		// Zeroing bytes 100 to 139 falls inside the compressed data of the only entry, so reading
		// that entry must throw ZipException.
		java.util.Arrays.fill(damaged, 100, 140, (byte) 0); // a stretch of the entry lost on the way
		String url = serve(damaged, 0) + "/damaged.zip";
		assertThrows(ZipException.class, () -> install(url));
		List<String> open = new java.util.ArrayList<>();
		// Each entry in /proc/self/fd is a link to a file this process holds open.
		try (DirectoryStream<Path> fds = Files.newDirectoryStream(Path.of("/proc/self/fd"))) {
			for (Path fd : fds) {
				try {
					open.add(Files.readSymbolicLink(fd).toString());
				} catch (IOException e) {
					// closed while listed
				}
			}
		}
		// No descriptor may still point into the temp dir, or at a path containing TEMP_.
		assertEquals(List.of(), open.stream().filter(f -> f.startsWith(dir.toString()) || f.contains("TEMP_")).toList());
	}

	@Test
	void gzipAnswerAndServerFileNameAreHonoured() throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (GZIPOutputStream z = new GZIPOutputStream(b)) {
			z.write(epw);
		}
		// The body is gzip and the URL carries no file name, so the installed name must come from
		// Content-disposition and the bytes must arrive unzipped.
		install(serve(b.toByteArray(), 0, "Content-Encoding", "gzip", "Content-disposition",
				"attachment; filename=\"Served.epw\"") + "/get?id=7");
		assertEquals(List.of("Served.epw"), installed());
		assertArrayEquals(epw, Files.readAllBytes(climate.toPath().resolve("Served.epw")));
	}

	@Test
	void cancelledDownloadInstallsNothing() throws Exception {
		String url = serve(new byte[100_000], 30) + "/slow.zip";
		Thread canceller = new Thread(() -> {
			try {
				while (true) {
					for (Window w : Window.getWindows()) {
						// The progress dialog is recognised as a showing JDialog that holds a
						// JProgressBar; its first JButton is taken as Cancel and clicked on the
						// event thread.
						if (w.isShowing() && w instanceof JDialog && find(w, JProgressBar.class) != null) {
							JButton cancel = find(w, JButton.class);
							SwingUtilities.invokeAndWait(cancel::doClick);
							return;
						}
					}
					Thread.sleep(50);
				}
			} catch (Exception e) {
				// the test fails on what was installed
			}
		});
		canceller.start();
		// install blocks until the download ends, which here happens through the click from
		// canceller.
		WeatherDataInstaller w = install(url);
		// Waits at most one second, so a canceller that never found the dialog cannot hang the
		// test.
		canceller.join(1000);
		assertTrue(w.weatherFiles.isEmpty());
		assertEquals(List.of(), installed());
	}

	@Test
	void unreachableUrlInstallsNothing() throws Exception {
		int port;
		// Binding port 0 and closing the socket at once yields a port that nothing listens on.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		assertThrows(IOException.class, () -> install("http://127.0.0.1:" + port + "/x.epw"));
		assertEquals(List.of(), installed());
	}
}
