/*
 * Builds the signed query for listing a user's orders from the user id and the current millisecond
 * timestamp.
 */
package com.bridarex.babygue.util.order;

public class OrderListParams extends SignedParams {
	
	public OrderListParams(String userObjectId, String userUuid) {
		params.put("userUUID", userUuid);
		params.put("timestamp", String.valueOf(System.currentTimeMillis()));
		this.sign(userObjectId);
	}
	
}
