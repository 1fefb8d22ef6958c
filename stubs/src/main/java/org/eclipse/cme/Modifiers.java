// Stands in for CME (the Concern Manipulation Environment): its modifiers.
package org.eclipse.cme;

import java.util.Vector;

/**
 * An unchangeable set of classifier names, e.g. "aspect" or "pointcut".
 */
public class Modifiers {

	private Vector names;

	public Modifiers() {
		this(new Vector());
	}

	private Modifiers(Vector names) {
		this.names = names;
	}

	/**
	 * Returns modifiers holding these names and the given classifier.
	 */
	public Modifiers add(String classifier) {
		Vector added = new Vector(names);
		if (!added.contains(classifier))
			added.add(classifier);
		return new Modifiers(added);
	}

	/**
	 * Returns the modifier with the given name: modifiers holding that name alone.
	 */
	public Modifiers findModifier(String name) {
		return new Modifiers().add(name);
	}
}
