package zenmefen.runtime;

import zenmefen.options.Options;

/**
 * Loads connectors from the Connector folders every Options.getConnectorLoadInterval()
 * milliseconds, and at once when interrupted.
 */
class LoadThread extends Thread {

	LoadThread() {
		super("ZenmeFen connector loader");
		setDaemon(true);
	}

	public void run() {
		while (true) {
			try {
				sleep(Options.getConnectorLoadInterval());
			} catch (InterruptedException e) {
				// forced load
			}
			ConnectorRegistry.load();
		}
	}
}
