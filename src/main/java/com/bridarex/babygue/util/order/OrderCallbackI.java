/*
 * Callback receiving a success flag, an OrderListResponse and a tip message.
 */
package com.bridarex.babygue.util.order;

public interface OrderCallbackI {
	void onResult(boolean success, OrderListResponse response, String tipMsg);
}
