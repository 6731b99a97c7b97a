package com.bridarex.babygue.util.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Locale;

/**
 * Pays an order through Alipay. The SDK call blocks, so it runs on its own thread and the answer
 * (resultStatus 9000 = paid) comes back on the main thread.
 */
public class PayLauncher {

	public static void pay(final Activity activity, boolean isCamOrder, String orderNum, String subject,
			String body, float total, long timeout, final PayCallback callback) {
		final String orderInfo = "out_trade_no=\"" + orderNum + "\"&subject=\"" + subject + "\"&body=\"" + body
				+ "\"&total_fee=\"" + String.format(Locale.US, "%.2f", total) + "\"&order_type=\""
				+ (isCamOrder ? "cam" : "book") + "\"&it_b_pay=\"30m\"";
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String answer = new PayTask(activity).pay(orderInfo, true);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.onResult(answer != null && answer.contains("resultStatus={9000}"), answer);
						}
					}
				});
			}
		}).start();
	}
}
