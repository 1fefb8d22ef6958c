// Stands in for CME (the Concern Manipulation Environment): a loader the host calls for a file.
package org.eclipse.cme.conman;

import org.eclipse.cme.puma.searchable.QueryableRead;

public interface Loader {

	/**
	 * Does this loader load the element (a file name)?
	 */
	boolean isApplicableTo(String elementDescription);

	/**
	 * Loads the element into the concern and returns what it loaded.
	 */
	QueryableRead load(String elementDescription, ConcernContext intoConcern);
}
