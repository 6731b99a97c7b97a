/*
 * Builds and shows a one-button alert with the support title and message; display() returns the
 * dialog already on screen.
 */
package com.bridarex.kidsphotography.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.bridarex.babygue.R;

/**
 * "支持": how to reach customer support about a photographer booking.
 */
public class SupportDialog {
	private final Activity activity;

	public SupportDialog(Activity activity) {
		this.activity = activity;
	}

	public AlertDialog display() {
		// With a null listener, the confirm button only closes the dialog.
		return new AlertDialog.Builder(activity).setTitle(R.string.support_title)
				.setMessage(R.string.support_message).setPositiveButton(R.string.confirm, null).show();
	}
}
