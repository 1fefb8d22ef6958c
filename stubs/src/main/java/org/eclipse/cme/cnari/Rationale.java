// Stands in for CME (the Concern Manipulation Environment): the reason given for an evaluation.
package org.eclipse.cme.cnari;

/**
 * Why a concern is evaluated; the stand-in's evaluation does not depend on it.
 */
public interface Rationale {
}
