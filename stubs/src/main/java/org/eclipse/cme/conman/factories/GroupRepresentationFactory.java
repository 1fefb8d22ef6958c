// Stands in for CME (the Concern Manipulation Environment): makes the collection a group keeps its elements in.
package org.eclipse.cme.conman.factories;

import java.util.Collection;

public interface GroupRepresentationFactory {

	Collection createRepresentation();
}
