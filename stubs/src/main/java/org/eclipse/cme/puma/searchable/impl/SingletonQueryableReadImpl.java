// Stands in for CME (the Concern Manipulation Environment): holds the one element a loader loaded.
package org.eclipse.cme.puma.searchable.impl;

import java.util.Collection;
import java.util.Vector;

import org.eclipse.cme.puma.searchable.QueryableRead;

public class SingletonQueryableReadImpl implements QueryableRead {

	private Vector elements = new Vector();

	public SingletonQueryableReadImpl(Object element) {
		elements.add(element);
	}

	public Collection getElements() {
		return elements;
	}
}
