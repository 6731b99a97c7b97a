/*
 * Receives the delete result; response is null whenever ok is false.
 */
package com.bridarex.babygue.util.order;

public interface DeleteOrderListener {
	void onDeleteOrderResult(boolean ok, DeleteOrderResponse response,
				String errorInfo);
}
