package zenmefen.runtime.aspect;

import zenmefen.runtime.ZenmefenMethod;
import zenmefen.runtime.connector.Connector;

/**
 * The base class of hooks. A hook overrides the advice it has; each advice gets the join point,
 * the object the method is called on (null if static) and the arguments. By default the advice
 * does nothing: around proceeds, around_throwing rethrows and around_returning returns the value
 * it got.
 */
public abstract class Cutpoint {

	private Connector connector;

	/**
	 * Does the hook apply to this call? Its advice runs only where it does; the Jutta cache asks on
	 * every call. A hook whose answer changes from call to call is marked DoNotCache, so that a
	 * connector with combination strategies is not cached.
	 */
	public boolean isApplicable(ZenmefenMethod method, Object calledObject, Object[] args) {
		return true;
	}

	public void before(ZenmefenMethod method, Object calledObject, Object[] args) throws Exception {
	}

	public void after(ZenmefenMethod method, Object calledObject, Object[] args) throws Exception {
	}

	public void after_returning(Object returnValue, ZenmefenMethod method, Object calledObject, Object[] args) throws Exception {
	}

	public void after_throwing(Exception exception, ZenmefenMethod method, Object calledObject, Object[] args) throws Exception {
	}

	/**
	 * Runs instead of the method; proceeds with method.invokeZenmeFenMethod().
	 */
	public Object around(ZenmefenMethod method, Object calledObject, Object[] args) throws Exception {
		return method.invokeZenmeFenMethod();
	}

	/**
	 * Runs when the method throws; what it returns is the method's result.
	 */
	public Object around_throwing(Exception exception, ZenmefenMethod method, Object calledObject, Object[] args) throws Exception {
		throw exception;
	}

	/**
	 * Runs when the method returns; what it returns replaces the method's result.
	 */
	public Object around_returning(Object returnValue, ZenmefenMethod method, Object calledObject, Object[] args) throws Exception {
		return returnValue;
	}

	/**
	 * The connector sends its hooks events, e.g. when it is unregistered.
	 */
	public void propertyChange(HookPropertyChangeEvent event) {
	}

	/**
	 * @return the connector this hook was added to
	 */
	public Connector _Zenmefen_getConnector() {
		return connector;
	}

	public void _Zenmefen_setConnector(Connector connector) {
		this.connector = connector;
	}
}
