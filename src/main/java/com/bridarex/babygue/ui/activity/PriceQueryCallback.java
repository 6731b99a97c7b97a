/*
 * The progress view is hidden first on every outcome. The result is then tracked and either stored
 * as priceInfo for updateSummary or shown as an error dialog.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.R;
import com.bridarex.babygue.util.AnalyticsTracker;
import com.bridarex.babygue.util.order.OrderCallbackF;
import com.bridarex.babygue.util.order.PriceResponse;

/** The server's price for the book: shown in the summary, or an error dialog. */
class PriceQueryCallback implements OrderCallbackF {
	final NewOrderActivity activity;

	PriceQueryCallback(NewOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success, PriceResponse response, String tipMsg) {
		activity.hideProgress();
		// All four must hold: the flag, a response, code 100 and a first item. For example,
		// success with code 100 but no first item still shows the error.
		boolean ok = success && response != null && response.getCode() == 100 && response.getFirstItem() != null;
		AnalyticsTracker.trackGetPrice(activity.getApplicationContext(), ok,
				response != null ? "code: " + response.getCode() : "unknown");
		if (ok) {
			activity.priceInfo = response.getFirstItem();
			activity.updateSummary();
		} else {
			activity.showErrorDialog(R.string.msg_fetch_price_failed);
		}
	}
}
