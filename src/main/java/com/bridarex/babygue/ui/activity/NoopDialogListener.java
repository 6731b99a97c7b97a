/*
 * Dialog click listener whose handler is empty, so the button takes no action of its own on
 * ProductionPreviewActivity.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

class NoopDialogListener implements DialogInterface.OnClickListener {
	final ProductionPreviewActivity activity;
	NoopDialogListener(ProductionPreviewActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
