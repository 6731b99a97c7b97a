/*
 * Handles the OK button of the order error dialog; the handler itself takes no action.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.content.DialogInterface;

class OrderErrorOkListener implements DialogInterface.OnClickListener {
	final KPOrderActivity activity;
	OrderErrorOkListener(KPOrderActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
