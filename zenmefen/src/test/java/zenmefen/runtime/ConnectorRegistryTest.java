/*
 * Tests how ConnectorRegistry runs a trapped method through the hooks of its registered
 * connectors. It covers advice order, exception handling, caching of combined hooks on a
 * ZenmefenMethod, combination strategies, listener events, loading connectors from a folder and
 * stored priorities. Every Trace hook appends to the shared static log and wraps the around result
 * in its own name. One string then records both nesting and sequence, and trap clears it first.
 * The static block sets the properties before any test touches ConnectorRegistry. tearDown
 * unregisters all connectors and resets Jutta and persistence, so each test starts from an empty
 * registry.
 */
package zenmefen.runtime;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Vector;

import javax.tools.ToolProvider;

import org.junit.After;
import org.junit.Test;

import zenmefen.options.Options;
import zenmefen.runtime.aspect.Cutpoint;
import zenmefen.runtime.aspect.HookPropertyChangeEvent;
import zenmefen.runtime.connector.CombinationStrategy;
import zenmefen.runtime.connector.Connector;

public class ConnectorRegistryTest {
	static File dir;
	static {
		// read when ConnectorRegistry is initialized: no load thread, connectors loaded from dir
		try {
			dir = Files.createTempDirectory("zenmefen").toFile();
		} catch (Exception e) {
			// A static initializer cannot throw a checked exception, so the failure is wrapped; it
			// then breaks class loading and with it every test.
			throw new RuntimeException(e);
		}
		System.setProperty("zenmefen.connector.loadpath", dir.getPath());
		System.setProperty("zenmefen.connector.loadinterval", "0");
	}
	/**
	 * Shared by all tests; Trace callbacks and Target.echo append to it, and trap resets it before
	 * each call.
	 */
	static StringBuffer log = new StringBuffer();

	/**
	 * echo logs "echo " so the log shows where the original method ran between the advice; fail
	 * always throws, to drive the throwing paths.
	 */
	public static class Target {
		public String echo(String s) {
			log.append("echo ");
			return s;
		}

		public String fail() {
			throw new IllegalStateException("boom");
		}
	}

	static class Trace extends Cutpoint {
		String name;

		Trace(String name) {
			this.name = name;
		}

		public void before(ZenmefenMethod m, Object o, Object[] args) {
			log.append(name + ".before ");
		}

		/**
		 * Proceeds and wraps the result in the hook's name, so nested hooks give strings like
		 * "a1(a2(b(x)))", outermost first.
		 */
		public Object around(ZenmefenMethod m, Object o, Object[] args) throws Exception {
			return name + "(" + m.invokeZenmeFenMethod() + ")";
		}

		public void after(ZenmefenMethod m, Object o, Object[] args) {
			log.append(name + ".after ");
		}

		public void after_returning(Object r, ZenmefenMethod m, Object o, Object[] args) {
			log.append(name + ".returned " + r + " ");
		}

		public void after_throwing(Exception e, ZenmefenMethod m, Object o, Object[] args) {
			log.append(name + ".threw " + e.getMessage() + " ");
		}

		/**
		 * Logs event types so tests can check which events reach each hook, e.g. "a1.event4" when
		 * its connector is unregistered.
		 */
		public void propertyChange(HookPropertyChangeEvent e) {
			log.append(name + ".event" + e.getType() + " ");
		}
	}

	static class OnlyForYes extends Trace {
		OnlyForYes(String name) {
			super(name);
		}

		/**
		 * Applies only when the first argument is "yes", so a call with "no" skips this hook.
		 */
		public boolean isApplicable(ZenmefenMethod m, Object o, Object[] args) {
			return "yes".equals(args[0]);
		}
	}

	/**
	 * Every hook gets the same two patterns; the joined names built by trap, such as
	 * zenmefen.runtime.Target.echo, fit the second one.
	 */
	static Connector register(String name, Cutpoint[] hooks) {
		Connector c = new Connector(name);
		for (int i = 0; i < hooks.length; i++)
			c.addHook(hooks[i], new String[]{"x.Other.*", "zenmefen.*Target.*"});
		ConnectorRegistry.registerConnector(c);
		return c;
	}

	static ZenmefenMethod echo(String s) throws Exception {
		// A join point for Target.echo on a new Target with the single argument s.
		return new ZenmefenMethod(Target.class.getMethod("echo", new Class[]{String.class}), new Target(), new Object[]{s}, true);
	}

