package zenmefen.artifacts.core;

import java.io.File;

/**
 * The plug-in's class: where the plug-in is installed.
 */
public class ZenmefenCmePlugin {

	public static final String FILE_SEPARATOR = File.separator;

	/**
	 * The folder the plug-in is installed in, which holds icons/ (zenmefen.pluginpath, default the
	 * current folder).
	 */
	public static String getPluginPath() {
		return System.getProperty("zenmefen.pluginpath", System.getProperty("user.dir"));
	}
}
