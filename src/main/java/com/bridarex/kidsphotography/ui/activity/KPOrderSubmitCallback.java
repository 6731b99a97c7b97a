/*
 * Receives the server's answer to a booking request and always dismisses the progress dialog
 * first. A success flag with result code 100 disables the commit button, reports the created
 * order, and starts an AlipayLauncher payment for the computed price. It passes itself to
 * KPOrderResultCallback so the payment result can reach the booking details stored here. Any other
 * outcome reports failure through onPayFailed, with the server code, or 0 when there is no result.
 */
package com.bridarex.kidsphotography.ui.activity;

import com.bridarex.babygue.R;
import com.bridarex.babygue.util.UmengReporter;
import com.bridarex.babygue.util.pay.AlipayLauncher;
import com.bridarex.kidsphotography.util.order.OrderCallback;
import com.bridarex.kidsphotography.util.order.OrderResult;

/**
 * 预约下单结果回调。
 *
 */
final class KPOrderSubmitCallback implements OrderCallback {
	/**
	 * Booking details captured at submit time. KPOrderResultCallback reads them to compose its SMS
	 * messages.
	 */
	final KPOrderActivity activity;
	final String phone;
	final int hours;
	final String location;
	final String contactName;
	final String contactTitle;
	final String babyName;
	final String babyAge;
	final boolean isMale;
	final String remark;
	final String suite;
	
	/**
	 * 构造函数。
	 * 
	 * @param activity KPOrderActivity。
	 * @param phone 手机号。
	 * @param hours 拍摄时长。
	 * @param location 拍摄地点。
	 * @param contactName 联系人姓名。
	 * @param contactTitle 联系人头衔。
	 * @param babyName 宝宝姓名。
	 * @param babyAge 宝宝年龄。
	 * @param isMale 是否男宝宝。
	 * @param remark 用户备注。
	 * @param suite 服务套系。
	 */
	KPOrderSubmitCallback(KPOrderActivity activity, String phone, int hours, String location,
			String contactName, String contactTitle, String babyName, String babyAge, boolean isMale,
			String remark, String suite) {
		this.activity = activity;
		this.phone = phone;
		this.hours = hours;
		this.location = location;
		this.contactName = contactName;
		this.contactTitle = contactTitle;
		this.babyName = babyName;
		this.babyAge = babyAge;
		this.isMale = isMale;
		this.remark = remark;
		this.suite = suite;
	}
	
	@Override
	public void onOrderResult(boolean success, OrderResult result, String server_response) {
		activity.progressDialog.dismiss();
		if (success) {
			// Only code 100 counts as a created order; a successful call with any other code takes
			// the failure path.
			if (result != null && result.getCode() == 100) {
				// Disabling the commit button keeps the same booking from being submitted again
				// while payment runs.
				activity.findViewById(R.id.commit_btn).setEnabled(false);
				UmengReporter.reportCreateCamOrder(activity.getApplicationContext(), true, "",
						activity.camerist.name, activity.camerist.id);
				// 启动支付宝支付
				String orderId = result.getOrderId();
				String name = "预约摄影师-" + activity.camerist.name;
				String body = "宝宝格摄影师服务平台";
				float basePrice = activity.suite.selPrice;
                float pricePerHour = activity.suite.incPrice;
                // The price is the suite's base price plus the hourly increment for each extra
                // hour, and negative extraHours count as zero. For example, selPrice 500, incPrice
                // 100 and extraHours 2 give 700.
                float price = basePrice + pricePerHour * (activity.extraHours > 0 ? activity.extraHours : 0);
                // The coupon applies only with a non-empty code, a positive discount and a price
                // at or above couponFullPrice. For example, 700 with threshold 600 and discount 50
                // becomes 650, while threshold 800 leaves 700.
                if (activity.couponCode != null && activity.couponCode.length() > 0 && activity.couponDiscount > 0
                        && price >= activity.couponFullPrice) {
                    price -= activity.couponDiscount;
                }
                // A price at or below zero after the coupon is raised to 0.01, so the payment
                // always carries a positive amount.
                if (price <= 0)
                    price = 0.01f;
				
				AlipayLauncher.pay(activity, true, orderId, name, body, price, 0L,
					new KPOrderResultCallback(this, orderId));
			} else {
				// A null result maps to code 0 for onPayFailed and to "unknown" in the report.
				int resultCode = result != null ? result.getCode() : 0;
				activity.onPayFailed(resultCode);
				UmengReporter.reportCreateCamOrder(activity.getApplicationContext(), false,
						result != null ? "code: " + result.getCode() : "unknown",
								activity.camerist.name, activity.camerist.id);
			}
		} else {
			// The same failure handling as for a non-100 code, used when the request itself did
			// not succeed.
			int resultCode = result != null ? result.getCode() : 0;
			activity.onPayFailed(resultCode);
			UmengReporter.reportCreateCamOrder(activity.getApplicationContext(), false,
					result != null ? "code: " + result.getCode() : "unknown",
							activity.camerist.name, activity.camerist.id);
		}
	}
}
