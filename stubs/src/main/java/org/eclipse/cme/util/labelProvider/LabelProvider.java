// Stands in for CME (the Concern Manipulation Environment): gives the icon of an artifact.
package org.eclipse.cme.util.labelProvider;

public interface LabelProvider {

	/**
	 * The URL of the artifact's icon, e.g. "file:/.../icons/aspect.gif".
	 */
	String getImageURL(Object artifact);
}