	static Object trap(ZenmefenMethod m) throws Exception {
		log.setLength(0);
		// Joined names are "zenmefen.runtime.Target." plus the method name. Combined hooks are
		// cached on m, so passing the same m again exercises the cache.
		return ConnectorRegistry.executeTrap("zenmefen.runtime.Target." + m.getMethod().getName(), m.getCalledObject(), m);
	}

	@After
	public void tearDown() {
		// Unregisters whatever each test left behind, so the next test starts with no connectors.
		for (Enumeration e = ConnectorRegistry.getConnectorsVector().elements(); e.hasMoreElements();)
			ConnectorRegistry.unRegisterConnector((Connector) e.nextElement(), false);
		Options.setIsJuttaEnabled(true);
		System.clearProperty("zenmefen.connector.persistence");
	}

	@Test
	public void juttaOnAndOffGiveTheSameResultsAndARepeatedCallIsCached() throws Exception {
		// A one-element array, so the anonymous strategy can increment the count.
		final int[] lookups = {0};
		Connector c = new Connector("A");
		c.addHook(new Trace("a"), new String[]{"*.echo"});
		c.addCombinationStrategy(new CombinationStrategy() {
			public Vector validateCombinations(Vector hooks, RuntimeContext context) {
				lookups[0]++;
				return hooks;
			}
		});
		ConnectorRegistry.registerConnector(c);
		ZenmefenMethod m = echo("x");
		for (int i = 0; i < 4; i++) {
			Options.setIsJuttaEnabled(i < 2);
			// Each call yields the around result "a(x)", then before, the original, after, and
			// after_returning, which sees the around result.
			assertEquals("a(x) a.before echo a.after a.returned a(x) ", trap(m) + " " + log);
		}
		// Four calls but three lookups, so exactly one call reused a cached combination.
		assertEquals(3, lookups[0]);
		// no hook applies: the original runs alone
		log.setLength(0);
		// "*.echo" does not match a name ending in "echoed", so only the original runs and returns
		// its argument.
		assertEquals("y", ConnectorRegistry.executeTrap("zenmefen.runtime.Target.echoed", null, echo("y")));
		assertEquals("echo ", log.toString());
	}

	@Test
	public void adviceOrderWithinOneConnectorAndAcrossTwo() throws Exception {
		Trace a1 = new Trace("a1"), a2 = new Trace("a2");
		Connector a = register("A", new Cutpoint[]{a1, a2});
		// Orders are set per advice kind: BEFORE lists a2 then a1, REPLACE lists a1 then a2, and
		// AFTER lists only a2.
		a.addCutpointExecution(a2, Connector.BEFORE);
		a.addCutpointExecution(a1, Connector.BEFORE);
		a.addCutpointExecution(a1, Connector.REPLACE);
		a.addCutpointExecution(a2, Connector.AFTER);
		a.addCutpointExecution(a2, Connector.REPLACE);
		register("B", new Cutpoint[]{new Trace("b")});
		// a2.before precedes a1.before per the BEFORE order, and the around nesting a1(a2(...))
		// follows REPLACE with B innermost. A's after phase lists only a2, so a1's after advice
		// never appears, and A's after advice runs before B's.
		assertEquals("a1(a2(b(x))) a2.before a1.before b.before echo a2.after a2.returned a1(a2(b(x))) b.after b.returned a1(a2(b(x))) ",
				trap(echo("x")) + " " + log);
	}

	@Test
	public void afterThrowingRunsAndTheExceptionPropagatesWithoutAroundThrowing() throws Exception {
		register("A", new Cutpoint[]{new Trace("t")});
		try {
			trap(new ZenmefenMethod(Target.class.getMethod("fail", new Class[0]), new Target(), new Object[0], true));
			fail();
		} catch (IllegalStateException e) {
			assertEquals("boom", e.getMessage());
		}
		// On a throw only before and after_throwing log; after does not run, and the original
		// exception reaches the caller unchanged.
		assertEquals("t.before t.threw boom ", log.toString());
	}

