// Stands in for CME (the Concern Manipulation Environment): a concern context, e.g. a project.
package org.eclipse.cme.conman;

public interface ConcernContext extends Concern {
}
