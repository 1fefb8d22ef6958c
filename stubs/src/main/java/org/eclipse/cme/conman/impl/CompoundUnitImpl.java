// Stands in for CME (the Concern Manipulation Environment): a unit that holds other units.
package org.eclipse.cme.conman.impl;

import org.eclipse.cme.Modifiers;
import org.eclipse.cme.conman.Artifact;
import org.eclipse.cme.conman.CompoundUnit;
import org.eclipse.cme.conman.factories.GroupRepresentationFactory;

public class CompoundUnitImpl extends ConcernModelElementImpl implements CompoundUnit {

	private Artifact definition;

	public CompoundUnitImpl(String name, GroupRepresentationFactory optionalGroupFactory, Artifact definition) {
		super(name, optionalGroupFactory);
		this.definition = definition;
	}

	public Artifact getDefinition() {
		return definition;
	}

	public void setDefinition(Artifact definition) {
		this.definition = definition;
	}

	/**
	 * A unit's modifiers are those of its definition.
	 */
	public Modifiers getModifiers() {
		return definition.getModifiers();
	}
}
