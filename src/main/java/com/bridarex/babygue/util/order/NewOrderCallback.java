/*
 * Turns the raw new-order reply into a NewOrderResponse, built only on success, and hands it to
 * the listener with an empty error text.
 */
package com.bridarex.babygue.util.order;

import android.util.Log;

class NewOrderCallback implements ResultCallback {
	private final OrderCallbackP listener;

	NewOrderCallback(OrderCallbackP listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(boolean ok, String response) {

		Log.d("OrderTools", "newOrder: " + ok + " -- " + response);
		NewOrderResponse apiResponse = null;
		if (ok) {
			apiResponse = new NewOrderResponse(response);
		}

		if (listener != null) {
			listener.onResult(ok, apiResponse, "");
		}
	}
}
