/*
 * Callback receiving the action number of a chosen menu item.
 */
package com.bridarex.babygue.ui;

public interface MenuItemListener {
	void onItemSelected(int item);
}
