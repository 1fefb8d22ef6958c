// Stands in for CME (the Concern Manipulation Environment): a map that keeps several values per key.
package org.eclipse.cme.util.collections;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

public class MultivaluedHashMap {

	private Hashtable map = new Hashtable();

	/**
	 * Adds the value to those of the key.
	 */
	public void put(Object key, Object value) {
		Vector values = (Vector) map.get(key);
		if (values == null) {
			values = new Vector();
			map.put(key, values);
		}
		values.add(value);
	}

	public void remove(Object key, Object value) {
		Vector values = (Vector) map.get(key);
		if (values != null)
			values.remove(value);
	}

	/**
	 * The values of the key, empty if there are none.
	 */
	public Collection get(Object key) {
		Vector values = (Vector) map.get(key);
		return values == null ? new Vector() : values;
	}
}
