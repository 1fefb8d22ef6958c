package zenmefen.runtime;

import zenmefen.options.Options;
import zenmefen.runtime.aspect.Cutpoint;
import zenmefen.runtime.aspect.HookHelper;
import zenmefen.runtime.aspect.HookPropertyChangeEvent;
import zenmefen.runtime.aspect.StatefulAspect;
import zenmefen.runtime.cache.CombinedHooksFactory;
import zenmefen.runtime.connector.CombinationStrategy;
import zenmefen.runtime.connector.Connector;
import zenmefen.runtime.connector.CutpointElement;
import zenmefen.runtime.hotswap1.HotSwap;
import zenmefen.runtime.inline.InlineCompiler;
import zenmefen.util.logging.Logger;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

/**
 * A <code>ConnectorRegistry</code> takes care of the findCutpointForMethod of connectors and the adaption
 * of the original application to the hooks of the connectors. Furthermore it contains code for dynamically
 * loading connectors and handles precaching of hooks to speed-up execution (JUTTA cache).
 */
public class ConnectorRegistry {

	/**
	 * The registered connectors
	 */
	private static Vector connectors = new Vector();

	/**
	 * Guarded by synchronizing on the vector itself.
	 */
	private static Vector listeners = new Vector();
	private static Thread loadThread;

	/**
	 * Applied in registration order to the sorted connector copy in findCutpointForMethod.
	 */
	private static Vector combinations = new Vector(); // connector combination strategies
    private static long notCount = 0;

	/**
	 * Flag to indicate whether there are any connectors registered
	 */
	private static boolean noConnectors = true;
	/**
	 * The ZenmefenMethods whose combined hooks are currently cached
	 */
	private static Vector cache = new Vector(); // jutta cache
	/**
	 * A hashtable where the used combinedHooks are saved
	 */
	private static Hashtable cachedItems = new Hashtable();

	private static Set threadContext = new HashSet();

	/**
	 * The NULL combinedHooks (see pattern "NULL object")
	 */
	private final static CombinedHooks EMPTY_COMBINED_HOOKS = new CombinedHooks() {
		// Null object for join points with no matching hooks: only the original method runs.
		// isAdapted compares against this instance by identity.
		public Object invoke(ZenmefenMethod method) throws Exception {
			return method.invokeOriginalZenmeFenMethod();
		}

		public void init(Vector v) {
		}
	};

	private final static Comparator CONNECTOR_COMPARATOR = new ConnectorComparator();

	/**
	 * Must stay declared above the static block: static initializers run in textual order, and
	 * load() in that block reads this array.
	 */
	private static final File[] classpathArray = initClasspath();

	/**
	 * While set, isAdaptedAndThreadFlag reports every method as not adapted; the static block
	 * clears it after initialization.
	 */
	static boolean threadflag = false;

	static {
		if (Options.isJuttaEnabled()) {
			// Vector(int) only sets the initial capacity, so more methods than the configured size
			// can still be cached.
			cache = new Vector(Options.getJuttaCacheSize());
			if (!Options.doHotSwapJDI())
				Logger.getInstance().showOutput("--- ZenmeFen Jutta system activated ---");
		} else
			if (!Options.doHotSwapJDI())
				Logger.getInstance().showOutput("--- ZenmeFen Jutta system NOT activated ---");

		// A negative interval skips loading entirely, 0 loads once at startup with no background
		// thread, and a positive value also starts LoadThread.
		if (Options.getConnectorLoadInterval() > -1) {
			load();
			checkPersistance();
		}
		if (Options.getConnectorLoadInterval() > 0) {
			loadThread = new LoadThread();
			loadThread.start();
		} else {
			Logger.getInstance().showWarning("Automatic Connector loading disabled");
		}
		if (Options.showDebugOutput())
			Logger.getInstance().showOutput("ZENMEFEN DEBUG: System initialized");
		threadflag = false;
	}

	private ConnectorRegistry() {
	}

	/**
	 * Restart the automatic connector loader
	 */
	public static void restartLoadThread() {
		// Requires a load thread, which exists only when the connector load interval is positive.
		loadThread.stop();
		loadThread = new LoadThread();
		loadThread.start();
	}

