/*
 * Forwards any click to ProductionPreviewActivity.reload and adds no logic of its own.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final ProductionPreviewActivity activity;
	ReloadClickListener(ProductionPreviewActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.reload();
	}
}
