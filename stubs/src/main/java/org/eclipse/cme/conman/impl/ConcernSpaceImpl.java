// Stands in for CME (the Concern Manipulation Environment): the concern space.
package org.eclipse.cme.conman.impl;

import java.util.Collection;
import java.util.Vector;

import org.eclipse.cme.conman.ConcernSpace;
import org.eclipse.cme.conman.Relationship;

public class ConcernSpaceImpl extends ConcernGroupImpl implements ConcernSpace {

	private Vector relationships = new Vector();

	public ConcernSpaceImpl(String name) {
		super(name, null);
	}

	public ConcernSpace getContainingSpace() {
		return this;
	}

	public void addRelationship(Relationship relationship) {
		relationships.add(relationship);
	}

	public Collection getRelationships() {
		return relationships;
	}
}