	/**
	 * Always removes element 0 because each unregistration shrinks the vector; hooks get no
	 * property change event. An exception ends the loop, leaving later connectors registered.
	 */
	public static void quit() {
		try {
			if (loadThread != null)
				loadThread.stop();
			while (connectors.size() > 0) {
				unRegisterConnector((Connector) connectors.elementAt(0),false);
			}
		} catch (Exception ex) {
			Logger.getInstance().showDebug("Exception occured during killAll: " + ex.getMessage());
		}
	}

	/**
	 * Invalidate the jutta cache and recompute the cachability of every connector.
	 */
	protected static void invalidateCache() {
		if (Options.showDebugOutput())
			Logger.getInstance().showOutput("ZENMEFEN DEBUG: invalidating cache...");
		// Clearing the combined hooks and doNotCache makes the next executeTrap of each cached
		// method redo the lookup. cachedItems is left as is, so generated combined hooks stay
		// reusable.
		Enumeration enu = cache.elements();
		while (enu.hasMoreElements()) {
			ZenmefenMethod method = (ZenmefenMethod) enu.nextElement();
			method.setDoNotCache(false);
			method.setCombinedHooks(null);
		}
		cache.removeAllElements();
		synchronized (connectors) {
			for (Iterator i = connectors.iterator(); i.hasNext();) {
				Connector connector = (Connector) i.next();
				compCachable(connector);
			}
		}
	}

	/**
	 * Execute the Vector of hooks. The replace hooks are linked into the
	 * <code><b>ZenmefenMethod</b></code> object before the original method is invoked;
	 * around_throwing and around_returning advices may replace the thrown exception
	 * or the returned value.
	 *
	 * @param hooks Vector of CutpointElement instances.
	 * @param originalMethod Warp the reflection method handle of the original method.
	 */

