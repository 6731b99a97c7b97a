/*
 * Callback receiving a success flag, a NewOrderResponse and a tip message.
 */
package com.bridarex.babygue.util.order;

public interface OrderCallbackP {
	void onResult(boolean success, NewOrderResponse response, String tipMsg);
}
