/*
 * Turns the raw order-list reply into an OrderListResponse, built only on success, and passes it
 * on with an empty error text.
 */
package com.bridarex.babygue.util.order;

import android.util.Log;

class OrderListCallback implements ResultCallback {
	private final OrderCallbackI listener;

	OrderListCallback(OrderCallbackI listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(boolean ok, String response) {

		Log.d("OrderTools", "listOrder: " + ok + " -- " + response);
		OrderListResponse apiResponse = null;
		if (ok) {
			apiResponse = new OrderListResponse(response);
		}

		if (listener != null) {
			listener.onResult(ok, apiResponse, "");
		}
	}
}
