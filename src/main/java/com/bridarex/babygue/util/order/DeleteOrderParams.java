/*
 * Builds the signed query for deleting one order from the user, the order number and the current
 * millisecond timestamp, then signs it.
 */
package com.bridarex.babygue.util.order;

public class DeleteOrderParams extends SignedParams {
	public DeleteOrderParams(String userObjectId, String userUuid, String orderNum) {
		params.put("userUUID", userUuid);
		params.put("orderNum", orderNum);
		params.put("timestamp", String.valueOf(System.currentTimeMillis()));
		this.sign(userObjectId);
	}
}
