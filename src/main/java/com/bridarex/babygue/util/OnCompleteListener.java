/*
 * Callback with one no-argument method signalling that work has completed.
 */
package com.bridarex.babygue.util;

public interface OnCompleteListener {
	void onComplete();
}
