package com.bridarex.kidsphotography.util.order;

/**
 * A DeleteOrderListener under the name the order list screen implements; pass it to
 * OrderSubmitter.deleteOrder.
 */
public interface CamOrderDetailCallback extends DeleteOrderListener {
	void onCamOrderDetailLoaded(boolean ok, CamOrderDetailResult result, String reason);

	@Override
	default void onDeleteOrderResult(boolean isOK, DeleteOrderResult result, String reason) {
		onCamOrderDetailLoaded(isOK, result, reason);
	}
}
