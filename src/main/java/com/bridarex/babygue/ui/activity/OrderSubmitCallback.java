/*
 * Handles the result of a payment started by OrderButtonListener. Every result is reported through
 * UmengReporter.reportPay (2 for success, 1 otherwise); only on success does it build a customer
 * SMS and an order summary from the paid item, send both through SmsSender, and ask the activity
 * to reload its orders.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.util.SmsSender;
import com.bridarex.babygue.util.UmengReporter;
import com.bridarex.babygue.util.order.OrderInfo;
import com.bridarex.babygue.util.pay.PayCallback;
import com.bridarex.kidsphotography.util.order.CamOrderInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class OrderSubmitCallback implements PayCallback {
	final OrderButtonListener parent;
	final Object order;

	OrderSubmitCallback(OrderButtonListener parent, Object order) {
		this.parent = parent;
		this.order = order;
	}

	@Override
	public void onPayResult(boolean success, String result) {
		UmengReporter.reportPay(this.parent.adapter.activity.getApplicationContext(),
				success ? 2 : 1, 0, false, "unknown", "unknown");

		if (!success) {
			return;
		}

		String phoneNum = "";
		String msg = "";
		String adminMsg = "";
		if (this.order instanceof OrderInfo) {
			OrderInfo orderInfo = (OrderInfo) this.order;
			phoneNum = orderInfo.getPhoneNum();
			adminMsg = "新相册订单" + orderInfo.getId();
			msg = "已收到您的相册订单，我们将尽快为您安排冲印，并于10个工作日内为您寄出，请您耐心等待哦。祝您生活愉快！";
		} else if (this.order instanceof CamOrderInfo) {
			CamOrderInfo orderInfo = (CamOrderInfo) this.order;
			phoneNum = orderInfo.getContactPhone();
			msg = "亲爱的宝宝家长，您好！您的约拍订单已进入待确认状态，请保持电话畅通，我们将在48小时内与您联系哦！祝您生活愉快！";
			// getPhoTime is used as epoch milliseconds and shown in the China locale as year,
			// month, day and hour.
			String strTime = new SimpleDateFormat("yyyy年MM月dd日HH点", Locale.CHINA).format(new Date(
					orderInfo.getPhoTime()));
			adminMsg = "新约拍订单" + orderInfo.getId() + "：" + orderInfo.getCamName() + " " + strTime + " "
					+ orderInfo.getTimeSpan() + "小时 " + orderInfo.getPhoAddr() + " 联系人"
					+ orderInfo.getContactName() + " " + orderInfo.getContactPhone() + " "
					+ orderInfo.getContactEmail() + " 用户备注" + orderInfo.getUserRemark() + " 服务套系："
					+ orderInfo.getSuiteInfo();
		}

		// The customer text goes to the order's phone number and the summary to a fixed number;
		// for an item of neither type both texts and the customer number stay empty.
		SmsSender smsSender = new SmsSender();
		smsSender.sendSms(phoneNum, msg);
		smsSender.sendSms("13000000000", adminMsg);

		// If success, then refresh my order list.
		this.parent.adapter.activity.reloadOrders();
	}
}
