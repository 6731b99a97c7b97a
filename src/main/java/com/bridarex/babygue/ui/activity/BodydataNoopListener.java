/*
 * Dialog button handler whose onClick does nothing, for buttons that need no action beyond the
 * dialog's own behaviour.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

class BodydataNoopListener implements DialogInterface.OnClickListener {
	
	final CreateBodydataNoteActivity activity;
	
	BodydataNoopListener(CreateBodydataNoteActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
