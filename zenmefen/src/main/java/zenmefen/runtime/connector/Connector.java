package zenmefen.runtime.connector;

import zenmefen.runtime.RuntimeContext;
import zenmefen.runtime.ZenmefenMethod;
import zenmefen.runtime.aspect.Cutpoint;
import zenmefen.runtime.aspect.HookPropertyChangeEvent;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A <code>Connector</code> deploys hooks on the join points whose class.method name matches one of
 * the patterns each hook is added with ('*' matches any run of characters). Its code says which
 * advice of each hook executes, and in what order, as a connector file's statements
 * <code>h.before(); h.after(); h.around();</code> do; a hook that no such statement names
 * executes all its advice, after the named ones.
 */
public class Connector {

	/**
	 * The advice a statement names, with the codes of PCutpointExecution
	 */
	public static final int BEFORE = 0;
	public static final int AFTER = 1;
	public static final int REPLACE = 2;

	private String name;
	private int priority = 0;
	private boolean doNotCache = false;

	/**
	 * The CutpointElements, in the order the hooks were added
	 */
	private Vector hooks = new Vector();
	/**
	 * CutpointElement -> String[] of its patterns
	 */
	private Hashtable patterns = new Hashtable();
	/**
	 * The CutpointExecutionElements the statements name, in statement order
	 */
	private Vector executions = new Vector();
	private Vector combinationStrategies = new Vector();

	public Connector(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Connectors of higher priority have their hooks executed first.
	 */
	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public boolean doNotCache() {
		return doNotCache;
	}

	public void setDoNotCache(boolean doNotCache) {
		this.doNotCache = doNotCache;
	}

	/**
	 * A connector deploys its hooks on classes, unless it is made per instance; such a connector
	 * answers false and is not cached.
	 */
	public boolean adaptOnClasses() {
		return true;
	}

	/**
	 * Add a hook to this connector
	 *
	 * @param hook the hook
	 * @param joinedMethods the class.method patterns of the join points the hook applies to
	 */
	public void addHook(Cutpoint hook, String[] joinedMethods) {
		CutpointElement element = new CutpointElement(hook);
		hooks.addElement(element);
		patterns.put(element, joinedMethods);
		hook._Zenmefen_setConnector(this);
	}

	/**
	 * The statement <code>hook.before()</code>, <code>hook.after()</code> or
	 * <code>hook.around()</code>: that advice of the hook executes, after the advice of that kind
	 * named before. Once named, a hook executes only the advice named.
	 *
	 * @param type BEFORE, AFTER or REPLACE
	 */
	public void addCutpointExecution(Cutpoint hook, int type) {
		CutpointElement element = getElement(hook);
		if (!isNamed(element)) {
			element.getBefore().setExecution(false);
			element.getAfter().setExecution(false);
			element.getReplace().setExecution(false);
		}
		CutpointExecutionElement execution = element.getReplace();
		if (type == BEFORE)
			execution = element.getBefore();
		else if (type == AFTER)
			execution = element.getAfter();
		execution.setExecution(true);
		executions.addElement(execution);
	}

	public void addCombinationStrategy(CombinationStrategy strategy) {
		combinationStrategies.addElement(strategy);
	}

	/**
	 * @return Enumeration of the CutpointElements of this connector
	 */
	public Enumeration getHooks() {
		return hooks.elements();
	}

	public Enumeration getCombinationStrategies() {
		return combinationStrategies.elements();
	}

	/**
	 * Hand an event to each hook of this connector
	 */
	public void firePropertyChangeEvent(HookPropertyChangeEvent event) {
		for (Enumeration e = hooks.elements(); e.hasMoreElements();)
			((CutpointElement) e.nextElement()).getCutpoint().propertyChange(event);
	}

	/**
	 * Find the hooks of this connector that apply to a join point. The same CutpointElement
	 * objects are returned each time; their execution numbers are counted from startID.
	 *
	 * @param anInstance the object that is invoking the method (null if static)
	 * @param context the join point
	 * @param aZenmefenMethod the join point
	 * @param startID the first execution number of this connector
	 * @param forJutta whether the hooks are looked up for the jutta cache, which asks each hook's
	 *            isApplicable on every call; otherwise a hook whose isApplicable is false is left out
	 * @return Vector of the CutpointElements that apply, as the combination strategies chose them
	 */
	public Vector findCutpointForMethod(Object anInstance, RuntimeContext context, ZenmefenMethod aZenmefenMethod, int startID, boolean forJutta) {
		int number = startID;
		for (Enumeration e = executions.elements(); e.hasMoreElements();)
			((CutpointExecutionElement) e.nextElement()).setExecutionNumber(number++);
		Vector result = new Vector();
		for (Enumeration e = hooks.elements(); e.hasMoreElements();) {
			CutpointElement element = (CutpointElement) e.nextElement();
			if (!isNamed(element)) {
				element.getBefore().setExecutionNumber(number);
				element.getAfter().setExecutionNumber(number);
				element.getReplace().setExecutionNumber(number);
				number++;
			}
			String[] joinedMethods = (String[]) patterns.get(element);
			for (int i = 0; i < joinedMethods.length; i++) {
				if (matches(joinedMethods[i], context.getJoinedMethod())) {
					if (forJutta || element.getCutpoint().isApplicable(aZenmefenMethod, aZenmefenMethod.getCalledObject(), aZenmefenMethod.getArgumentsArray()))
						result.addElement(element);
					break;
				}
			}
		}
		for (Enumeration e = combinationStrategies.elements(); e.hasMoreElements();)
			result = ((CombinationStrategy) e.nextElement()).validateCombinations(result, context);
		return result;
	}

	private CutpointElement getElement(Cutpoint hook) {
		for (Enumeration e = hooks.elements(); e.hasMoreElements();) {
			CutpointElement element = (CutpointElement) e.nextElement();
			if (element.getCutpoint() == hook)
				return element;
		}
		throw new IllegalArgumentException("hook " + hook.getClass().getName() + " is not added to connector " + name);
	}

	private boolean isNamed(CutpointElement element) {
		return executions.contains(element.getBefore()) || executions.contains(element.getAfter()) || executions.contains(element.getReplace());
	}

	/**
	 * Does the name match the pattern, in which '*' matches any run of characters?
	 */
	private static boolean matches(String pattern, String name) {
		int star = pattern.indexOf('*');
		if (star == -1)
			return pattern.equals(name);
		if (!name.startsWith(pattern.substring(0, star)))
			return false;
		String rest = pattern.substring(star + 1);
		for (int i = star; i <= name.length(); i++) {
			if (matches(rest, name.substring(i)))
				return true;
		}
		return false;
	}
}
