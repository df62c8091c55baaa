/*
 * Checks that CCLogFormatter writes the level, the time as HH:mm:ss.SSS, the thread name, the
 * class and method, and the message with its parameters filled in, all on one line; any thrown
 * exception follows on that same line, then its stack trace.
 */
package climate3;

import static org.junit.jupiter.api.Assertions.*;

import java.text.SimpleDateFormat;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.jupiter.api.Test;

class LogFormatterTest {
	@Test
	void writesTheColumnsThenAnyStackTrace() {
		LogRecord r = new LogRecord(Level.WARNING, "failed {0}");
		r.setParameters(new Object[] { "x.epw" });
		r.setSourceClassName("climate3.A");
		r.setSourceMethodName("m");
		String head = "WARNING " + new SimpleDateFormat("HH:mm:ss.SSS").format(r.getMillis()) + " "
				+ Thread.currentThread().getName() + " climate3.A.m failed x.epw";
		CCLogFormatter f = new CCLogFormatter();
		assertEquals(head + System.lineSeparator(), f.format(r));
		r.setThrown(new IllegalStateException("boom"));
		assertTrue(f.format(r).startsWith(head + " java.lang.IllegalStateException: boom" + System.lineSeparator()
				+ "\tat climate3.LogFormatterTest.writesTheColumnsThenAnyStackTrace"));
	}
}
