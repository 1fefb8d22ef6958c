package zenmefen.runtime.hotswap1;

import zenmefen.runtime.connector.Connector;
import zenmefen.util.logging.Logger;

/**
 * Stand-in for hot swapping, which would redefine the classes a connector's hooks apply to
 * through the JDI. That needs the JVM to redefine loaded classes, which this runtime cannot do, so
 * each call only tells that hot swapping is not available.
 */
public class HotSwap {

	public static void hotswaptargetClasses(Connector c) {
		Logger.getInstance().showWarning("Hot swapping is not available: the classes of connector " + c.getName() + " are not swapped");
	}

	public static void unhotswaptargetClasses(Connector c) {
		Logger.getInstance().showWarning("Hot swapping is not available: the classes of connector " + c.getName() + " are not swapped back");
	}
}
