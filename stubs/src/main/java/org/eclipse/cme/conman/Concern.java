// Stands in for CME (the Concern Manipulation Environment): a concern.
package org.eclipse.cme.conman;

import java.util.Collection;

import org.eclipse.cme.cnari.Rationale;

/**
 * A concern holds elements. The name lookups look at its direct elements by simple name; the
 * transitive forms look at every element below it.
 */
public interface Concern extends ConcernModelElement {

	void add(ConcernModelElement element);

	void remove(ConcernModelElement element);

	Collection getElements();

	Collection getElementsTransitive();

	/**
	 * The first direct element with this simple name, or null.
	 */
	ConcernModelElement getElementWithName(String name);

	Collection getElementsWithName(String name);

	Collection getElementsWithNameTransitive(String name);

	/**
	 * Computes the elements of a concern given by a query again.
	 */
	void evaluate(Rationale r);
}
