// Stands in for CME (the Concern Manipulation Environment): a concern context, e.g. a project.
package org.eclipse.cme.conman.impl;

import org.eclipse.cme.conman.ConcernContext;

public class ConcernContextImpl extends ConcernImpl implements ConcernContext {

	public ConcernContextImpl(String name) {
		super(name);
	}
}
