/*
 * Handles a payment result from the order preview. It records a payment analytics event, and on
 * success returns RESULT_OK and finishes the preview; on failure the preview stays open.
 */
package com.bridarex.babygue.ui.activity;

import android.app.Activity;

import com.bridarex.babygue.util.AnalyticsTracker;
import com.bridarex.babygue.util.pay.PayCallback;

class PreviewOrderPayCallback implements PayCallback {
	final PreviewOrderPayClickListener owner;

	PreviewOrderPayCallback(PreviewOrderPayClickListener parent) {
		owner = parent;
	}

	public void onResult(boolean result, String errorMessage) {
		AnalyticsTracker.trackPay(owner.activity.getApplicationContext(),
				result ? 2 : 1, 0, false, "unknown", "unknown");

		if (result) {
			owner.activity.setResult(Activity.RESULT_OK);
			owner.activity.finish();
		}
	}
}
