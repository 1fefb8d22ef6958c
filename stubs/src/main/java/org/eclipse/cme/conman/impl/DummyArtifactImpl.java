// Stands in for CME (the Concern Manipulation Environment): an artifact with no file behind it.
package org.eclipse.cme.conman.impl;

import java.util.Hashtable;

import org.eclipse.cme.Modifiers;
import org.eclipse.cme.conman.Artifact;

/**
 * An artifact with a name, modifiers and attribute values.
 */
public class DummyArtifactImpl implements Artifact {

	private String simpleName;
	private Modifiers modifiers = new Modifiers();
	private Hashtable attributeValues = new Hashtable();

	public DummyArtifactImpl(String name) {
		simpleName = name;
	}

	public String getSimpleName() {
		return simpleName;
	}

	public void setSimpleName(String name) {
		simpleName = name;
	}

	public String getFullNameInContext() {
		return getSimpleName();
	}

	public Modifiers getModifiers() {
		return modifiers;
	}

	public void setModifiers(Modifiers modifiers) {
		this.modifiers = modifiers;
	}

	public Object getAttributeValue(String name) {
		return attributeValues.get(name);
	}

	/**
	 * A null value removes the attribute.
	 */
	public void setAttributeValue(String name, Object value) {
		if (value == null)
			attributeValues.remove(name);
		else
			attributeValues.put(name, value);
	}
}
