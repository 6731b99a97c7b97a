/*
 * Receives the payment result for a new order. It records a payment analytics event, then opens
 * MyOrderActivity for the same account and finishes the order screen, whether payment succeeded or
 * not.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Intent;

import com.bridarex.babygue.db.dao.TemplateDao;
import com.bridarex.babygue.db.pojo.Template;
import com.bridarex.babygue.util.AnalyticsTracker;
import com.bridarex.babygue.util.pay.PayCallback;

class NewOrderPaymentDoneCallback implements PayCallback {
	final CoverSubmitCallback owner;

	NewOrderPaymentDoneCallback(CoverSubmitCallback parent) {
		owner = parent;
	}

	public void onResult(boolean result, String errorMessage) {
		Template template = TemplateDao.getInstance(
				owner.activity.getApplicationContext()).findById(
				owner.activity.work.getTemplateId());
		// Passes 2 when result is true and 1 otherwise; the template name falls back to "unknown".
		AnalyticsTracker.trackPay(owner.activity.getApplicationContext(),
				result ? 2 : 1, 0, true,
				template != null ? template.getName() : "unknown", 
				owner.activity.work.getTemplateId());

		// Start the "My Order" page.
		Intent intent = new Intent(owner.activity, MyOrderActivity.class);
		intent.putExtra("account", owner.activity.account);
		owner.activity.startActivity(intent);

		// Finish.
		owner.activity.finish();
	}
}
