// Stands in for CME (the Concern Manipulation Environment): a relationship between elements.
package org.eclipse.cme.conman;

public interface Relationship {

	String getSimpleName();
}
