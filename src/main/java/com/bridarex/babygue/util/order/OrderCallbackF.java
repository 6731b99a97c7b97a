/*
 * Callback receiving a success flag, a PriceResponse and a tip message.
 */
package com.bridarex.babygue.util.order;

public interface OrderCallbackF {
	void onResult(boolean success, PriceResponse response, String tipMsg);
}
