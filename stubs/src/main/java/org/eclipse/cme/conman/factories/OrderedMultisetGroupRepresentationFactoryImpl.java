// Stands in for CME (the Concern Manipulation Environment): groups that keep their elements in order.
package org.eclipse.cme.conman.factories;

import java.util.Collection;
import java.util.Vector;

public class OrderedMultisetGroupRepresentationFactoryImpl implements GroupRepresentationFactory {

	public Collection createRepresentation() {
		return new Vector();
	}
}
