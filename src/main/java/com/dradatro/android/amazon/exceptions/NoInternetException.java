/*
 * Checked exception with no message or cause that callers must catch or declare.
 */
package com.dradatro.android.amazon.exceptions;

public class NoInternetException extends Exception {
	private static final long	serialVersionUID	= -2649269288110367400L;
	
	public NoInternetException() {
		super();
	}
	
}
