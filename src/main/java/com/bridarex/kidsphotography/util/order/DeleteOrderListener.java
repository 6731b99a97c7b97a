/*
 * Receives delete outcomes; result is null whenever isOK is false.
 */
package com.bridarex.kidsphotography.util.order;

public interface DeleteOrderListener {
	void onDeleteOrderResult(boolean isOK, DeleteOrderResult result, String reason);
}