	protected static Object executeHooks(Vector hooks, ZenmefenMethod originalMethod) throws Exception {

		Object output = null;
		// Sorting by replace number first makes the linked hooks, and the around_throwing and
		// around_returning lists, follow replace order. The caller's vector is reordered in place.
		VectorSorter.sort(hooks, new CutpointReplaceComparator());
		Vector linkedHooks = new Vector();
		for (int i = 0; i < hooks.size(); i++) { // collect the replace hooks
			CutpointElement cutpointElement = (CutpointElement) hooks.elementAt(i);
			if (cutpointElement.getReplace().getExecution()) {
				linkedHooks.add(cutpointElement.getCutpoint());
			}
		}
		Cutpoint[] linkedHooksArray = new Cutpoint[linkedHooks.size()];
		linkedHooks.toArray(linkedHooksArray);
		Vector aroundThrowing = new Vector();
		Vector aroundReturning = new Vector();
		for (int i = 0; i < linkedHooksArray.length; i++) {
			Cutpoint cp = linkedHooksArray[i];
			if (HookHelper.definesAdvice(cp, "around_throwing"))
				aroundThrowing.add(cp);
			if (HookHelper.definesAdvice(cp, "around_returning"))
				aroundReturning.add(cp);
		}
		VectorSorter.sort(hooks, new CutpointBeforeComparator());
		for (int i = 0; i < hooks.size(); i++) { //do the before
			CutpointElement cutpoint = (CutpointElement) hooks.elementAt(i);
			if (cutpoint.getBefore().getExecution())
				cutpoint.getCutpoint().before(originalMethod, originalMethod.getCalledObject(), originalMethod.getArgumentsArray());
		}
		// store the linked hooks in the join point
		originalMethod.setLinkedHooks(linkedHooksArray);

		try { //invoke original
			try {
				output = originalMethod.invokeZenmeFenMethod();
			} catch (Exception e) {
				Exception ex = e;
				// The first around_throwing in replace order that returns supplies the output and
				// ends the chain; one that throws hands its exception to the next. With A, B, C: A
				// throws X, B returns r, so output is r and C never runs. The last one is called
				// outside the try, so its exception propagates.
				for (int i = 0; i < aroundThrowing.size(); i++) {
					Cutpoint cutpoint = (Cutpoint) aroundThrowing.elementAt(i);
					if (i == aroundThrowing.size() - 1)
						//last aroundThrowing
						output = cutpoint.around_throwing(ex, originalMethod, originalMethod.getCalledObject(), originalMethod.getArgumentsArray());
					else
						try {
							output = cutpoint.around_throwing(ex, originalMethod, originalMethod.getCalledObject(), originalMethod.getArgumentsArray());
							break;
						} catch (Exception ex2) {
							ex = ex2;
						}
				}
				// With no around_throwing advice the original exception is rethrown unchanged.
				if (aroundThrowing.size() == 0)
					// no around_throwing advice to handle it
					throw ex;
			}
		} catch (Exception ex) { //do the after throwing
			// Runs after_throwing for every hook with after execution and skips around_returning.
			// Exceptions from before advice are outside this try and get no after_throwing.
			VectorSorter.sort(hooks, new CutpointAfterComparator());
			for (int i = 0; i < hooks.size(); i++) {
				CutpointElement cutpoint = (CutpointElement) hooks.elementAt(i);
				if (cutpoint.getAfter().getExecution())
					cutpoint.getCutpoint().after_throwing(ex, originalMethod, originalMethod.getCalledObject(), originalMethod.getArgumentsArray());
			}
			throw ex; // throw
		}
		// from the last to the first aroundReturning we proceed.
		for (int i = aroundReturning.size() - 1; i >= 0; i--) {
			Cutpoint cutpoint = (Cutpoint) aroundReturning.elementAt(i);
			output = cutpoint.around_returning(output, originalMethod, originalMethod.getCalledObject(), originalMethod.getArgumentsArray());
		}
		// On normal return each hook runs after, then after_returning, in after order;
		// after_returning sees the output of all around_returning advice.
		VectorSorter.sort(hooks, new CutpointAfterComparator());
		for (int i = 0; i < hooks.size(); i++) { //do the after
			CutpointElement cutpoint = (CutpointElement) hooks.elementAt(i);
			if (cutpoint.getAfter().getExecution()) {
				cutpoint.getCutpoint().after(originalMethod, originalMethod.getCalledObject(), originalMethod.getArgumentsArray());
				cutpoint.getCutpoint().after_returning(output, originalMethod, originalMethod.getCalledObject(), originalMethod.getArgumentsArray());
			}
		}
		return output;
	}

	/**
	 * Add a cached item to the list of cachedItems
	 */
	protected static void addToCachedItems(Vector result, CombinedHooks cached) {
		cachedItems.put(result, cached);
	}

	/**
	 * Get a cached item form the list of cachedItems
	 */
	protected static CombinedHooks getCachedItem(Vector result) {
		// Keys match only on equal size and identical elements in the same order, so the same
		// hooks in a different order miss.
		Enumeration keys = cachedItems.keys();
		while (keys.hasMoreElements()) {
			Vector res = (Vector) keys.nextElement();
			boolean matched = true;
			if (result.size() != res.size())
				continue;
			Enumeration enu = res.elements(), otherEnum = result.elements();
			while (enu.hasMoreElements()) {
				if (enu.nextElement() != otherEnum.nextElement()) {
					matched = false;
					break;
				}
			}
			if (matched)
				return (CombinedHooks) cachedItems.get(result);
		}
		return null;
	}

	/**
	 * Get all hooks from registered connectors
	 *
	 * @return Enumeration of hooks connected to this connector registry
	 */
	protected static Enumeration allHooks() {
		// Copies under the connectors lock so the enumeration is unaffected by later
		// registrations.
		Vector res = new Vector();
		synchronized (connectors) {
			for (Iterator i = connectors.iterator(); i.hasNext();) {
				Connector c = (Connector) i.next();
				Enumeration enu = c.getHooks();
				while (enu.hasMoreElements())
					res.addElement(enu.nextElement());
			}

		}
		return res.elements();
	}

