/*
 * Dialog button handler for PreviewBodydataNoteActivity; its onClick takes no action, so the
 * activity stays open.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

class PreviewBodydataNoteCancelListener implements DialogInterface.OnClickListener {
	final PreviewBodydataNoteActivity activity;

	PreviewBodydataNoteCancelListener(PreviewBodydataNoteActivity parent) {
		activity = parent;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
