// Stands in for CME (the Concern Manipulation Environment): an index kept as a space attribute.
package org.eclipse.cme.puma.searchable.javaAdapters;

import java.util.Collection;

import org.eclipse.cme.util.collections.MultivaluedHashMap;

/**
 * An index from keys to the values added under them.
 */
public class MapMultisetAdapterImpl {

	private MultivaluedHashMap map;

	public MapMultisetAdapterImpl(MultivaluedHashMap map) {
		this.map = map;
	}

	public void add(Object key, Object value) {
		map.put(key, value);
	}

	public void remove(Object key, Object value) {
		map.remove(key, value);
	}

	/**
	 * The values added under the key, empty if there are none.
	 */
	public Collection get(Object key) {
		return map.get(key);
	}
}
