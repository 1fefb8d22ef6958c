// Stands in for CME (the Concern Manipulation Environment): the artifact that defines a unit.
package org.eclipse.cme.conman;

import org.eclipse.cme.Modifiers;

public interface Artifact {

	String getSimpleName();

	String getFullNameInContext();

	Modifiers getModifiers();
}
