package com.bridarex.babygue.ui;

/**
 * Callback invoked when a range has changed.
 */
public interface OnRangeChangedListener {
	/**
	 * slider identifies which control changed. minimum and maximum give the new range.
	 */
	public void onRangeChanged(int slider, int minimum, int maximum);
}
