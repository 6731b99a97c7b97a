/*
 * Dialog button listener that closes ProductionPreviewActivity for any button, without setting a
 * result or deleting temporary files.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
	final ProductionPreviewActivity activity;
	FinishClickListener(ProductionPreviewActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int buttonId) {
		activity.finish();
	}
}
