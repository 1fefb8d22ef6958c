// Stands in for CME (the Concern Manipulation Environment): the builder of its concern model.
package org.eclipse.cme.ui.internal.builder;

public class ConmanBuilder {

	/**
	 * Name of the concern group that holds the features, e.g. the concerns of queries.
	 */
	public static final String FEATURES_GROUP = "Features";
}
