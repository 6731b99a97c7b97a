/*
 * When ProductionPreviewActivity's name dialog is cancelled, this listener hides the keyboard for
 * the name edit text.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class TextDialogCancelListener implements DialogInterface.OnCancelListener {
	final ProductionPreviewActivity activity;
	final EditText editText;
	TextDialogCancelListener(ProductionPreviewActivity activity, EditText e) {
		this.activity = activity;
		editText = e;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// Dismissing the dialog hides the keyboard and leaves editedName unchanged.
		activity.hideKeyboard(editText);
	}
}
