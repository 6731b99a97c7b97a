/*
 * Starts payment for one row of the order list when its operation button is clicked. The row's
 * item is read from the activity's displayItems by the stored position, and it may be a book order
 * (OrderInfo) or a photographer order (CamOrderInfo); orders whose status is above 1 are skipped.
 * Subject, body, price and id come from the item, and an OrderSubmitCallback handles the payment
 * result.
 */
package com.bridarex.babygue.ui.activity;

import android.util.Log;
import android.view.View;

import com.bridarex.babygue.util.pay.AlipayLauncher;
import com.bridarex.babygue.util.pay.PayCallback;
import com.bridarex.babygue.util.order.OrderInfo;
import com.bridarex.kidsphotography.util.order.CamOrderInfo;

class OrderButtonListener implements View.OnClickListener {
	
	final OrderListAdapter adapter;
	final int position;
	
	OrderButtonListener(OrderListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		Log.d("MyOrderListActivity", "btn_operation pressed.");

		// If out of range, return.
		if (position < 0 || position >= adapter.activity.displayItems.size()) {
			return;
		}

		Object orderItem = adapter.activity.displayItems.get(position);
		if ((orderItem instanceof OrderInfo) && ((OrderInfo) orderItem).getStatus() > 1) {
			return;
		}

		if ((orderItem instanceof CamOrderInfo) && ((CamOrderInfo) orderItem).getStatus() > 1) {
			return;
		}

		// To pay for book.
		// To order photographer for shoot.
		float totalPrice = 0.0f;
		String orderId = "";
		String subject = "";
		String body = "";
		boolean isCamOrder = false;
		if (orderItem instanceof OrderInfo) {
			OrderInfo orderInfo = (OrderInfo) orderItem;
			totalPrice = orderInfo.getTotalPrice();
			orderId = orderInfo.getId();
			subject = "宝宝成长相册-" + orderInfo.getName();
			body = "宝宝格" + orderInfo.getMaterial();
		} else if (orderItem instanceof CamOrderInfo) {
			CamOrderInfo orderInfo = (CamOrderInfo) orderItem;
			totalPrice = orderInfo.getTotalPrice();
			orderId = orderInfo.getId();
			subject = "预约摄影师-" + orderInfo.getCamName();
			body = "宝宝格摄影师服务平台";
			isCamOrder = true;
		}

		// Example: a CamOrderInfo with status 1 and price 0 stops here; with price 299 and a
		// non-empty id it goes on to pay with isCamOrder true.
		if (totalPrice <= 0 || orderId.length() == 0) {
			return;
		}

		PayCallback callback = new OrderSubmitCallback(this, orderItem);
		AlipayLauncher.pay(adapter.activity, isCamOrder, orderId, subject, body, totalPrice, 0L, callback);
	}
}
