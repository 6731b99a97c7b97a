/*
 * Turns the HTTP outcome of a new-order call into a NewOrderResult for a NewOrderListener, logging
 * the raw response first.
 */
package com.bridarex.kidsphotography.util.order;

import android.util.Log;

import com.bridarex.babygue.util.order.ResultCallback;

class NewOrderCallback implements ResultCallback  {

	private final NewOrderListener listener;

	NewOrderCallback(NewOrderListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(boolean isOK, String response) {
		Log.d("OrderTools", "newCamOrder: " + isOK + " -- " + response);

		NewOrderResult result = null;

		// The response is parsed only on success; otherwise the listener gets null, and the reason
		// is always empty.
		if (isOK)
			result = new NewOrderResult(response);

		if (listener != null)
			listener.onNewOrderResult(isOK, result, "");
	}

}
