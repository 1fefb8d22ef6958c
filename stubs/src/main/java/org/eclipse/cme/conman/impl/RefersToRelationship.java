// Stands in for CME (the Concern Manipulation Environment): the refers-to relationship, e.g. of an import.
package org.eclipse.cme.conman.impl;

import org.eclipse.cme.conman.Unit;

public class RefersToRelationship extends MinimalDirectedBinaryRelationshipImpl {

	public RefersToRelationship(Unit source, Unit target) {
		super(source, target);
	}

	public String getSimpleName() {
		return "refers to";
	}
}
