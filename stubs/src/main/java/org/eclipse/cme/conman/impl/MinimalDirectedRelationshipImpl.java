// Stands in for CME (the Concern Manipulation Environment): a relationship from one element to others.
package org.eclipse.cme.conman.impl;

import org.eclipse.cme.conman.ConcernModelElement;
import org.eclipse.cme.conman.DirectedRelationship;

/**
 * Subclasses give the relationship its name.
 */
public abstract class MinimalDirectedRelationshipImpl implements DirectedRelationship {

	private ConcernModelElement source;
	private ConcernModelElement[] targets;

	public MinimalDirectedRelationshipImpl(ConcernModelElement source, ConcernModelElement[] targets) {
		this.source = source;
		this.targets = targets;
	}

	public ConcernModelElement getSource() {
		return source;
	}

	public ConcernModelElement[] getTargets() {
		return targets;
	}
}
