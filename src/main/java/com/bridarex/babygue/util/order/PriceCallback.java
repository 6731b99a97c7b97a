/*
 * Turns the raw information reply into a PriceResponse, built only on success, and hands it to the
 * listener with an empty error text.
 */
package com.bridarex.babygue.util.order;

import android.util.Log;

class PriceCallback implements ResultCallback {
	private final OrderCallbackF listener;

	PriceCallback(OrderCallbackF listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(boolean ok, String response) {

		Log.d("OrderTools", "getPrice: " + ok + " -- " + response);
		PriceResponse apiResponse = null;
		if (ok) {
			apiResponse = new PriceResponse(response);
		}

		if (listener != null) {
			listener.onResult(ok, apiResponse, "");
		}
	}
}
