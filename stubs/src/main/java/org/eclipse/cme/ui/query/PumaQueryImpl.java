// Stands in for CME (the Concern Manipulation Environment): its query engine, for pointcut queries.
package org.eclipse.cme.ui.query;

import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.cme.conman.Concern;
import org.eclipse.cme.conman.ConcernModelElement;
import org.eclipse.cme.conman.Unit;
import org.eclipse.cme.conman.loaders.ShrikeClassStubImpl;
import org.eclipse.cme.ui.internal.query.QueryScope;

/**
 * A query is made of designators such as "execution(* test.Foo.bar(..))", joined in any way,
 * e.g. by "||". It matches the Java units of the space (units defined by a ShrikeClassStubImpl)
 * whose name matches the Class.method part of one of its designators, "*" standing for any run of
 * characters: "* test.Foo.*(..)" matches the unit "test.Foo.bar".
 */
public class PumaQueryImpl {

	/**
	 * The attribute that keeps the query of a concern.
	 */
	public static final String QUERY_ATTRIBUTE = "query";

	/**
	 * keyword(returnType Class.method( - the group is Class.method.
	 */
	private static final Pattern DESIGNATOR = Pattern.compile("\\w+\\(\\s*[^\\s()]+\\s+([^\\s()]+)\\(");

	/**
	 * Keeps the query with the concern and fills the concern with the units it matches.
	 */
	public static void addQueryToConcern(Concern concern, String query, QueryScope scope) {
		concern.setAttribute(QUERY_ATTRIBUTE, query);
		concern.evaluate(null);
	}

	/**
	 * Replaces the concern's elements with the Java units of its space that the query matches.
	 */
	public static void evaluateQuery(Concern concern, String query) {
		Vector old = new Vector(concern.getElements());
		for (Iterator it = old.iterator(); it.hasNext(); )
			concern.remove((ConcernModelElement) it.next());

		Vector patterns = new Vector();
		Matcher designator = DESIGNATOR.matcher(query);
		while (designator.find())
			patterns.add(toRegex(designator.group(1)));

		for (Iterator it = concern.getContainingSpace().getElementsTransitive().iterator(); it.hasNext(); ) {
			ConcernModelElement element = (ConcernModelElement) it.next();
			if (element instanceof Unit && ((Unit) element).getDefinition() instanceof ShrikeClassStubImpl
					&& matchesAny(patterns, element.getSimpleName()))
				concern.add(element);
		}
	}

	private static boolean matchesAny(Vector patterns, String name) {
		for (Iterator it = patterns.iterator(); it.hasNext(); )
			if (name.matches((String) it.next()))
				return true;
		return false;
	}

	private static String toRegex(String pattern) {
		String[] parts = pattern.split("\\*", -1);
		StringBuffer regex = new StringBuffer();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0)
				regex.append(".*");
			regex.append(Pattern.quote(parts[i]));
		}
		return regex.toString();
	}
}
