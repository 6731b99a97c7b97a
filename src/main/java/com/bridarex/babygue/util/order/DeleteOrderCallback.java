/*
 * Turns the raw delete-order reply into a DeleteOrderResponse, built only when the request
 * succeeded, and passes it to the listener with an empty error text.
 */
package com.bridarex.babygue.util.order;

import android.util.Log;

class DeleteOrderCallback implements ResultCallback {
	private final DeleteOrderListener listener;

	DeleteOrderCallback(DeleteOrderListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(boolean ok, String response) {

		Log.d("OrderTools", "deleteOrder: " + ok + " -- " + response);
		DeleteOrderResponse apiResponse = null;
		if (ok) {
			apiResponse = new DeleteOrderResponse(response);
		}

		if (listener != null) {
			listener.onDeleteOrderResult(ok, apiResponse, "");
		}
	}
}
