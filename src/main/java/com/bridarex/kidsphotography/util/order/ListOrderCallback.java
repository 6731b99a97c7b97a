/*
 * Turns the HTTP outcome of a list call into a ListOrderResult for a ListOrderListener, logging
 * the raw response first.
 */
package com.bridarex.kidsphotography.util.order;

import android.util.Log;

import com.bridarex.babygue.util.order.ResultCallback;

class ListOrderCallback implements ResultCallback {

	private final ListOrderListener listener;

	ListOrderCallback(ListOrderListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(boolean isOK, String response) {
		Log.d("OrderTools", "listCamOrder: " + isOK + " -- " + response);

		ListOrderResult result = null;

		// Only a successful call is parsed; on failure the listener sees a null result, and the
		// reason is always empty.
		if (isOK)
			result = new ListOrderResult(response);

		if (listener != null)
			listener.onListOrderResult(isOK, result, "");
	}
}
