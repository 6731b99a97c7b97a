/*
 * Dialog button handler bound to NewOrderActivity; its onClick takes no action of its own.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

class UnavailableOkListener implements DialogInterface.OnClickListener {
	final NewOrderActivity activity;

	UnavailableOkListener(NewOrderActivity parent) {
		activity = parent;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
