/*
 * The OK button of ProductionPreviewActivity's name dialog hides the keyboard for the name edit
 * text and does nothing else.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class TextDialogOkListener implements DialogInterface.OnClickListener {
	final ProductionPreviewActivity activity;
	final EditText editText;
	TextDialogOkListener(ProductionPreviewActivity activity, EditText e) {
		this.activity = activity;
		editText = e;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// OK only hides the keyboard and leaves editedName unchanged.
		activity.hideKeyboard(editText);
	}
}
