/*
 * Handles the OK button of a message dialog on the order screen; the handler itself takes no
 * action.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.content.DialogInterface;

class MessageOkListener implements DialogInterface.OnClickListener {
	final KPOrderActivity activity;
	MessageOkListener(KPOrderActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	}
}
