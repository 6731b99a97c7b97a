/*
 * Dialog button handler that finishes the owning NewOrderActivity, whichever button index is
 * passed.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

class ErrorDismissListener implements DialogInterface.OnClickListener {
	final NewOrderActivity activity;

	ErrorDismissListener(NewOrderActivity parent) {
		activity = parent;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Finish.
		activity.finish();
	}
}
