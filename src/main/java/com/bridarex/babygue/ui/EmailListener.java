/*
 * Receives the text typed into EmailInputDialog after its OK button is pressed.
 */
package com.bridarex.babygue.ui;

public interface EmailListener {
	void onEmailEntered(final String emailLable);
}
