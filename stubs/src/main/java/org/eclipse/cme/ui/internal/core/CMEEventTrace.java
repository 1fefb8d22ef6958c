// Stands in for CME (the Concern Manipulation Environment): its event trace.
package org.eclipse.cme.ui.internal.core;

public class CMEEventTrace {

	/**
	 * Outside the host no trace view collects events, so they are dropped; callers print their
	 * messages themselves.
	 */
	public static void event(int kind, String message) {
	}
}
