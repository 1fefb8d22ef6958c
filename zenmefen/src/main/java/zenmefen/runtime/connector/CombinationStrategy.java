package zenmefen.runtime.connector;

import zenmefen.runtime.RuntimeContext;

import java.util.Vector;

/**
 * Chooses which of a connector's hooks that apply to a join point are used. The strategies of a
 * connector get, in turn, the hooks the previous one chose.
 */
public interface CombinationStrategy {
	/**
	 * @param hooks Vector of the CutpointElement instances that apply
	 * @return the CutpointElement instances to use
	 */
	public Vector validateCombinations(Vector hooks, RuntimeContext context);
}
