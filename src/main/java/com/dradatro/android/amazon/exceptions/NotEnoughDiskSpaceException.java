/*
 * Checked exception that carries a size, which getSpaceMissing reports as a magnitude.
 */
package com.dradatro.android.amazon.exceptions;

public class NotEnoughDiskSpaceException extends Exception {
	
	private static final long	serialVersionUID	= -5364637265526334173L;
	
	private long				size				= 0;
	
	public NotEnoughDiskSpaceException(long size) {
		this.size = size;
	}
	
	public long getSpaceMissing() {
		// Either sign gives the same result, so -500 and 500 both report 500; Long.MIN_VALUE has
		// no positive counterpart and comes back unchanged.
		return (Math.abs(size));
	}
	
}
