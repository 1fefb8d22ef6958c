// Stands in for CME (the Concern Manipulation Environment): the concern space, root of the model.
package org.eclipse.cme.conman;

import java.util.Collection;

/**
 * The root of the concern model; it also keeps the relationships between its elements.
 */
public interface ConcernSpace extends ConcernGroup {

	void addRelationship(Relationship relationship);

	/**
	 * The relationships in the order they were added.
	 */
	Collection getRelationships();
}
