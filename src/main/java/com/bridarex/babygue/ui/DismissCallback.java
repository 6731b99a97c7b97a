package com.bridarex.babygue.ui;

/**
 * Notified when a dismiss happens.
 */
public interface DismissCallback {
	/**
	 * Listener interface for dismiss event
	 */
	void onDismiss();
}
