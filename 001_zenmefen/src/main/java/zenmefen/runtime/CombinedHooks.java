package zenmefen.runtime;

import java.util.Vector;

/**
 * The hooks of one join point combined into one object, kept on the ZenmefenMethod by the Jutta
 * cache. invoke runs exactly the hooks given by init, as ConnectorRegistry.executeHooks does.
 */
public class CombinedHooks {

	private Vector hooks = new Vector();

	/**
	 * @param hooks Vector of CutpointElement instances; the vector itself is not kept.
	 */
	public void init(Vector hooks) {
		this.hooks = (Vector) hooks.clone();
	}

	public Object invoke(ZenmefenMethod method) throws Exception {
		// executeHooks reorders the vector it gets, so each call gets its own copy.
		return ConnectorRegistry.executeHooks((Vector) hooks.clone(), method);
	}
}
