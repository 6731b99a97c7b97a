package com.bridarex.kidsphotography.util.order;

/**
 * Answer of the server to a new booking (NewOrderResult): code 100 is ok.
 */
public interface OrderResult {
	int getCode();

	String getOrderId();
}
