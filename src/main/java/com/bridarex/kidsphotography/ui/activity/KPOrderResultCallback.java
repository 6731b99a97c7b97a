/*
 * Handles the payment outcome of a submitted booking and reports it. On success, it sends SMS
 * notices to the customer's phone and to a fixed number, then opens the result screen. On failure,
 * it opens the order list for the current account. In both cases the order activity is finished.
 * The booking details come from the KPOrderSubmitCallback that created this object.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.content.Intent;

import com.bridarex.babygue.ui.activity.MyOrderListActivity;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.SmsSender;
import com.bridarex.babygue.util.UmengReporter;
import com.bridarex.babygue.util.pay.PayCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 支付结果回调。
 *
 */
final class KPOrderResultCallback implements PayCallback {
	final KPOrderSubmitCallback order;
	final String orderId;
	
	/**
	 * 构造函数。
	 * 
	 * @param order 预约下单回调。
	 * @param orderId 订单Id。
	 */
	KPOrderResultCallback(KPOrderSubmitCallback order, String orderId) {
		this.order = order;
		this.orderId = orderId;
	}
	
	@Override
	public void onResult(boolean success, String serverResponse) {
		// Passes 2 for success and 1 for failure, with the photographer's name and id.
		UmengReporter.reportPay(order.activity.getApplicationContext(), success ? 2 : 1,
				0, true, order.activity.camerist.name, order.activity.camerist.id);
		if (success) {
			SmsSender sender = new SmsSender();
			sender.sendSms(order.phone, "亲爱的宝宝家长，您好！您的约拍订单已进入待确认状态，请保持电话畅通，我们将在48小时内与您联系哦！祝您生活愉快！");

			// reserveTimestamp is read as epoch milliseconds and formatted to the hour for the
			// second message.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH点", Locale.CHINA);
			String dateStamp = sdf.format(new Date(order.activity.reserveTimestamp));
			// The message joins every booking field with spaces; any null field appears as the
			// text null.
			sender.sendSms("15500000000", "新约拍订单" + orderId + "："
					+ order.activity.camerist.name + " " + dateStamp + " " + order.hours + "小时 "
					+ order.location + " 联系人" + order.contactName + " " + order.phone + " "
					+ order.contactTitle + " 宝宝" + order.babyName + " " + order.babyAge + " "
					+ (order.isMale ? "男" : "女") + " 用户备注" + order.remark
					+ " 服务套系：" + order.suite);
			Intent intent = new Intent(order.activity, KPOrderResultActivity.class);
			order.activity.startActivity(intent);
		} else {
			AppPreferences pref = AppPreferences.getInstance(order.activity.getApplicationContext());
			String account = pref.getCurrentUserAccount();
			
			Intent intent = new Intent(order.activity, MyOrderListActivity.class);
			intent.putExtra("account", account);
			order.activity.startActivity(intent);
		}
		// Runs on both paths, after the next screen has been started.
		order.activity.finish();
	}
}
