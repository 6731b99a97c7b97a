/*
 * Wraps a new-order response and exposes the order number the server returned.
 */
package com.bridarex.kidsphotography.util.order;

import com.bridarex.babygue.util.order.ApiResponse;

public class NewOrderResult extends ApiResponse implements OrderResult {

	public NewOrderResult(String response) {
		super(response);
	}

	/**
	 * Returns an empty string when the response has no "orderNum" value.
	 */
	public String getOrderNum() {
		String orderNum = "";
		Object num = getValue("orderNum");

		if (num != null)
			orderNum = (String) num;

		return orderNum;
	}

	public String getOrderId() {
		return getOrderNum();
	}
}
