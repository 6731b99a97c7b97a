/*
 * Receives entered text and, separately, a confirmation signal.
 */
package com.bridarex.babygue.ui;

public interface TextInputListener {
	void onValueEntered(final String value);

	void onConfirm();
}
