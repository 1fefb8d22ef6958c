package zenmefen.runtime;

import zenmefen.runtime.aspect.Cutpoint;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A <code>ZenmefenMethod</code> is a join point: the original method, the object it is called on
 * (null for a static method), the arguments of the call and whether it is an execution join point.
 * One object serves every call of its join point, so the combined hooks of the Jutta cache are
 * kept on it; woven code sets the called object and arguments of each call.
 */
public class ZenmefenMethod {

	private Method method;
	private Object calledObject;
	private Object[] arguments;
	private boolean execution;

	/**
	 * The Jutta cache of this join point
	 */
	private CombinedHooks combinedHooks = null;
	private boolean doNotCache = false;

	/**
	 * The hooks whose around advice runs around the original method, and the next one to run
	 */
	private Cutpoint[] linkedHooks = new Cutpoint[0];
	private int nextHook = 0;

	public ZenmefenMethod(Method method, Object calledObject, Object[] arguments, boolean execution) {
		this.method = method;
		this.calledObject = calledObject;
		this.arguments = arguments;
		this.execution = execution;
	}

	public Method getMethod() {
		return method;
	}

	public Object getCalledObject() {
		return calledObject;
	}

	public void setCalledObject(Object calledObject) {
		this.calledObject = calledObject;
	}

	public Object[] getArgumentsArray() {
		return arguments;
	}

	public void setArguments(Object[] arguments) {
		this.arguments = arguments;
	}

	public boolean isExecution() {
		return execution;
	}

	public CombinedHooks getCombinedHooks() {
		return combinedHooks;
	}

	public void setCombinedHooks(CombinedHooks combinedHooks) {
		this.combinedHooks = combinedHooks;
	}

	public boolean doNotCache() {
		return doNotCache;
	}

	public void setDoNotCache(boolean doNotCache) {
		this.doNotCache = doNotCache;
	}

	/**
	 * Links the hooks whose around advice runs, outermost first; the next invokeZenmeFenMethod
	 * starts with the first.
	 */
	public void setLinkedHooks(Cutpoint[] hooks) {
		linkedHooks = hooks;
		nextHook = 0;
	}

	/**
	 * Runs the around advice of the next linked hook, or the original method after the last one.
	 * An around advice proceeds by calling this method again.
	 */
	public Object invokeZenmeFenMethod() throws Exception {
		if (nextHook >= linkedHooks.length)
			return invokeOriginalZenmeFenMethod();
		Cutpoint hook = linkedHooks[nextHook++];
		try {
			return hook.around(this, calledObject, arguments);
		} finally {
			// an advice that proceeds again runs the rest of the chain again
			nextHook--;
		}
	}

	/**
	 * Invokes the original method; an exception it throws is thrown as is.
	 */
	public Object invokeOriginalZenmeFenMethod() throws Exception {
		try {
			return method.invoke(calledObject, arguments);
		} catch (InvocationTargetException e) {
			Throwable t = e.getTargetException();
			if (t instanceof Exception)
				throw (Exception) t;
			if (t instanceof Error)
				throw (Error) t;
			throw e;
		}
	}
}
