/*
 * Click handler bound to a NewOrderActivity; its onClick performs no action of its own.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

class NoNetworkRetryListener implements View.OnClickListener {
	final NewOrderActivity activity;

	NoNetworkRetryListener(NewOrderActivity parent) {
		activity = parent;
	}

	public void onClick(View v) {
		
	}
}
