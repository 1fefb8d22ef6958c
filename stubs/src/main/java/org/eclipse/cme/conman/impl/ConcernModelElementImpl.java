// Stands in for CME (the Concern Manipulation Environment): the common part of its concerns and compound units.
package org.eclipse.cme.conman.impl;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.cme.conman.ConcernModelElement;
import org.eclipse.cme.conman.ConcernSpace;
import org.eclipse.cme.conman.factories.GroupRepresentationFactory;

/**
 * A named element with attributes that holds other elements. An element may be held by several
 * groups; it knows them, so it can walk up to its concern space.
 */
public abstract class ConcernModelElementImpl implements ConcernModelElement {

	private String name;
	private Hashtable attributes = new Hashtable();
	private Collection elements;
	private Vector containers = new Vector();

	protected ConcernModelElementImpl(String name, GroupRepresentationFactory optionalGroupFactory) {
		this.name = name;
		elements = optionalGroupFactory == null ? new Vector() : optionalGroupFactory.createRepresentation();
	}

	public String getSimpleName() {
		return name;
	}

	public void setSimpleName(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return getSimpleName();
	}

	public String getSelfIdentifyingName() {
		return getSimpleName();
	}

	public ConcernSpace getContainingSpace() {
		for (Iterator it = containers.iterator(); it.hasNext(); ) {
			ConcernSpace space = ((ConcernModelElement) it.next()).getContainingSpace();
			if (space != null)
				return space;
		}
		return null;
	}

	public Object getAttributeValue(String name) {
		return attributes.get(name);
	}

	public void setAttribute(String name, Object value) {
		if (value == null)
			attributes.remove(name);
		else
			attributes.put(name, value);
	}

	public boolean hasAttribute(String name) {
		return attributes.containsKey(name);
	}

	/**
	 * Adds the element, unless this group already holds it: a group holds each element once.
	 */
	public void add(ConcernModelElement element) {
		if (elements.contains(element))
			return;
		elements.add(element);
		((ConcernModelElementImpl) element).containers.add(this);
	}

	public void remove(ConcernModelElement element) {
		elements.remove(element);
		((ConcernModelElementImpl) element).containers.remove(this);
	}

	public Collection getElements() {
		return elements;
	}

	/**
	 * Every element below this one, each once, parents before their elements.
	 */
	public Collection getElementsTransitive() {
		Vector all = new Vector();
		addElementsTransitive(all);
		return all;
	}

	private void addElementsTransitive(Vector all) {
		for (Iterator it = elements.iterator(); it.hasNext(); ) {
			ConcernModelElementImpl element = (ConcernModelElementImpl) it.next();
			if (!all.contains(element)) {
				all.add(element);
				element.addElementsTransitive(all);
			}
		}
	}

	public ConcernModelElement getElementWithName(String name) {
		for (Iterator it = elements.iterator(); it.hasNext(); ) {
			ConcernModelElement element = (ConcernModelElement) it.next();
			if (name.equals(element.getSimpleName()))
				return element;
		}
		return null;
	}

	public Collection getElementsWithName(String name) {
		return withName(elements, name);
	}

	public Collection getElementsWithNameTransitive(String name) {
		return withName(getElementsTransitive(), name);
	}

	private static Collection withName(Collection elements, String name) {
		Vector named = new Vector();
		for (Iterator it = elements.iterator(); it.hasNext(); ) {
			ConcernModelElement element = (ConcernModelElement) it.next();
			if (name.equals(element.getSimpleName()))
				named.add(element);
		}
		return named;
	}
}
