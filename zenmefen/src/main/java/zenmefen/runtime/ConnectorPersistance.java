package zenmefen.runtime;

import zenmefen.options.Options;
import zenmefen.runtime.connector.Connector;
import zenmefen.util.logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Applies the stored settings of connectors: their priorities, kept as name=priority lines in the
 * properties file named by Options.getConnectorPersistanceFile().
 */
public class ConnectorPersistance {

	/**
	 * Give a connector its stored priority.
	 *
	 * @return true if the stored priority differed from the connector's and was set
	 */
	public static boolean loadConnector(Connector connector) {
		File file = new File(Options.getConnectorPersistanceFile());
		if (!file.exists())
			return false;
		Properties stored = new Properties();
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				stored.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Logger.getInstance().showDebug(e);
			return false;
		}
		String value = stored.getProperty(connector.getName());
		if (value == null)
			return false;
		int priority = Integer.parseInt(value.trim());
		if (priority == connector.getPriority())
			return false;
		connector.setPriority(priority);
		return true;
	}
}
