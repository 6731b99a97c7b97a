/*
 * Receives new-order outcomes; result is null whenever isOK is false.
 */
package com.bridarex.kidsphotography.util.order;

public interface NewOrderListener {
	void onNewOrderResult(boolean isOK, NewOrderResult result, String reason);
}
