/*
 * Cancel button of the save-photo dialog; it only dismisses the dialog, so no photo is copied.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

class SavePhotoCancelListener implements DialogInterface.OnClickListener {
	final SavePhotoClickListener parent;
	SavePhotoCancelListener(SavePhotoClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		dialog.dismiss();
	}
}
