/*
 * Click handler that opens NewOrderActivity's quantity selection dialog.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

class QuantityClickListener implements View.OnClickListener {
	final NewOrderActivity activity;

	QuantityClickListener(NewOrderActivity parent) {
		activity = parent;
	}

	public void onClick(View v) {
		activity.showQuantityDialog();
	}
}
