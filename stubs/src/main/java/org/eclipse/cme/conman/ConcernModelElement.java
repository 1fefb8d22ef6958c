// Stands in for CME (the Concern Manipulation Environment): an element of the concern model.
package org.eclipse.cme.conman;

/**
 * A named element with attributes, held by concerns and compound units.
 */
public interface ConcernModelElement {

	String getSimpleName();

	String getDisplayName();

	String getSelfIdentifyingName();

	/**
	 * The space this element is in, found by walking up its containers; null if it is in none.
	 */
	ConcernSpace getContainingSpace();

	Object getAttributeValue(String name);

	/**
	 * Sets an attribute; a null value removes it.
	 */
	void setAttribute(String name, Object value);

	boolean hasAttribute(String name);
}
