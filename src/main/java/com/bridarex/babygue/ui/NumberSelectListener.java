/*
 * Callback that NumberPickerDialog invokes with the confirmed number.
 */
package com.bridarex.babygue.ui;

public interface NumberSelectListener {
	public void onNumberSelected(int num);
}
