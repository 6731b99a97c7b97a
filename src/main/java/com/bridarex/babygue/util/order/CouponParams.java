package com.bridarex.babygue.util.order;

/**
 * Signed query of the coupon check (OrderApi.checkCoupon); orderType 2 is a photographer order.
 */
public class CouponParams extends SignedParams {
	public CouponParams(String userObjectId, String userUuid, String couponCode, int orderType) {
		params.put("userUUID", userUuid);
		params.put("couponCode", couponCode);
		params.put("orderType", String.valueOf(orderType));
		params.put("timestamp", String.valueOf(System.currentTimeMillis()));
		this.sign(userObjectId);
	}
}
