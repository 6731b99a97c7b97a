package com.bridarex.kidsphotography.util.order;

/**
 * Result of CamOrderRemoteCaller.submit; result is null when the request failed.
 */
public interface OrderCallback {
	void onOrderResult(boolean ok, OrderResult result, String serverResponse);
}
