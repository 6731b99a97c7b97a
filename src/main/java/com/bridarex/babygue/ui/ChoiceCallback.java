/*
 * Called when the user taps confirm in the work options dialog.
 */
package com.bridarex.babygue.ui;

public interface ChoiceCallback {
	void onConfirm();
}
