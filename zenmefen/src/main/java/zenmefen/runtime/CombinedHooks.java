package zenmefen.runtime;

import zenmefen.runtime.connector.CutpointElement;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The hooks of one join point combined into one object, kept on the ZenmefenMethod by the Jutta
 * cache. invoke runs the hooks given by init that apply to the call, as ConnectorRegistry.executeHooks
 * does, in the order of the lookup that gave them.
 */
public class CombinedHooks {

	private Vector hooks = new Vector();

	/**
	 * @param hooks Vector of CutpointElement instances; copies are kept, as later lookups renumber
	 *            the connectors' elements.
	 */
	public void init(Vector hooks) {
		this.hooks = new Vector();
		for (Enumeration e = hooks.elements(); e.hasMoreElements();)
			this.hooks.addElement(((CutpointElement) e.nextElement()).copy());
	}

	public Object invoke(ZenmefenMethod method) throws Exception {
		// executeHooks reorders the vector it gets, so each call gets its own.
		Vector applicable = new Vector();
		for (Enumeration e = hooks.elements(); e.hasMoreElements();) {
			CutpointElement element = (CutpointElement) e.nextElement();
			if (element.getCutpoint().isApplicable(method, method.getCalledObject(), method.getArgumentsArray()))
				applicable.addElement(element);
		}
		return ConnectorRegistry.executeHooks(applicable, method);
	}
}
