package zenmefen.runtime;

import java.util.Vector;

/**
 * Chooses the connectors whose hooks are looked up at a join point. Strategies registered with
 * the ConnectorRegistry get, in turn, the connectors the previous one chose.
 */
public interface ConnectorCombinationStrategy {
	/**
	 * @param connectors Vector of Connector instances, highest priority first
	 * @return the connectors to use, in the order to use them
	 */
	public Vector validateCombinations(Vector connectors, RuntimeContext context);
}
