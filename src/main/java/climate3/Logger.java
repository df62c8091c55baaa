/*
 * Writes one-line log records to a shared static PrintStream that starts as CC.debugStream. Every
 * method returns at once when that stream is null, so setPrintStream(null) switches logging off.
 * Each record begins with a level word and the class and method of the code that called the
 * logger, found from the current thread's stack.
 */
package climate3;

import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.Date;

/**
 * Provide simplified logging facilities.
 */
class Logger {
	/**
	 * Stack index 3 skips getStackTrace, getCallerStackTraceElement and the public logging method,
	 * leaving the logger's caller. The helper must therefore be called straight from a public
	 * method, as each one here does, or the wrong frame is named.
	 */
	private static final int CALLER_STACK_FRAME_OFFSET = 3;
	private static PrintStream _PrintStream = CC.debugStream;

	static final void setPrintStream(PrintStream printStream) {
		Logger._PrintStream = printStream;
	}

	private static StackTraceElement getCallerStackTraceElement() {
		return Thread.currentThread().getStackTrace()[CALLER_STACK_FRAME_OFFSET];
	}

	public static final void timeStamp() {
		if (Logger._PrintStream == null) {
			return;
		}

		// Prints the current date and time from Date.toString(), without any caller information.
		Logger._PrintStream.printf("TIMESTAMP: %s%n", new Date());
	}

	/**
	 * Log method entry given multiple params.
	 * 
	 * @param msg
	 * @param params
	 */
	public static final void entering(String msg, Object... params) {
		if (Logger._PrintStream == null) {
			return;
		}

		final StackTraceElement caller = getCallerStackTraceElement();

		// The message is a MessageFormat pattern: entering("n={0}", 5) prints "ENTERING:
		// pkg.Cls.run: n=5", and params with no matching placeholder are dropped.
		Logger._PrintStream.printf(
			"ENTERING: %s.%s: %s%n",
			caller.getClassName(), caller.getMethodName(),
			MessageFormat.format(msg, params));
	}

	/**
	 * Log method entry given a single object.
	 * 
	 * @param object
	 */
	public static final void entering(final Object object) {
		if (Logger._PrintStream == null) {
			return;
		}

		final StackTraceElement caller = getCallerStackTraceElement();

		// The object is printed with %s, so its toString() appears, and null prints as null.
		Logger._PrintStream.printf(
			"ENTERING: %s.%s: %s%n",
			caller.getClassName(), caller.getMethodName(), object);
	}

	/**
	 * Log method entry.
	 */
	public static final void entering() {
		if (Logger._PrintStream == null) {
			return;
		}

		final StackTraceElement caller = getCallerStackTraceElement();

		Logger._PrintStream.printf("ENTERING: %s.%s%n",
			caller.getClassName(), caller.getMethodName());
	}

	/**
	 * Log a finer message.
	 * 
	 * @param msg
	 * @param params
	 */
	public static final void finer(String msg, Object... params) {
		if (_PrintStream == null) {
			return;
		}

		final StackTraceElement caller = Logger.getCallerStackTraceElement();

		Logger._PrintStream.printf("FINER: %s.%s: %s%n",
			caller.getClassName(), caller.getMethodName(),
			MessageFormat.format(msg, params));
	}

	/**
	 * Log a warning message.
	 * 
	 * @param msg
	 * @param params
	 */
	public static final void warning(String msg, Object... params) {
		if (Logger._PrintStream == null) {
			return;
		}

		final StackTraceElement caller = getCallerStackTraceElement();

		Logger._PrintStream.printf("WARNING: %s.%s: %s%n",
			caller.getClassName(), caller.getMethodName(),
			MessageFormat.format(msg, params));
	}

	/**
	 * Log a severe message (i.e. fatal).
	 * 
	 * @param msg
	 * @param params
	 */
	public static final void severe(String msg, Object... params) {
		if (_PrintStream == null) {
			return;
		}

		final StackTraceElement caller = getCallerStackTraceElement();

		Logger._PrintStream.printf("SEVERE: %s.%s: %s%n",
			caller.getClassName(), caller.getMethodName(),
			MessageFormat.format(msg, params));
	}

	public static final void throwing(Throwable t) {
		if (_PrintStream == null) {
			return;
		}

		final StackTraceElement caller = getCallerStackTraceElement();

		// Logs at the WARNING level with a THROWING marker and the throwable's toString(), without
		// a stack trace; it does not rethrow.
		Logger._PrintStream.printf(
			"WARNING: %s.%s: THROWING: %s%n", caller.getClassName(),
			caller.getMethodName(), t);
	}

	/**
	 * Log method exit.
	 * 
	 * @param result
	 */
	public static final void exiting(Object result) {
		if (_PrintStream == null) {
			return;
		}

		final StackTraceElement caller = getCallerStackTraceElement();

		// result is printed with %s, so a String passed here, such as a message, appears as given.
		Logger._PrintStream.printf(
			"EXITING: %s.%s: RESULT: %s%n", caller.getClassName(),
			caller.getMethodName(), result);
	}

	/**
	 * Log method exit.
	 */
	public static final void exiting() {
		if (_PrintStream == null) {
			return;
		}

		final StackTraceElement caller = Logger.getCallerStackTraceElement();

		Logger._PrintStream.printf("EXITING: %s.%s%n",
			caller.getClassName(), caller.getMethodName());
	}
}
