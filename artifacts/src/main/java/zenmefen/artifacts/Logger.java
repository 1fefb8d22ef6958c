package zenmefen.artifacts;

import org.eclipse.cme.ui.internal.core.CMEEventTrace;

/**
 * All debug output is funneled through this class.
 */
public class Logger {

	/**
	 * Dumps an exception's stack trace.
	 * @param e exception to dump
	 */
	public static void exception(Exception e) {
		// Each part goes through error, so the whole dump reaches stderr as well as the event
		// trace.
		error(e.getMessage());
		error(e.getClass().getName());
		StackTraceElement[] trace= e.getStackTrace();
		
		error("stack trace");
		for (int i=0; i<trace.length; i++) {
			error(trace[i].toString());
		}
	}
	
	/**
	 * Logs a debug message to stdout, with "zenmefen loader debug:" prepended.
	 * @param msg message to print
	 */
	public static void debug(String msg) {
		print("debug", msg);
	}
	
	/**
	 * Logs a TODO message that marks something that needs implementation later, with "zenmefen loader not implemented" prepended.
	 * @param msg message to print
	 */
	public static void notimpl(String msg) {
		print("not implemented", msg);
	}

	/**
	 * Logs an error message that goes to stderr (not stdout like all other debug logs go),
	 * containing the prepended string "zenmefen loader error."
	 * @param msg message to log
	 */
	public static void error(String msg) {
		print("error", msg);
	}
	
	/**
	 * Actually does the printing work for the above methods.
	 * 
	 * @param prefix type of message, i.e. debug, error, notimpl, etc.
	 * @param msg message itself
	 */
	private static void print(String prefix, String msg) {
		// Only the exact prefix "error" goes to stderr; "debug" and "not implemented" go to
		// stdout.
		String print_msg= "zenmefen loader " + prefix + ": " + msg;
		// Every message is also sent to the CME event trace, whichever stream it is printed on.
		CMEEventTrace.event(11, print_msg);
		
		// Use System.err for error, and System.out for other output.
		if (prefix.equals("error")) {
			System.err.println(print_msg);
		} else {
			System.out.println(print_msg);
		}
		
		// Flush both streams so the message shows up right away.
		System.err.flush();
		System.out.flush();
	}
}
