package com.landaren.multiimagechooser;

/**
 * Notified with the current number of selected images whenever it changes.
 */
public interface SelectionListener {
	
	public void onSelectionChanged(int selCount);

}
