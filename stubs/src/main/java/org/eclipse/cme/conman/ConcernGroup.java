// Stands in for CME (the Concern Manipulation Environment): a group of concerns.
package org.eclipse.cme.conman;

public interface ConcernGroup extends Concern {
}