	/**
	 * Execute the trap hook for this method.
	 * Two different cases exist:
	 * - jutta: the combined hooks are cached in the ZenmefenMethod for fast access
	 * - traditional: all available hooks are executed
	 *
	 * @param  aMethod the definer class.method joined pair form of the original joined method
	 * @param  anInstance the object that holds the invoked method (null if static method)
	 * @param  aZenmefenMethod ZenmefenMethod which knows all about the target method (or field) that is executed
	 * @return The return value of the joinpoint
	 */
	public static Object executeTrap(String aMethod, Object anInstance, ZenmefenMethod aZenmefenMethod) throws Exception {

		if (Options.isJuttaEnabled()) {
			CombinedHooks combinedAspects = aZenmefenMethod.getCombinedHooks();
			if (combinedAspects == null) {
				// Methods marked not cachable repeat the full lookup on every call.
				if (aZenmefenMethod.doNotCache()) { // not cachable: execute the hooks directly
					Vector result = findCutpointForMethod(aMethod, anInstance, aZenmefenMethod, false);
					return executeHooks(result, aZenmefenMethod);
				}

				// This jutta lookup only decides cachability; if it fails, the method is added to
				// cache so invalidateCache can reset its flag, and the hooks are looked up again
				// without the jutta flag.
				Vector result = findCutpointForMethod(aMethod, anInstance, aZenmefenMethod, true);
				if (!isCachable(result)) {
					cache.add(aZenmefenMethod);
					aZenmefenMethod.setDoNotCache(true);
					result = findCutpointForMethod(aMethod, anInstance, aZenmefenMethod, false);
					return executeHooks(result, aZenmefenMethod);
				}

				// Nothing matches: the null object is stored, so later calls run only the original
				// method.
				if (result.size() == 0) {
					combinedAspects = EMPTY_COMBINED_HOOKS;
					cache.add(aZenmefenMethod);
					aZenmefenMethod.setCombinedHooks(combinedAspects);
				} else if (InlineCompiler.getDefault().inlineCompile(result, aZenmefenMethod)) {
					// inline compilation done.
					result = findCutpointForMethod(aMethod, anInstance, aZenmefenMethod, false);
					// Successful inline compilation stores nothing on the method; the hooks are
					// looked up again without the jutta flag and executed.
					return executeHooks(result, aZenmefenMethod);
				} else {
					//look if the cached items already contains a necessary precompiled block
					combinedAspects = getCachedItem(result);
					if (combinedAspects == null) {
						try {
							combinedAspects = CombinedHooksFactory.getDefault().generateCachedAspectJavassist(result, aZenmefenMethod);
							addToCachedItems(result, combinedAspects);
						} catch (Exception ex) {
							System.err.println(ex.getMessage());
							ex.printStackTrace();
							Logger.getInstance().showError("ZenmeFen SYSTEM ERROR: Caching aspects failed, executing the old fashioned way...");
							// Nothing is stored on failure, so the next call tries generation
							// again.
							return executeHooks(result, aZenmefenMethod);
						}
					}
					// Recorded in cache so invalidateCache can clear the stored combined hooks.
					cache.add(aZenmefenMethod);
					aZenmefenMethod.setCombinedHooks(combinedAspects);
				}
			}

			return combinedAspects.invoke(aZenmefenMethod);
		}

		// Without Jutta every call looks up and executes all hooks.
		Vector result = findCutpointForMethod(aMethod, anInstance, aZenmefenMethod);
		return executeHooks(result, aZenmefenMethod);

	}

	/**
	 * Method to check if hooks are cachable before storing in cache
	 *
	 * @param  hooks Enumeration of hooks
	 * @return true if all the items are cachable
	 */
	protected static boolean isCachable(Vector hooks) {
		// An empty vector counts as cachable.
		for (Enumeration enu = hooks.elements(); enu.hasMoreElements();) {
			CutpointElement cpe = (CutpointElement) enu.nextElement();
			Cutpoint cp = cpe.getCutpoint();
			if (cp._Zenmefen_getConnector().doNotCache())
				return false;
		}
		return true;
	}

