/*
 * Receives list outcomes; result is null whenever isOK is false.
 */
package com.bridarex.kidsphotography.util.order;

public interface ListOrderListener {
	void onListOrderResult(boolean isOK, ListOrderResult result, String reason);
}
