/*
 * Starts payment for the previewed order when clicked. It uses the order's id, name, material and
 * stored total price, and PreviewOrderPayCallback receives the result.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

import com.bridarex.babygue.util.pay.PayLauncher;

class PreviewOrderPayClickListener implements View.OnClickListener {
	final PreviewOrderActivity activity;

	PreviewOrderPayClickListener(PreviewOrderActivity parent) {
		activity = parent;
	}

	public void onClick(View v) {
		// Pay only if the order status is 1 or lower.
		if (activity.order.getStatus() <= 1) {
			// Pay.
			String orderNumber = activity.order.getId();
			String title = "宝宝成长相册-" + activity.order.getName();
			String message = "宝宝格" + activity.order.getMaterial();
			float totalPrice = activity.order.getTotalPrice();

			PayLauncher.pay(activity, false, orderNumber, title, message,
					totalPrice, 0, new PreviewOrderPayCallback(this));
		}
	}
}
