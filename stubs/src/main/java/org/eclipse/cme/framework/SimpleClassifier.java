// Stands in for CME (the Concern Manipulation Environment): the classifiers of its model elements.
package org.eclipse.cme.framework;

import java.util.Vector;

import org.eclipse.cme.Modifiers;

/**
 * A classifier, e.g. aspect or method, and the modifiers it includes.
 */
public class SimpleClassifier {

	public static final SimpleClassifier ADVICE = new SimpleClassifier("advice");
	public static final SimpleClassifier ASPECT = new SimpleClassifier("aspect");
	public static final SimpleClassifier CLASS = new SimpleClassifier("class");
	public static final SimpleClassifier CONCERN = new SimpleClassifier("concern");
	public static final SimpleClassifier CONSTRUCTOR = new SimpleClassifier("constructor");
	public static final SimpleClassifier FIELD = new SimpleClassifier("field");
	public static final SimpleClassifier INTERFACE = new SimpleClassifier("interface");
	public static final SimpleClassifier METHOD = new SimpleClassifier("method");
	public static final SimpleClassifier METHOID = new SimpleClassifier("methoid");
	public static final SimpleClassifier PACKAGE = new SimpleClassifier("package");
	public static final SimpleClassifier POINTCUT = new SimpleClassifier("pointcut");
	public static final SimpleClassifier UNIT = new SimpleClassifier("unit");

	private String name;
	private Vector classifiables = new Vector();

	private SimpleClassifier(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Makes this classifier include the given modifier.
	 */
	public void includesClassifiable(Modifiers classifiable) {
		classifiables.add(classifiable);
	}
}
