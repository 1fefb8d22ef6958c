// Stands in for CME (the Concern Manipulation Environment): the kind of a group.
package org.eclipse.cme.conman;

/**
 * Whether a group is given by a query or by its elements; the stand-in treats every kind alike.
 */
public class IntensionalOrExtensionalGroup$GroupKind {
}
