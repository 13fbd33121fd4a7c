/*
 * Checked exception with no message or cause that callers must catch or declare.
 */
package com.dradatro.android.amazon.exceptions;

public class FileCorruptException extends Exception {
	private static final long	serialVersionUID	= -5320267630295189381L;
	
	public FileCorruptException() {
		super();
	}
	
}
