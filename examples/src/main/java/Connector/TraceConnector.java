package Connector;

import example.TraceHook;
import zenmefen.runtime.ConnectorRegistry;
import zenmefen.runtime.connector.Connector;

/**
 * The connector ConnectorRegistry loads from this Connector folder: it deploys a TraceHook on
 * deposit and withdraw of example.Account, but not on getBalance.
 */
public class TraceConnector {

	/**
	 * @param path the absolute path of this class file
	 */
	public static void load(String path) {
		Connector connector = new Connector("TraceConnector");
		connector.addHook(new TraceHook(), new String[]{"example.Account.deposit", "example.Account.withdraw"});
		ConnectorRegistry.registerConnector(connector);
	}
}
