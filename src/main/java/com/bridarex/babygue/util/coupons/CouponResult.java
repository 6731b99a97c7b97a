package com.bridarex.babygue.util.coupons;

import org.json.JSONObject;

/** The check's code (100 usable, 400 unknown code, 401 expired, 402 used) and, when usable, the coupon. */
public class CouponResult {
	private int code = -1;
	private CouponInfo couponInfo;

	/** Parses {code, fullPrice, discountPrice}; null for text that is not such JSON. */
	public static CouponResult parse(String json) {
		try {
			JSONObject o = new JSONObject(json);
			CouponResult r = new CouponResult();
			r.code = o.optInt("code", -1);
			if (r.code == 100) {
				r.couponInfo = new CouponInfo(o.optInt("fullPrice"), o.optInt("discountPrice"));
			}
			return r;
		} catch (Exception e) {
			return null;
		}
	}

	public int getCode() {
		return code;
	}

	public CouponInfo getCouponInfo() {
		return couponInfo;
	}
}
