/*
 * Handles the server reply to an order submitted from NewOrderActivity. Whatever the outcome, it
 * first hides the progress indicator and saves the recipient. A reply with result code 100 records
 * a created-order analytics event, marks the order submitted and launches payment for unit price
 * times quantity, with NewOrderPaymentDoneCallback receiving the payment result. Any other outcome
 * shows the unavailable dialog and records a failed-order event carrying the response code.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.db.dao.TemplateDao;
import com.bridarex.babygue.db.pojo.Template;
import com.bridarex.babygue.util.AnalyticsTracker;
import com.bridarex.babygue.util.order.OrderCallbackP;
import com.bridarex.babygue.util.order.NewOrderResponse;
import com.bridarex.babygue.util.pay.PayLauncher;

class CoverSubmitCallback implements OrderCallbackP {
	final NewOrderActivity activity;

	CoverSubmitCallback(NewOrderActivity parent) {
		activity = parent;
	}

	public void onResult(boolean result, NewOrderResponse response,
			String errorString) {
		activity.hideProgress();

		// Save the recipient.
		activity.saveRecipient();

		// Success needs all three conditions; for example, result true with code 200 takes the
		// failure branch.
		if (result && response != null && response.getResult() == 100) {
			Template template = TemplateDao.getInstance(
					activity.getApplicationContext()).findById(
					activity.work.getTemplateId());
			AnalyticsTracker.trackCreateOrder(activity.getApplicationContext(),
					true, "", template != null ? template.getName() : "unknown"
							, activity.work.getTemplateId());
			
			// Go to payment.
			activity.orderSubmitted = true;
			String orderNumber = response.getOrderNum();
			// Unit price times quantity, e.g. 59.9 * 2 = 119.8; priceInfo comes from
			// PriceQueryCallback and must be set before this runs.
			float totalPrice = activity.priceInfo.getPrice() * activity.quantity;
			String title = "宝宝成长相册-" + activity.work.getName();
			String message = "宝宝格" + activity.priceInfo.getMaterial();

			PayLauncher.pay(activity, false, orderNumber, title, message,
					totalPrice, 0, new NewOrderPaymentDoneCallback(this));
		} else {
			activity.showUnavailableDialog();
			
			TemplateDao.getInstance(
					activity.getApplicationContext()).findById(
					activity.work.getTemplateId());
			AnalyticsTracker.trackCreateOrder(activity.getApplicationContext(),
					false,
					response != null ? "code: " + response.getResult() : "unknown",
					"", "");
		}
	}
}
