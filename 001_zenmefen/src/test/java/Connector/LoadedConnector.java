package Connector;

import zenmefen.runtime.ConnectorRegistry;
import zenmefen.runtime.connector.Connector;

/**
 * A connector class for ConnectorRegistry.load to find in a Connector folder.
 */
public class LoadedConnector {
	public static void load(String path) {
		ConnectorRegistry.registerConnector(new Connector("LoadedConnector"));
	}
}
