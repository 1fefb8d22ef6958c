// Stands in for CME (the Concern Manipulation Environment): where the host finds the label provider of an artifact.
package org.eclipse.cme.util.labelProvider;

import java.util.Hashtable;

public class CMEDefaultLabelProviderRegistry {

	private static CMEDefaultLabelProviderRegistry instance = new CMEDefaultLabelProviderRegistry();

	private Hashtable providers = new Hashtable();

	public static CMEDefaultLabelProviderRegistry instance() {
		return instance;
	}

	/**
	 * Registers the provider for artifacts of exactly this class; a later one replaces it.
	 */
	public void register(LabelProvider provider, Class artifactClass) {
		providers.put(artifactClass, provider);
	}

	/**
	 * The provider registered for this class, or null.
	 */
	public LabelProvider getLabelProvider(Class artifactClass) {
		return (LabelProvider) providers.get(artifactClass);
	}
}
