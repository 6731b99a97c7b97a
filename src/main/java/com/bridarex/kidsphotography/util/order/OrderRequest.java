/*
 * Builds the signed parameter set for creating an order, optionally with a coupon. The base
 * constructor maps each argument to its wire key, and the coupon constructor extends that set and
 * signs it again.
 */
package com.bridarex.kidsphotography.util.order;

import com.bridarex.babygue.util.order.SignedParams;

public class OrderRequest extends SignedParams {

	/**
	 * Floats and other numbers are stored as String.valueOf text, so a camFee of 199f becomes
	 * "199.0". male becomes babySex "1", and false becomes "0". sign runs only after every
	 * parameter, the timestamp included, has been put.
	 */
	public OrderRequest(String secretKey, String uid, String camId, String camName,
			float camFee, float orderPrice,
			String personnel, String comment,
			String orderAddr, long startTime, int timespan,
			String contactName, String contactPhone, String contactEmail,
			String babyName, String babyAge, boolean male,
			String recipient, String recvAddr, String recvPostCode, String recvPhoneNum, String recvQQ) {

		params.put("userUUID", uid);
		params.put("camUUID", camId);
		params.put("camName", camName);
		params.put("sellingPrice", String.valueOf(camFee));
		params.put("price", String.valueOf(orderPrice));
		params.put("galleryDesc", personnel);
		params.put("remark", comment);
		params.put("orderAddr", orderAddr);
		params.put("startTime", String.valueOf(startTime));
		params.put("timespan", String.valueOf(timespan));
		params.put("contactName", contactName);
		params.put("contactPhone", contactPhone);
		params.put("contactEmail", contactEmail);
		params.put("babyName", babyName);
		params.put("babyAge", babyAge);
		params.put("babySex", String.valueOf((male) ? 1 : 0));
		params.put("recipient", recipient);
		params.put("recipientAddr", recvAddr);
		params.put("recipientPost", recvPostCode);
		params.put("mobile", recvPhoneNum);
		params.put("recipientQQ", recvQQ);
		// Fixed at 1, the same value as CamOrderInfo.Type_Common.
		params.put("type", "1");
		params.put("timestamp", String.valueOf(System.currentTimeMillis()));

		sign(secretKey);
	}

	/**
	 * The booking form's request: as above, plus the coupon discount and code after the price.
	 */
	public OrderRequest(String secretKey, String uid, String camId, String camName,
			float camFee, float orderPrice, float discount, String coupon,
			String personnel, String comment,
			String orderAddr, long startTime, int timespan,
			String contactName, String contactPhone, String contactEmail,
			String babyName, String babyAge, boolean male,
			String recipient, String recvAddr, String recvPostCode, String recvPhoneNum, String recvQQ) {
		this(secretKey, uid, camId, camName, camFee, orderPrice, personnel, comment, orderAddr, startTime,
				timespan, contactName, contactPhone, contactEmail, babyName, babyAge, male,
				recipient, recvAddr, recvPostCode, recvPhoneNum, recvQQ);
		params.put("discount", String.valueOf(discount));
		params.put("couponCode", coupon);
		// The delegated constructor has already signed without discount and couponCode. Its "sign"
		// entry is therefore removed, and the set is signed again with both present. The timestamp
		// stays the one set during the first pass.
		params.remove("sign");
		sign(secretKey);
	}
}