	@Test
	public void aroundThrowingRecoversAndAroundReturningReplacesTheResult() throws Exception {
		// Three hooks differ in around_throwing: x rethrows a wrapped exception, y recovers with a
		// value and also rewrites normal results, and z would return "never".
		register("A", new Cutpoint[]{new Trace("x") {
			public Object around_throwing(Exception e, ZenmefenMethod m, Object o, Object[] args) throws Exception {
				throw new Exception("x:" + e.getMessage());
			}
		}, new Trace("y") {
			public Object around_throwing(Exception e, ZenmefenMethod m, Object o, Object[] args) {
				return "y:" + e.getMessage();
			}

			public Object around_returning(Object r, ZenmefenMethod m, Object o, Object[] args) {
				return "y[" + r + "]";
			}
		}, new Trace("z") {
			public Object around_throwing(Exception e, ZenmefenMethod m, Object o, Object[] args) {
				return "never";
			}
		}});
		// "boom" becomes "x:boom" in x, then y recovers it as "y:x:boom", so z's "never" is not
		// used. y's around_returning then wraps the recovered value into "y[y:x:boom]".
		assertEquals("y[y:x:boom]", trap(new ZenmefenMethod(Target.class.getMethod("fail", new Class[0]), new Target(), new Object[0], true)));
		assertTrue(log.toString().endsWith("z.after z.returned y[y:x:boom] "));
		// On a normal call the nesting is x(y(z(v))), and y's around_returning wraps that whole
		// result.
		assertEquals("y[x(y(z(v)))]", trap(echo("v")));
		assertTrue(log.toString().endsWith("z.after z.returned y[x(y(z(v)))] "));
	}

	@Test
	public void combinationStrategiesAndListenerEventsInvalidateTheCache() throws Exception {
		final Vector events = new Vector();
		ConnectorRegistryListener listener = new ConnectorRegistryListener() {
			public void registryChanged(CRChangeEvent e) {
				events.add(Integer.valueOf(e.getType()));
			}

			public void registryUpdated() {
			}
		};
		ConnectorRegistry.addConnectorRegistryListener(listener);
		final Trace a2 = new Trace("a2");
		Connector a = register("A", new Cutpoint[]{new Trace("a1"), a2});
		a.addCombinationStrategy(new CombinationStrategy() {
			public Vector validateCombinations(Vector hooks, RuntimeContext context) {
				// Drops the second hook of A, so a2 never takes part.
				hooks.removeElementAt(1);
				return hooks;
			}
		});
		register("B", new Cutpoint[]{new Trace("b")});
		ConnectorCombinationStrategy first = new ConnectorCombinationStrategy() {
			public Vector validateCombinations(Vector connectors, RuntimeContext context) {
				Vector v = new Vector();
				v.add(connectors.firstElement());
				return v;
			}
		};
		ZenmefenMethod m = echo("x");
		// a2 is removed by A's own strategy, and B's hook still nests inside a1.
		assertEquals("a1(b(x))", trap(m));
		assertNotNull(m.getCombinedHooks());
		ConnectorRegistry.addConnectorCombinationStrategy(first);
		// Adding a registry-level strategy clears the combined hooks cached on the join point, so
		// the next trap recomputes them.
		assertNull(m.getCombinedHooks());
		// The registry strategy keeps only the first connector, A, so b no longer wraps.
		assertEquals("a1(x)", trap(m));
		ConnectorRegistry.removeConnectorCombinationStrategy(first);
		assertNull(m.getCombinedHooks());
		log.setLength(0);
		ConnectorRegistry.unRegisterConnector(a);
		// Unregistering A sends the same event type to each of its two hooks.
		assertEquals("a1.event4 a2.event4 ", log.toString());
		assertEquals("b(x)", trap(m));
		ConnectorRegistry.removeConnectorRegistryListener(listener);
		assertEquals("[0, 0, 3, 4, 1]", events.toString());
	}

	@Test
	public void loadRegistersAConnectorFromAConnectorFolderOffTheClassPathUntilItsClassFileIsGone() throws Exception {
		// The source goes into a "Connector" subfolder of the load path, matching its package
		// name.
		File source = new File(dir, "Connector/LoadedConnector.java");
		source.getParentFile().mkdir();
		FileWriter out = new FileWriter(source);
		out.write("package Connector; public class LoadedConnector { public static void load(String path) {"
				+ " zenmefen.runtime.ConnectorRegistry.registerConnector(new zenmefen.runtime.connector.Connector(\"LoadedConnector\")); } }");
		out.close();
		// Without -d, javac writes LoadedConnector.class next to the source. The test class path
		// lets the source see the registry.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", System.getProperty("java.class.path"), source.getPath()));
		// The compiled class's load method registers "LoadedConnector"; the next assertion shows
		// that load found and ran it.
		ConnectorRegistry.load();
		assertTrue(ConnectorRegistry.getConnectorsCopy().containsKey("LoadedConnector"));
		new File(dir, "Connector/LoadedConnector.class").delete();
		// Once the class file is deleted, loading again leaves no connector registered.
		ConnectorRegistry.load();
		assertTrue(ConnectorRegistry.getConnectorsCopy().isEmpty());
		// quit unregisters every connector, also with no load thread
		register("A", new Cutpoint[]{new Trace("a")});
		// quit must leave the registry empty.
		ConnectorRegistry.quit();
		assertTrue(ConnectorRegistry.getConnectorsCopy().isEmpty());
	}

