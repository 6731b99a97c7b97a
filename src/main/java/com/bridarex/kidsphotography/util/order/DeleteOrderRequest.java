/*
 * Builds the signed parameters for deleting one order: user id, order number and current time,
 * signed only after all three are set.
 */
package com.bridarex.kidsphotography.util.order;

import com.bridarex.babygue.util.order.SignedParams;

public class DeleteOrderRequest extends SignedParams {

	public DeleteOrderRequest(String secretKey, String uid, String orderNum) {
		super();
		params.put("userUUID", uid);
		params.put("orderNum", orderNum);
		params.put("timestamp", String.valueOf(System.currentTimeMillis()));
		sign(secretKey);
	}
}
