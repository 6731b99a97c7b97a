package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
	final ProductionPreviewActivity activity;
	ExitConfirmListener(ProductionPreviewActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// deleteTempFiles runs before finish, only when exit is confirmed.
		activity.deleteTempFiles();
		activity.finish();
	}
}