	/**
	 * Compute if a connector is cachable.
	 * A connector is not cachable when it is non-static (via adaptOnClasses), when a combination strategy implements
	 * the DoNotCache interface, when a hook element implements DoNotCache, or when a cutpoint implementing
	 * DoNotCache or StatefulAspect is combined with a combination strategy.
	 *
	 * @param  c The connector that needs to be checked
	 */
	protected static void compCachable(Connector c) {
		// The first reason found wins, sets doNotCache and returns, so one warning at most is
		// logged. A StatefulAspect or DoNotCache cutpoint is only a problem when the connector has
		// combination strategies.
		if (!c.adaptOnClasses()) {
			Logger.getInstance().showWarning("connector " + c.getName() + " is not cachable (non-static), Jutta system is not activated");
			c.setDoNotCache(true);
			return;
		}
		Enumeration hooks = c.getHooks();
		while (hooks.hasMoreElements()) {
			CutpointElement cpe = (CutpointElement) hooks.nextElement();
			Cutpoint cp = cpe.getCutpoint();
			if (cp instanceof StatefulAspect || cp instanceof DoNotCache) {
				if (c.getCombinationStrategies().hasMoreElements()) {
					Logger.getInstance().showWarning("hook " + cp.getClass().getName() + " is not cachable (dynamic condition in combination with combination strategy), Jutta system is not activated for connector " + c.getName());
					c.setDoNotCache(true);
					return;
				}
			}
			if (cpe instanceof DoNotCache) {
				Logger.getInstance().showWarning("hook " + cp.getClass().getName() + " is not cachable, Jutta system is not activated for connector " + c.getName());
				c.setDoNotCache(true);
				return;
			}
		}
		Enumeration combStrats = c.getCombinationStrategies();
		while (combStrats.hasMoreElements()) {
			CombinationStrategy strategy = (CombinationStrategy) combStrats.nextElement();
			if (strategy instanceof DoNotCache) {
				Logger.getInstance().showWarning("combination strategy " + strategy.getClass().getName() + " is not cachable, Jutta system is not activated for connector " + c.getName());
				c.setDoNotCache(true);
				return;
			}
		}
		// Resets the flag, so a connector that qualifies again becomes cachable.
		c.setDoNotCache(false);
	}

	/**
	 * Find all cutpoints for an arbitrary method
	 *
	 * @param  aJoinedMethod the class.method joined pair of the original joined method
	 * @param  anInstance the object that is invoking the method (null is static method)
	 * @param  aZenmefenMethod ZenmefenMethod which knows all about the target method (or field) that is executed
	 * @return A (not hierarchical sorted) Vector of the matching hooks of all connectors
	 */
	public static Vector findCutpointForMethod(String aJoinedMethod, Object anInstance, ZenmefenMethod aZenmefenMethod) {
		return findCutpointForMethod(aJoinedMethod, anInstance, aZenmefenMethod, false);
	}

