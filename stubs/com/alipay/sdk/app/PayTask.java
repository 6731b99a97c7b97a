// Stand-in for the Alipay SDK's payment call (com.alipay.sdk.app.PayTask), written for this project.
// Nothing is paid: every payment answers resultStatus 6001 (the user left the payment) unless a
// test has called setStandInPaid(true), after which it answers 9000 (paid). Like the SDK, pay
// blocks and must be called off the main thread.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static volatile boolean paid;

	/** Test hook only: whether payments succeed. */
	public static void setStandInPaid(boolean succeed) {
		paid = succeed;
	}

	public PayTask(Activity activity) {
	}

	/** The SDK's answer string: resultStatus={..};memo={..};result={..}. */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
