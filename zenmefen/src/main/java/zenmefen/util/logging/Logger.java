package zenmefen.util.logging;

import zenmefen.options.Options;

/**
 * Shows the framework's messages: output on standard output, warnings and errors on standard
 * error, debug messages only when Options.showDebugOutput() is on.
 */
public class Logger {
	private static Logger instance = new Logger();

	public static Logger getInstance() {
		return instance;
	}

	public void showOutput(String message) {
		System.out.println(message);
	}

	public void showWarning(String message) {
		System.err.println(message);
	}

	/**
	 * Prints a message, or an error object such as a CompileError by its toString.
	 */
	public void showError(Object error) {
		System.err.println(error);
	}

	public void showDebug(String message) {
		if (Options.showDebugOutput())
			System.out.println(message);
	}

	public void showDebug(Throwable t) {
		if (Options.showDebugOutput())
			t.printStackTrace();
	}
}
