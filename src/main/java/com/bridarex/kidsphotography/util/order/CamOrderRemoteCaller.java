package com.bridarex.kidsphotography.util.order;

/**
 * Places a photographer booking on the order server (OrderSubmitter.newOrder) and hands the
 * answer to an OrderCallback.
 */
public class CamOrderRemoteCaller implements NewOrderListener {
	private final OrderCallback callback;

	private CamOrderRemoteCaller(OrderCallback callback) {
		this.callback = callback;
	}

	/** False when the request could not be started. */
	public static boolean submit(OrderRequest request, OrderCallback callback) {
		return OrderSubmitter.newOrder(request, new CamOrderRemoteCaller(callback));
	}

	@Override
	public void onNewOrderResult(boolean isOK, NewOrderResult result, String reason) {
		if (callback != null)
			callback.onOrderResult(isOK, result, reason);
	}
}
