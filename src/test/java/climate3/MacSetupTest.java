/*
 * Builds an application data folder holding SampleData.jar and checks what CCMacUtilsModel creates
 * under a support folder: Climate Data with the jar's samples, Resume Data with cc2030link.csv,
 * and a project folder. The version tests compare the first lines of the shipped and the installed
 * link files. closeWarning watches for the dialog that the model queues on the event thread.
 */
package climate3;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dialog;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** The per-user folders that CCMacUtilsModel sets up from an application data folder made here. */
class MacSetupTest {
	@TempDir
	Path dir;
	Path data, support, resume;

	@BeforeEach
	void dataFolder() throws Exception {
		data = Files.createDirectories(dir.resolve("Java"));
		support = dir.resolve("Support");
		resume = support.resolve("Resume Data");
		// The jar has a folder entry, a file inside it and a file at the top, so both nested and
		// top-level samples are unpacked.
		try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(data.resolve("SampleData.jar")))) {
			jar.putNextEntry(new JarEntry("Samples/"));
			jar.putNextEntry(new JarEntry("Samples/a.epw"));
			jar.write("sample a".getBytes());
			jar.putNextEntry(new JarEntry("b.epw"));
			jar.write("sample b".getBytes());
		}
	}

	@Test
	void setsUpTheThreeFoldersWithoutOverwriting() throws Exception {
		Path climate = Files.createDirectories(support.resolve("Climate Data"));
		// A user's b.epw already in Climate Data must survive the unpacking.
		Files.writeString(climate.resolve("b.epw"), "mine");
		Files.writeString(data.resolve("cc2030link.csv"), "1,2,1\nlinks");
		CCMacUtilsModel model = new CCMacUtilsModel(data, support);
		assertEquals(climate, model.getClimateDataDirectoryPath());
		assertEquals("sample a", Files.readString(climate.resolve("Samples/a.epw")));
		assertEquals("mine", Files.readString(climate.resolve("b.epw")));
		assertEquals("1,2,1\nlinks", Files.readString(model.getResumeDataDirectoryPath().resolve("cc2030link.csv")));
		assertTrue(Files.isDirectory(model.getProjectDataDirectoryPath()));
	}

	@ParameterizedTest
	@CsvSource({ "'1,3,1', '1,2,1', true, false", // a newer file version replaces
			"'2,0,1', '1,9,1', true, false", // a newer compatibility replaces
			"'1,3,1', '2,0,1', false, false", // an older compatibility does not
			"'1,3,1', '1,3,0', false, false", // nor does the same version
			"'1,3,1', '1,2,2', false, true" }) // a user-modified copy is kept, with the warning
	void installsCC2030LinkByVersion(String source, String target, boolean replaced, boolean warned)
			throws Exception {
		Files.writeString(data.resolve("cc2030link.csv"), source + "\nnew links");
		Files.createDirectories(resume);
		Files.writeString(resume.resolve("cc2030link.csv"), target + "\nold links");
		// Only the file's text is checked: replaced means the source's lines, kept means the
		// target's.
		new CCMacUtilsModel(data, support).getResumeDataDirectoryPath();
		assertEquals((replaced ? source + "\nnew" : target + "\nold") + " links",
				Files.readString(resume.resolve("cc2030link.csv")));
		assertEquals(warned, closeWarning());
	}

	/** Disposes the user-modified warning, which is queued on the event thread; true if it showed. */
	static boolean closeWarning() throws Exception {
		for (int i = 0; i < 10; i++) {
			// An empty invokeAndWait lets earlier queued events run, so a warning queued by the
			// model has shown before the windows are scanned; there are ten tries, 50 ms apart.
			SwingUtilities.invokeAndWait(() -> {
			});
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof Dialog
						&& "User-modified File Needs Update".equals(((Dialog) w).getTitle())) {
					SwingUtilities.invokeAndWait(w::dispose);
					return true;
				}
			}
			Thread.sleep(50);
		}
		return false;
	}

	@Test
	void validFileNameAddsAMissingExtension() {
		// An extension already present, in any case, is kept; a leading dot on the extension is
		// not doubled; a name that merely ends in the letters still gets .csv.
		assertEquals("Data.CSV", CCMacUtilsModel.validFileName("Data.CSV", "csv"));
		assertEquals("data.csv", CCMacUtilsModel.validFileName("data", ".csv"));
		assertEquals("datacsv.csv", CCMacUtilsModel.validFileName("datacsv", "csv"));
	}
}