	/**
	 * Method to find the hooks for the given JoinPoint.
	 *
	 * @param aJoinedMethod The joined pair of the original joined method (class.method)
	 * @param anInstance The object that is invoking the method (null if static)
	 * @param aZenmefenMethod The ZenmefenMethod which is the VM-type representation of a ZenmeFen joinpoint.
	 * @param forJutta Flag passed to the connectors when looking up hooks for the jutta cache.
	 *
	 * @return Vector of the matching hooks
	 */
	public static Vector findCutpointForMethod(String aJoinedMethod, Object anInstance, ZenmefenMethod aZenmefenMethod, boolean forJutta) {
		// The whole lookup holds the connectors lock. context2 goes only to the connector
		// combination strategies; context goes only to the connectors.
		synchronized (connectors) {
			Vector result = new Vector();
			if (connectors.size() == 0)
				return result;
			// create a RuntimeContext -> to be passed through all CombinationStrategies
			RuntimeContext context = new RuntimeContext(aJoinedMethod, aZenmefenMethod, aZenmefenMethod.isExecution());
			RuntimeContext context2 = new RuntimeContext(aJoinedMethod, aZenmefenMethod, aZenmefenMethod.isExecution());
			int startID = 0;
			Enumeration i;
			// loop through all connectors
			Vector connectorsCopy = getConnectorsVector();
			// Sorting the clone leaves the registration order of connectors untouched.
			Collections.sort(connectorsCopy, CONNECTOR_COMPARATOR);
			for (i = combinations.elements(); i.hasMoreElements();) {
				ConnectorCombinationStrategy c = (ConnectorCombinationStrategy) i.nextElement();
				connectorsCopy = c.validateCombinations(connectorsCopy, context2);
			}
			for (i = connectorsCopy.elements(); i.hasMoreElements();) {
				Connector connector = (Connector) i.nextElement();
				Vector found = connector.findCutpointForMethod(anInstance, context, aZenmefenMethod, startID, forJutta);
				if (found != null)
					addAll(result, found);
				// Each connector gets its own block of 10001 IDs: the first starts at 0, the
				// second at 10001, the third at 20002.
				startID += 10001;
			}

			if (Options.showDebugOutput()) {
				System.out.println("ZENMEFEN DEBUG: joinpoint encountered " + aJoinedMethod);
				String test = "ZENMEFEN DEBUG: matching hooks = ";
				Enumeration j = result.elements();
				if (!j.hasMoreElements())
					test += "NONE";
				while (j.hasMoreElements()) {
					Object next = j.nextElement();
					if (next instanceof CutpointElement) {
						CutpointElement element = (CutpointElement) next;
						test += element.getCutpoint().getClass().getName() + element.getBefore().getExecutionNumber() + " ";
					} else
						test += next.getClass().getName() + " ";
				}
				System.out.println(test);
			}
			return result;
		}
	}

	/**
	 * Some Vector-specific functions...
	 */
	protected static void addAll(Vector v, Vector toAdd) {
		// Appends in order, keeping the connector's hook order.
		for (Enumeration e = toAdd.elements(); e.hasMoreElements();)
			v.addElement(e.nextElement());
	}

	/**
	 * Add a connector combination strategy to the connector registry
	 *
	 * @param c A connector combination strategy
	 */
	public static void addConnectorCombinationStrategy(ConnectorCombinationStrategy c) {
		combinations.addElement(c);
		// The event invalidates the cache first; a DoNotCache strategy then turns Jutta off
		// globally, and removing it does not turn Jutta back on.
		ConnectorRegistry.fireConnectorRegistryChanged(new CRChangeEvent(3, c));

		if (c instanceof DoNotCache) {
			Options.setIsJuttaEnabled(false);
			Logger.getInstance().showOutput("ZenmeFen Warning: non cachable connector combination strategy detected, Jutta system is disabled...");
		}
	}

	/**
	 * Remove a connector combination strategy from the connector registry
	 *
	 * @param c A connector combination strategy
	 */
	public static void removeConnectorCombinationStrategy(ConnectorCombinationStrategy c) {
		combinations.removeElement(c);
		ConnectorRegistry.fireConnectorRegistryChanged(new CRChangeEvent(4, c));
	}

	/**
	 * Add a connectorRegistry listener to the connector registry
	 *
	 * @param l A connectorRegistry listener
	 */
	public static void addConnectorRegistryListener(ConnectorRegistryListener l) {
		synchronized (listeners) {
			listeners.addElement(l);
		}
	}

	/**
	 * Remove a connectorRegistry listener from the connector registry
	 *
	 * @param l A connectorRegistry listener
	 */
	public static void removeConnectorRegistryListener(ConnectorRegistryListener l) {
		synchronized (listeners) {
			listeners.removeElement(l);
		}
	}

	/**
	 * Notify connectorRegistry listeners that the connector registry changed
	 *
	 * @param event The change event
	 */
	protected static void fireConnectorRegistryChanged(CRChangeEvent event) {
		{
			// Event codes used in this class: 0 registered, 1 unregistered, 2 persistence loaded,
			// 3 strategy added, 4 strategy removed, 5 reordered. Listeners run before the cache is
			// invalidated.
			synchronized (listeners) {
				for (Enumeration i = listeners.elements(); i.hasMoreElements();) {
					ConnectorRegistryListener l = (ConnectorRegistryListener) i.nextElement();
					l.registryChanged(event);
				}
			}
			if (Options.isJuttaEnabled()) {
				invalidateCache();
			}
		}
	}

