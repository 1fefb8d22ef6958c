// Stands in for CME (the Concern Manipulation Environment): a relationship from one element to others.
package org.eclipse.cme.conman;

public interface DirectedRelationship extends Relationship {

	ConcernModelElement getSource();

	ConcernModelElement[] getTargets();
}
