package com.bridarex.babygue.util.coupons;

/** A coupon: the discount it gives on orders of at least the full price (yuan). */
public class CouponInfo {
	private final int fullPrice;
	private final int discountPrice;

	public CouponInfo(int fullPrice, int discountPrice) {
		this.fullPrice = fullPrice;
		this.discountPrice = discountPrice;
	}

	public int getFullPrice() {
		return fullPrice;
	}

	public int getDiscountPrice() {
		return discountPrice;
	}
}
