// Stands in for CME (the Concern Manipulation Environment): the unit it makes for a Java element.
package org.eclipse.cme.conman.impl;

/**
 * A unit whose definition is set after it is made.
 */
public class CompoundUnitImplWithTwoPhaseLoading extends CompoundUnitImpl {

	public CompoundUnitImplWithTwoPhaseLoading(String name) {
		super(name, null, null);
	}
}
