// Stands in for CME (the Concern Manipulation Environment): a unit, defined by an artifact.
package org.eclipse.cme.conman;

public interface Unit extends ConcernModelElement {

	Artifact getDefinition();

	void setDefinition(Artifact definition);
}
