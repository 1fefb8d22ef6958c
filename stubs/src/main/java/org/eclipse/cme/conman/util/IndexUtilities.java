// Stands in for CME (the Concern Manipulation Environment): keeps the relationship indices of a space.
package org.eclipse.cme.conman.util;

import org.eclipse.cme.conman.ConcernModelElement;
import org.eclipse.cme.conman.ConcernSpace;
import org.eclipse.cme.conman.DirectedRelationship;
import org.eclipse.cme.conman.Relationship;
import org.eclipse.cme.puma.searchable.javaAdapters.MapMultisetAdapterImpl;

/**
 * The space's attributes "relationship sources" and "relationship targets" index its directed
 * relationships by their source and by each of their targets.
 */
public class IndexUtilities {

	/**
	 * Adds the relationship under its source, or removes it when add is false.
	 */
	public static void updateRelationshipSourceIndex(Relationship relationship, ConcernSpace space, boolean add) {
		update(space, "relationship sources", ((DirectedRelationship) relationship).getSource(), relationship, add);
	}

	/**
	 * Adds the relationship under each of its targets, or removes it when add is false.
	 */
	public static void updateRelationshipTargetIndex(Relationship relationship, ConcernSpace space, boolean add) {
		ConcernModelElement[] targets = ((DirectedRelationship) relationship).getTargets();
		for (int i = 0; i < targets.length; i++)
			update(space, "relationship targets", targets[i], relationship, add);
	}

	private static void update(ConcernSpace space, String index, ConcernModelElement key, Relationship relationship, boolean add) {
		MapMultisetAdapterImpl map = (MapMultisetAdapterImpl) space.getAttributeValue(index);
		if (add)
			map.add(key, relationship);
		else
			map.remove(key, relationship);
	}
}
