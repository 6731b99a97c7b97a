/*
 * Builds the signed parameters for listing a user's orders: user id and current time, signed last.
 */
package com.bridarex.kidsphotography.util.order;

import com.bridarex.babygue.util.order.SignedParams;

public class ListOrderRequest extends SignedParams {

	public ListOrderRequest(String secretKey, String uid) {
		params.put("userUUID", uid);
		params.put("timestamp", String.valueOf(System.currentTimeMillis()));
		sign(secretKey);
	}
}
