// Stands in for CME (the Concern Manipulation Environment): the artifact of a Java element.
package org.eclipse.cme.conman.loaders;

import org.eclipse.cme.conman.Unit;
import org.eclipse.cme.conman.impl.DummyArtifactImpl;

/**
 * Defines a Java unit, named e.g. "test.Foo" or "test.Foo.bar"; the query engine looks for units
 * defined by one.
 */
public class ShrikeClassStubImpl extends DummyArtifactImpl {

	private Unit unit;
	private Object location;

	public ShrikeClassStubImpl(String name) {
		super(name);
	}

	public void setUnit(Unit unit) {
		this.unit = unit;
	}

	public void setLocation(Object location) {
		this.location = location;
	}
}
