// Stands in for CME (the Concern Manipulation Environment): a relationship from one element to one other.
package org.eclipse.cme.conman.impl;

import org.eclipse.cme.conman.ConcernModelElement;

public abstract class MinimalDirectedBinaryRelationshipImpl extends MinimalDirectedRelationshipImpl {

	public MinimalDirectedBinaryRelationshipImpl(ConcernModelElement source, ConcernModelElement target) {
		super(source, new ConcernModelElement[] { target });
	}
}