	/**
	 * Register a connector with the connector registry
	 *
	 * @param c The connector to be registered
	 */
	public static void registerConnector(Connector c) {
		synchronized (connectors) {
			// A connector already present (by equals) is ignored and fires no event.
			if (!connectors.contains(c)) {
				connectors.add(c);
				// Cleared before the event so isAdapted already reports true while listeners run.
				noConnectors = false;
				fireConnectorRegistryChanged(new CRChangeEvent(0, c));
				if (Options.doHotSwapJDI())
					HotSwap.hotswaptargetClasses(c);
			}
		}
	}

	/**
	 * Unregister a connector with the connector registry
	 *
	 * @param c The connector to be unregistered
	 */
	public static void unRegisterConnector(Connector c) {
		unRegisterConnector(c, true);
	}

	/**
	 * Unregister a connector with the connector registry
	 *
	 * @param c The connector to be unregistered
	 * @param notifyAspects If set to true, the hooks of the connector are notified
	 */
	public static void unRegisterConnector(Connector c, boolean notifyAspects) {
		synchronized (connectors) {
			// Events and notifications are sent even if the connector was not registered.
			connectors.remove(c);
			fireConnectorRegistryChanged(new CRChangeEvent(1, c));

			if (connectors.size() == 0)
				noConnectors = true;
			if (Options.doHotSwapJDI())
				HotSwap.unhotswaptargetClasses(c);

			if (notifyAspects)
				c.firePropertyChangeEvent(new HookPropertyChangeEvent(4));
		}
	}

	public static void start() {
	}

	private static File[] initClasspath() {
		// A TreeSet of canonical files drops duplicates, so "a" and "./a" scan once, and orders
		// directories by path rather than load path order. Entries that are not directories or
		// fail canonicalization are skipped.
		Set res = new TreeSet();
		String path = Options.getConnectorLoadPath();
		StringTokenizer tokenizer = new StringTokenizer(path, Options.PATH_SEPARATOR);
		while (tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();
			File file = new File(token);
			if (file.isDirectory()) {
				try {
					res.add(file.getCanonicalFile());
				} catch (IOException e) {
				}
			}
		}
		File[] files = new File[res.size()];
		res.toArray(files);
		return files;
	}

	/**
	 * Force loading connectors
	 */
	public static void forceConnectorLoad() {
		// With a load thread, that thread is interrupted rather than loading on the caller's
		// thread.
		if (loadThread != null)
			loadThread.interrupt();
		else
			load();
	}

	/**
	 * Pause the loading of connectors
	 */
	public static void pauseRefreshing() {
		// Requires a load thread.
		loadThread.suspend();
	}

	/**
	 * Resume the loading of connectors
	 */
	public static void resumeRefreshing() {
		loadThread.resume();
	}

	/**
	 * Copy the list of connectors in a HashMap
	 *
	 * @return A hashMap with connectors connected to this RuntimeSystem: key = Connector name, value = Connector instance
	 */
	protected static HashMap getConnectorsCopy() {
		synchronized (connectors) {
			HashMap copy = new HashMap();
			for (Iterator i = connectors.iterator(); i.hasNext();) {
				Connector c = (Connector) i.next();
				// Connectors sharing a name collapse to the last one.
				copy.put(c.getName(), c);
			}
			return copy;
		}
	}

	/**
	 * Returns an iterator of the available connectors
	 *
	 * @return An iterator over all the connectors attached
	 */
	public static synchronized Iterator getConnectors() {
		return ((Vector) connectors.clone()).iterator();
	}

	/**
	 * Returns a vector containing the available connectors
	 */
	public static synchronized Vector getConnectorsVector() {
		// Shallow copy: callers may reorder it without changing the registry.
		return (Vector) connectors.clone();
	}

	/**
	 * Useless method, but at least you can keep a breakpoint here when you like :)
	 */
	protected static void debug() {
	}

