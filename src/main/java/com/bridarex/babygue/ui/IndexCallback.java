/*
 * Callback receiving an index; ImagePagerDialog passes its current page when OK is pressed.
 */
package com.bridarex.babygue.ui;

public interface IndexCallback {
	void onIndexSelected(int index);
}
