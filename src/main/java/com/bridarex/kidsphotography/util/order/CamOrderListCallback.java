package com.bridarex.kidsphotography.util.order;

/**
 * A ListOrderListener under the name the order list screen implements; pass it to
 * OrderSubmitter.listOrders.
 */
public interface CamOrderListCallback extends ListOrderListener {
	void onCamOrderListLoaded(boolean ok, CamOrderListResult result, String reason);

	@Override
	default void onListOrderResult(boolean isOK, ListOrderResult result, String reason) {
		onCamOrderListLoaded(isOK, result, reason);
	}
}
