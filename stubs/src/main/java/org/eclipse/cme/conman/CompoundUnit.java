// Stands in for CME (the Concern Manipulation Environment): a unit that holds other units.
package org.eclipse.cme.conman;

public interface CompoundUnit extends Unit {
}
