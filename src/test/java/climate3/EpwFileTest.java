package climate3;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EpwFileTest {
	@TempDir
	Path dir;

	@Test
	void readsAYear() throws Exception {
		TestWeather.load(dir.toFile(), "Testville", 34.0f, TestWeather::typical);
		assertTrue(CC.location.startsWith("LOCATION,Testville"));
		assertEquals(34.0f, CC.latitude);
		assertFalse(CC.bTropics);
		assertEquals(31, CC.temperature.month[0].numDays);
		assertEquals(60f, CC.relativeHumidity.month[3].day[4].hour[5].value);
	}
}
