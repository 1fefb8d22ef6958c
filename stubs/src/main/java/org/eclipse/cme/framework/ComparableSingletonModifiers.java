// Stands in for CME (the Concern Manipulation Environment): a family of modifiers.
package org.eclipse.cme.framework;

import org.eclipse.cme.Modifiers;

public class ComparableSingletonModifiers extends Modifiers {

	/**
	 * The empty modifiers of a new family; findModifier on them gives the family's modifiers.
	 * The stand-in keeps no families, so the arguments are not used.
	 */
	public static Modifiers nullModifiersInNewModifierFamily(String familyName, Object arg1, Object arg2, Object arg3) {
		return new ComparableSingletonModifiers();
	}
}
