/*
 * Stores the quantity picked in the number dialog and refreshes the order summary, skipping the
 * refresh when the value is unchanged.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.ui.NumberSelectListener;

class QuantityCallback implements NumberSelectListener {
	final NewOrderActivity activity;

	QuantityCallback(NewOrderActivity parent) {
		activity = parent;
	}

	public void onNumberSelected(int quantity) {
		if (activity.quantity != quantity) {
			activity.quantity = quantity;
			activity.updateSummary();
		}
	}
}
