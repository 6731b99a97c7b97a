/*
 * Dialog button handler bound to a NewOrderActivity; its onClick takes no action of its own.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

class ErrorOkListener implements DialogInterface.OnClickListener {
	final NewOrderActivity activity;

	ErrorOkListener(NewOrderActivity parent) {
		activity = parent;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
