/*
 * Turns the HTTP outcome of a delete call into a DeleteOrderResult and passes it to a
 * DeleteOrderListener after logging the raw response.
 */
package com.bridarex.kidsphotography.util.order;

import android.util.Log;

import com.bridarex.babygue.util.order.ResultCallback;

class DeleteOrderCallback implements ResultCallback {

	private final DeleteOrderListener listener;

	DeleteOrderCallback(DeleteOrderListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(boolean isOK, String response) {
		Log.d("OrderTools", "deleteCamOrder: " + isOK + " -- " + response);

		DeleteOrderResult result = null;

		// The response is parsed only on success, so the listener gets a null result when isOK is
		// false; the reason passed on is always empty.
		if (isOK)
			result = new DeleteOrderResult(response);

		if (listener != null)
			listener.onDeleteOrderResult(isOK, result, "");
	}
}