	@Test
	public void checkPersistanceAppliesAStoredPriorityAndTellsOfThatConnectorOnly() throws Exception {
		register("A", new Cutpoint[]{new Trace("a")});
		register("B", new Cutpoint[]{new Trace("b")});
		register("C", new Cutpoint[]{new Trace("c")});
		// Stored priorities are A=0 and B=5, and C has no entry.
		File file = new File(dir, "connectors.properties");
		FileWriter out = new FileWriter(file);
		out.write("A=0\nB=5\n");
		out.close();
		System.setProperty("zenmefen.connector.persistence", file.getPath());
		final Vector changed = new Vector();
		ConnectorRegistryListener listener = new ConnectorRegistryListener() {
			public void registryChanged(CRChangeEvent e) {
				if (e.getType() == 2)
					changed.add(((Connector) e.getSource()).getName());
			}

			public void registryUpdated() {
			}
		};
		ZenmefenMethod m = echo("x");
		// Before the stored priorities are applied, A, B and C nest as a(b(c(x))).
		assertEquals("a(b(c(x)))", trap(m));
		ConnectorRegistry.addConnectorRegistryListener(listener);
		ConnectorRegistry.checkPersistance();
		ConnectorRegistry.removeConnectorRegistryListener(listener);
		// Only B is reported with type 2, although A also has a stored entry.
		assertEquals("[B]", changed.toString());
		// The same m now gives a different nesting, with B outermost, so its cached combination
		// was rebuilt after the priority change.
		assertEquals("b(a(c(x)))", trap(m));
	}

	@Test
	public void aHookRunsOnlyWhereItIsApplicable() throws Exception {
		register("A", new Cutpoint[]{new Trace("t"), new OnlyForYes("w")});
		ZenmefenMethod m = echo("no");
		for (int i = 0; i < 4; i++) {
			Options.setIsJuttaEnabled(i < 2);
			// The same join point gets new arguments on every pass, with Jutta both on and off; w
			// must still wrap only for "yes" even where the combination is cached.
			m.setArguments(new Object[]{"no"});
			assertEquals("t(no)", trap(m));
			m.setArguments(new Object[]{"yes"});
			assertEquals("t(w(yes))", trap(m));
		}
	}

	@Test
	public void aCachedJoinPointKeepsTheAdviceOrderOfItsOwnLookup() throws Exception {
		// With priority 9 against 1, A's hooks come outermost in a1(a2(b1(x))).
		register("A", new Cutpoint[]{new Trace("a1"), new Trace("a2")}).setPriority(9);
		register("B", new Cutpoint[]{new Trace("b1")}).setPriority(1);
		ConnectorCombinationStrategy noAAtEcho2 = new ConnectorCombinationStrategy() {
			public Vector validateCombinations(Vector connectors, RuntimeContext context) {
				// Removes the first connector only for lookups at echo2 joins.
				if (context.getJoinedMethod().endsWith("echo2"))
					connectors.removeElementAt(0);
				return connectors;
			}
		};
		ConnectorRegistry.addConnectorCombinationStrategy(noAAtEcho2);
		try {
			ZenmefenMethod m = echo("x");
			String first = trap(m) + " " + log;
			assertTrue(first, first.startsWith("a1(a2(b1(x))) a1.before a2.before b1.before"));
			// A lookup at a different join point, where the connector order differs, runs between
			// the two traps of m.
			ConnectorRegistry.executeTrap("zenmefen.runtime.Target.echo2", null, echo("y"));
			// m must keep the advice order of its own first lookup, unaffected by the echo2
			// lookup.
			assertEquals(first, trap(m) + " " + log);
		} finally {
			ConnectorRegistry.removeConnectorCombinationStrategy(noAAtEcho2);
		}
	}
}
