package climate3;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/** 
 *
 * A special logging Formatter which writes lines consisting of the following
 * columns:
 * <ol>
 *	<li>Severity Level</li>
 *	<li>Time in the format HH:mm:ss.SSS</li>
 *	<li>Java Thread</li>
 *	<li>Source Class</li>
 *	<li>Source Method</li>
 *	<li>Message</li>
 *	<li>Throwable (Exception) stack trace if present (multiple lines)</li>
 * </ol>
 * Each line ends in a newline.
 */
public class CCLogFormatter extends Formatter {
	
	private final static String FORMAT = "%s %s %s %s.%s %s%n";
	/**
	 * Takes a seventh argument, the stack trace. Keep the first six columns in the same order as
	 * FORMAT.
	 */
	private final static String THROWN_FORMAT = "%s %s %s %s.%s %s %s%n";
	
	private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss.SSS");
	
	/**
	 * @return Name of current Java thread.
	 */
	protected String getThreadName() {
		return Thread.currentThread().getName();
	}
	
	/**
	 * @param logRecord A LogRecord which may contain a Throwable.
	 * @return LogRecord's thrown Throwable, or null.
	 */
	protected Throwable getThrowable(LogRecord logRecord) {
		return logRecord.getThrown();
	}
	
	/**
	 * @param hasThrowable true if the LogRecord to be formatted has a thrown Throwable.
	 * @return One of the formats which can be used in a call to String.format(String, Object...).
	 */
	protected String getFormat(boolean hasThrowable) {
		return hasThrowable ? THROWN_FORMAT : FORMAT;
	}
	
	/**
	 * @param logRecord LogRecord to be formatted.
	 * @return Formatted String.
	 */
	@Override
	public final String format(LogRecord logRecord) {
		// This is the thread running format, not a thread recorded in the LogRecord.
		String threadName = getThreadName();
		
		Throwable throwable = getThrowable(logRecord);
		boolean hasThrowable = (throwable != null);
		
		String format = getFormat(hasThrowable);
		
		if (hasThrowable) {
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter);
			// The trace starts on the message line after a space. Its last line already ends in a
			// line separator, so the trailing %n adds a blank line.
			throwable.printStackTrace(printWriter);
			return String.format(format,
					// Log Level
					logRecord.getLevel(),
					// Time in format HH:mm:ss.SSS
					TIME_FORMAT.format(logRecord.getMillis()),
					// Java Thread:
					threadName,
					// Source class name
					logRecord.getSourceClassName(),
					// Source method name
					logRecord.getSourceMethodName(),
					// Message text
					formatMessage(logRecord),
					// Stack trace for Throwable
					stringWriter.toString()
					);
		}
		else {
			return String.format(format,
					// Log Level
					logRecord.getLevel(),
					// Time in format HH:mm:ss.SSS
					TIME_FORMAT.format(logRecord.getMillis()),
					// Java Thread:
					threadName,
					// Source class name
					logRecord.getSourceClassName(),
					// Source method name
					logRecord.getSourceMethodName(),
					// Message text
					formatMessage(logRecord)
					);
		}
	}
	
}
