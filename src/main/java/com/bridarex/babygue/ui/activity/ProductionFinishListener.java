/*
 * Closes ProductionActivity when rendering ends, setting RESULT_OK if rendering succeeded and
 * RESULT_CANCELED otherwise, so the caller of startActivityForResult learns the outcome.
 */
package com.bridarex.babygue.ui.activity;

import android.app.Activity;

import com.bridarex.babygue.util.production.RenderCallback;

class ProductionFinishListener implements RenderCallback {
	final ProductionActivity activity;
	ProductionFinishListener(ProductionActivity a) {
		activity = a;
	}
	
	@Override
	public void onRenderResult(boolean succeeded) {
		if (succeeded)
			activity.setResult(Activity.RESULT_OK);
		else
			activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
