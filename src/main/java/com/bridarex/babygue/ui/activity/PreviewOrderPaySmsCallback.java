/*
 * Handles the result of paying for an order. It reports the outcome through UmengReporter; on
 * success it sends a confirmation SMS to the order's phone number and a second SMS carrying the
 * order id, then closes with RESULT_OK.
 */
package com.bridarex.babygue.ui.activity;

import android.app.Activity;

import com.bridarex.babygue.util.SmsSender;
import com.bridarex.babygue.util.UmengReporter;
import com.bridarex.babygue.util.pay.PayCallback;

class PreviewOrderPaySmsCallback implements PayCallback {
	final PreviewOrderPayClickListener parent;
	PreviewOrderPaySmsCallback(PreviewOrderPayClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onResult(boolean result, String message) {
		// The status reported is 2 for success and 1 for failure.
		UmengReporter.reportPay(parent.activity.getApplicationContext(), result ? 2 : 1, 0, false, "unknown", "unknown");
		// On failure, nothing beyond the report happens and the activity stays open.
		if (result) {
			SmsSender smsSender = new SmsSender();
			smsSender.sendSms(parent.activity.order.getPhoneNum(), "已收到您的相册订单，我们将尽快为您安排冲印，并于10个工作日内为您寄出，请您耐心等待哦。祝您生活愉快！");
			smsSender.sendSms("12345678900", "新相册订单" + parent.activity.order.getId());
			parent.activity.setResult(Activity.RESULT_OK);
			parent.activity.finish();
		}
	}
}
