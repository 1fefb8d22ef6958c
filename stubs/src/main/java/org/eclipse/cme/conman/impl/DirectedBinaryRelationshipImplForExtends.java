// Stands in for CME (the Concern Manipulation Environment): the extends relationship.
package org.eclipse.cme.conman.impl;

import org.eclipse.cme.conman.Unit;

public class DirectedBinaryRelationshipImplForExtends extends MinimalDirectedBinaryRelationshipImpl {

	public DirectedBinaryRelationshipImplForExtends(Unit source, Unit target) {
		super(source, target);
	}

	public String getSimpleName() {
		return "extends";
	}
}
