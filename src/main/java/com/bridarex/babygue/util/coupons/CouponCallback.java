package com.bridarex.babygue.util.coupons;

/** The server's answer to a coupon check; success is false when it could not be asked. */
public interface CouponCallback {
	void onVerified(boolean success, CouponResult result, String message);
}
