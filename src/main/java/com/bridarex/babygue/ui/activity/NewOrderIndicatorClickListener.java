/*
 * Shows the page number held in the clicked indicator's Integer tag and highlights that indicator.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

class NewOrderIndicatorClickListener implements View.OnClickListener {
	final NewOrderActivity activity;

	NewOrderIndicatorClickListener(NewOrderActivity parent) {
		activity = parent;
	}

	public void onClick(View v) {
		int page = (Integer) v.getTag();
		activity.setPage(page);
		activity.selectIndicator(page);
	}
}
