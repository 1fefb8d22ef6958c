// Stands in for CME (the Concern Manipulation Environment): thrown by what is not implemented.
package org.eclipse.cme.util;

public class UnimplementedError extends Error {

	public UnimplementedError(String message) {
		super(message);
	}
}
