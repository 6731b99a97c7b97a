/*
 * Dialog button handler that finishes the owning NewOrderActivity whenever its button is clicked.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

class NoNetworkNoticeOkListener implements DialogInterface.OnClickListener {
	final NewOrderActivity activity;

	NoNetworkNoticeOkListener(NewOrderActivity parent) {
		activity = parent;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Finish.
		activity.finish();
	}
}
