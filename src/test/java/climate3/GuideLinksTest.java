/*
 * Checks guideLineData.readLinks, and what a click on a guidePanelNew label does. With b2030Link
 * set, the click opens a dialog whose button shows the linked page in the panel's browser. After
 * the URL gains ?nr and buildingType becomes 1, the same click opens the page with no dialog. A
 * local HttpServer serves the page, and restore clears the CC fields that both tests change.
 */
package climate3;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Font;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

class GuideLinksTest {
	@TempDir
	Path dir;

	@AfterEach
	void restore() {
		Arrays.fill(CC.guideURL, null);
		CC.b2030Link = false;
		CC.buildingType = 0;
	}

	@Test
	void readsTheLinkFile() throws Exception {
		File csv = dir.resolve("cc2030link.csv").toFile();
		// A version line comes first, then 24, which is stored at index 23. A line without a
		// comma, index 99 and an empty link are all skipped, so exactly one URL remains.
		Files.writeString(csv.toPath(), "1,2,1\n24, http://localhost:1/mass.html\nno link here\n99,http://localhost:1/x\n2,\n");
		guideLineData.readLinks(csv);
		assertEquals("http://localhost:1/mass.html", CC.guideURL[23]);
		assertEquals(1, Arrays.stream(CC.guideURL).filter(u -> u != null).count());

		// Without the version line first, none of the file's links are read.
		Files.writeString(csv.toPath(), "links\n24,http://localhost:1/mass.html\n");
		guideLineData.readLinks(csv);
		assertNull(CC.guideURL[23]);

		// the shipped file: a version line, links, none to a real outside host
		guideLineData.readLinks(new File("appdata/cc2030link.csv"));
		// Every link in the shipped file must point at a host under .example.
		assertTrue(Arrays.stream(CC.guideURL).filter(u -> u != null)
				.allMatch(u -> URI.create(u).getHost().endsWith(".example")));
		assertNotNull(CC.guideURL[23]);
	}

	@Test
	void clickOpensTheDialogAndItsLinkOrTheLinkItself() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", x -> {
			byte[] b = "<html><body>Mass swatch</body></html>".getBytes(StandardCharsets.UTF_8);
			x.getResponseHeaders().add("Content-Type", "text/html");
			x.sendResponseHeaders(200, b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		server.start();
		guidePanelNew p = new guidePanelNew(new Font("Dialog", Font.PLAIN, 12), new Font("Dialog", Font.PLAIN, 11));
		try {
			CC.guideURL[23] = "http://localhost:" + server.getAddress().getPort() + "/mass.html";
			CC.b2030Link = true;
			p.guideLines = CC.guideLines;
			p.guideOrder[0] = 23;
			// A single MOUSE_CLICKED at (5,5) on the first label; guideOrder[0] = 23 makes that
			// label guideline 24.
			MouseEvent click = new MouseEvent(p.guideLabel[0], MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false);
			SwingUtilities.invokeAndWait(() -> p.mouseClicked(click));
			assertTrue(p.dlg.isShowing());
			assertEquals("Design Guideline 24", p.dlg.getTitle());
			// The dialog's third content component is the button row, and its first button is the
			// link.
			JButton link = (JButton) ((JPanel) p.dlg.getContentPane().getComponent(2)).getComponent(0);
			SwingUtilities.invokeAndWait(link::doClick);
			waitForPage(p);

			// The dialog and browser are cleared, so the second click can be seen to open no
			// dialog and to load the page afresh.
			p.dlg.dispose();
			p.dlg = null;
			p.browser.frame.dispose();
			p.browser.page.setText("");
			CC.guideURL[23] += "?nr";
			CC.buildingType = 1;
			SwingUtilities.invokeAndWait(() -> p.mouseClicked(click));
			assertNull(p.dlg);
			waitForPage(p);
		} finally {
			server.stop(0);
			if (p.browser != null)
				p.browser.frame.dispose();
		}
	}

	private static void waitForPage(guidePanel p) throws Exception {
		// Polls up to 100 times, 50 ms apart, about five seconds in all, for the served text.
		for (int i = 0; i < 100 && !p.browser.page.getText().contains("Mass swatch"); i++)
			Thread.sleep(50);
		assertTrue(p.browser.page.getText().contains("Mass swatch"));
		assertTrue(p.browser.frame.isShowing());
	}
}
