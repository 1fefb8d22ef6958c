// Stands in for CME (the Concern Manipulation Environment): a group of concerns.
package org.eclipse.cme.conman.impl;

import org.eclipse.cme.conman.Concern;
import org.eclipse.cme.conman.ConcernGroup;

public class ConcernGroupImpl extends ConcernImpl implements ConcernGroup {

	public ConcernGroupImpl(String name, Concern containerIfAny) {
		super(name, containerIfAny);
	}
}
