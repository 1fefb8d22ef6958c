// Stands in for CME (the Concern Manipulation Environment): where a query looks.
package org.eclipse.cme.ui.internal.query;

/**
 * The scope of a query; the stand-in's queries always look at the whole concern space.
 */
public class QueryScope {

	private boolean workspace;

	public QueryScope(boolean workspace) {
		this.workspace = workspace;
	}
}
