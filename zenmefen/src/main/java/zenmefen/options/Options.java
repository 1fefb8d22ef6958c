package zenmefen.options;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.StringTokenizer;

/**
 * The framework's settings. Each is read from a system property, with a default when the property
 * is not set; the README lists them.
 */
public class Options {

	public static final String PATH_SEPARATOR = File.pathSeparator;

	private static boolean systemExitAllowed = true;
	private static boolean systemExitException = false;
	private static ExtendableClassLoader classLoader = new ExtendableClassLoader();

	/**
	 * A class loader that also looks in every folder added to it.
	 */
	private static class ExtendableClassLoader extends URLClassLoader {
		ExtendableClassLoader() {
			super(new URL[0], Options.class.getClassLoader());
		}
		protected void addURL(URL url) {
			super.addURL(url);
		}
	}

	private static String get(String name, String defaultValue) {
		return System.getProperty(name, defaultValue);
	}

	/**
	 * Is the Jutta cache of combined hooks used (zenmefen.jutta, default true)?
	 */
	public static boolean isJuttaEnabled() {
		return Boolean.valueOf(get("zenmefen.jutta", "true")).booleanValue();
	}

	public static void setIsJuttaEnabled(boolean enabled) {
		System.setProperty("zenmefen.jutta", String.valueOf(enabled));
	}

	/**
	 * Initial size of the Jutta cache (zenmefen.jutta.cachesize, default 100).
	 */
	public static int getJuttaCacheSize() {
		return Integer.parseInt(get("zenmefen.jutta.cachesize", "100"));
	}

	/**
	 * Are changed classes hot swapped through the JDI (zenmefen.hotswap, default false)?
	 */
	public static boolean doHotSwapJDI() {
		return Boolean.valueOf(get("zenmefen.hotswap", "false")).booleanValue();
	}

	/**
	 * Milliseconds between two loads of connectors (zenmefen.connector.loadinterval, default 2000):
	 * -1 never loads them, 0 loads them once at start.
	 */
	public static int getConnectorLoadInterval() {
		return Integer.parseInt(get("zenmefen.connector.loadinterval", "2000"));
	}

	/**
	 * The folders whose Connector folder holds connectors (zenmefen.connector.loadpath, default
	 * the class path).
	 */
	public static String getConnectorLoadPath() {
		return get("zenmefen.connector.loadpath", System.getProperty("java.class.path"));
	}

	/**
	 * The properties file that stores connector priorities as name=priority
	 * (zenmefen.connector.persistence, default connectors.properties in the current folder).
	 */
	public static String getConnectorPersistanceFile() {
		return get("zenmefen.connector.persistence", "connectors.properties");
	}

	/**
	 * Is debug output shown (zenmefen.debug, default false)?
	 */
	public static boolean showDebugOutput() {
		return Boolean.valueOf(get("zenmefen.debug", "false")).booleanValue();
	}

	/**
	 * The folder the framework is installed in, which holds icons/ (zenmefen.installpath, default
	 * the current folder).
	 */
	public static String getInstallPath() {
		return get("zenmefen.installpath", System.getProperty("user.dir"));
	}

	/**
	 * Adds a folder to the folders loadClass looks in.
	 */
	public static void addSinglePathToClassPath(String path) {
		try {
			classLoader.addURL(new File(path).toURI().toURL());
		} catch (MalformedURLException e) {
			zenmefen.util.logging.Logger.getInstance().showDebug(e);
		}
	}

	/**
	 * Loads a class from the class path, a folder of the connector load path or a folder given to
	 * addSinglePathToClassPath.
	 */
	public static Class loadClass(String name) throws ClassNotFoundException {
		StringTokenizer tokenizer = new StringTokenizer(getConnectorLoadPath(), PATH_SEPARATOR);
		while (tokenizer.hasMoreTokens())
			addSinglePathToClassPath(tokenizer.nextToken());
		return Class.forName(name, true, classLoader);
	}

	public static void setSystemExitAllowed(boolean allowed) {
		systemExitAllowed = allowed;
	}

	public static void setSystemExitException(boolean throwException) {
		systemExitException = throwException;
	}

	/**
	 * Exits with the given status while exiting is allowed. When it is not, throws an unchecked
	 * exception if setSystemExitException(true) was called, else returns.
	 */
	public static void exit(int status) {
		if (systemExitAllowed)
			System.exit(status);
		if (systemExitException)
			throw new IllegalStateException("exit(" + status + ")");
	}
}