	/**
	 * Checks if a ZenmefenMethod is adapted
	 *
	 * @return true if jascomethod is adapted
	 */
	public static boolean isAdapted(ZenmefenMethod method) {
		// A method with no combined hooks yet still counts as adapted.
		if (!noConnectors && method.getCombinedHooks() != EMPTY_COMBINED_HOOKS)
			return true;
		return false;
	}

public static boolean isAdaptedAndThreadFlag(ZenmefenMethod method) {
		return ((!noConnectors && method.getCombinedHooks() != EMPTY_COMBINED_HOOKS) && !threadflag);
	}
public static void setThreadFlag(){
	threadflag=true;
}
public static void releaseThreadFlag(){
	threadflag=false;
}
	/**
	 * Load the connectors
	 * Try to load each class in the Connector directory of the load path and invoke its static method
	 * load(String)
	 */
	protected static void load() {
		Map connectorsCopy = getConnectorsCopy();
		// Connector classes need a static load(String), which receives the class file's absolute
		// path.
		Class parameterTypes[] = new Class[]{"".getClass()};
		for (int classpathIndex = 0; classpathIndex<classpathArray.length; classpathIndex++) {
			File file = classpathArray[classpathIndex];
			File connectorpath = new File(file, "Connector");
			if ((!connectorpath.exists()) || (!connectorpath.isDirectory()))
				continue;
			String files[] = connectorpath.list();
			for (int i = 0; i<files.length; i++) {
				try {
					File tfile = new File(connectorpath, files[i]);
					String classname = tfile.getName();
					if (!classname.endsWith(".class"))
						continue;
					// Cut at the first dot: "Foo.class" gives "Foo".
					int j = classname.indexOf('.');
					if (j != -1)
						classname = classname.substring(0, j);
					String fullName = "Connector." + classname;
					// Matches a connector's name against the file name. Names found are removed
					// from the copy; connectors whose names match no class file, including ones
					// registered by code, are unregistered below.
					if (connectorsCopy.remove(classname) == null) {
						if (Options.showDebugOutput())
							System.out.println("ZENMEFEN DEBUG: new connector found! " + classname + ";");
						Class conClass = Options.loadClass(fullName);
						Method m = conClass.getMethod("load", parameterTypes);
						m.invoke(null, new Object[]{tfile.getAbsolutePath()});
					}
				} catch (ExceptionInInitializerError e) {
					Logger.getInstance().showDebug(e);
				} catch (NoSuchMethodException ex) {
					Logger.getInstance().showDebug(ex);
				} catch (java.lang.ClassFormatError error) {
					Logger.getInstance().showDebug(error);
				} catch (Throwable t) {
					Logger.getInstance().showDebug(t);
				}
			}
		}

		// connectors that were not found anymore are removed
		Iterator valueIterator = connectorsCopy.values().iterator();
		while (valueIterator.hasNext()) {
			Connector c = (Connector) valueIterator.next();
			unRegisterConnector(c);
		}
		// Sent once per load pass even if nothing changed.
		synchronized (listeners) {
			for (Enumeration i = listeners.elements(); i.hasMoreElements();) {
				ConnectorRegistryListener l = (ConnectorRegistryListener) i.nextElement();
				l.registryUpdated();
			}
		}
	}

	/**
	 * Load persistance configuration information.
	 */
	public static void checkPersistance() {
		synchronized (connectors) {
			boolean change = false;
			for (Iterator i = connectors.iterator(); i.hasNext();) {
				Connector connector = (Connector) i.next();
				change = ConnectorPersistance.loadConnector(connector);
				if (change) {
					fireConnectorRegistryChanged(new CRChangeEvent(2, connector));
				}
			}
		}
	}

	/**
	 * A hook in a connector was changed
	 *
	 * @param c The connector that has changed
	 */
	protected static void notifyAspects(Connector c, HookPropertyChangeEvent event) {
	}

	public static void reOrderConnectors() {
		// Invalidates even when Jutta is off; the event invalidates again when it is on.
		invalidateCache();
		fireConnectorRegistryChanged(new CRChangeEvent(5));
	}

}
