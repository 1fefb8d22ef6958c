// Stands in for CME (the Concern Manipulation Environment): what a loader returns.
package org.eclipse.cme.puma.searchable;

import java.util.Collection;

public interface QueryableRead {

	Collection getElements();
}
