/*
 * Save button of the name dialog. It stores the entered text as editedName, refreshes the flip
 * view and title, and then hides the keyboard.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class TextDialogSaveListener implements DialogInterface.OnClickListener {
	final ProductionPreviewActivity activity;
	final EditText editText;
	TextDialogSaveListener(ProductionPreviewActivity activity, EditText e) {
		this.activity = activity;
		editText = e;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A null edit text stores an empty name.
		activity.editedName = editText != null ? editText.getText().toString() : "";
		activity.pageFlipView.refresh();
		activity.updateTitle();
		activity.hideKeyboard(editText);
	}
}
