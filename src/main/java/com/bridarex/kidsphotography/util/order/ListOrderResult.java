/*
 * Parses a list response into CamOrderInfo objects, one for each map under the "orderList" key.
 */
package com.bridarex.kidsphotography.util.order;

import com.bridarex.babygue.util.order.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class ListOrderResult extends ApiResponse implements CamOrderListResult {

	public ListOrderResult(String response) {
		super(response);
	}

	/**
	 * Builds a new list on each call. A missing "orderList" value gives an empty list, and a
	 * malformed number throws NumberFormatException out of the whole call.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public ArrayList getOrderList() {
		ArrayList orderList = new ArrayList();
		ArrayList orders = (ArrayList) getValue("orderList");
		int length = 0;

		if (orders != null)
			length = orders.size();

		for (int i = 0; i < length; ++i) {
			HashMap order = (HashMap) orders.get(i);
			CamOrderInfo orderInfo = new CamOrderInfo();
	
			orderInfo.setId((String) order.get("orderNum"));
			orderInfo.setUserId((String) order.get("userUUID"));
			orderInfo.setCamId((String) order.get("camUUID"));
			orderInfo.setCamName((String) order.get("camName"));
			orderInfo.setPhoAddr((String) order.get("orderAddr"));
			// startTime is cast to String, so it has to arrive as a string. The numbers below go
			// through toString and accept either a string or a boxed number, such as 30 or "30".
			orderInfo.setPhoTime(Long.parseLong((String) order.get("startTime")));
			orderInfo.setTimeSpan(Integer.parseInt(order.get("timespan").toString()));
			orderInfo.setCreateTime(Long.parseLong(order.get("createTime").toString()));
			// The wire names are crossed: "sellingPrice" becomes price and "price" becomes
			// totalPrice, which matches how OrderRequest sends camFee and orderPrice.
			orderInfo.setPrice(Float.parseFloat(order.get("sellingPrice").toString()));
			orderInfo.setTotalPrice(Float.parseFloat(order.get("price").toString()));
			orderInfo.setSuiteInfo((order.get("galleryDesc")).toString());
			orderInfo.setUserRemart((order.get("remark")).toString());
			orderInfo.setContactName(order.get("contactName").toString());
			orderInfo.setContactPhone(order.get("contactPhone").toString());
			orderInfo.setContactEmail(order.get("contactEmail").toString());
			orderInfo.setType(Integer.parseInt(order.get("type").toString()));
			// This goes through setStatus, so an out-of-range code leaves the order at
			// Status_Invalid.
			orderInfo.setStatus(Integer.parseInt(order.get("status").toString()));
			orderInfo.setCoverUri((String) order.get("thumbnail"));
			
			orderInfo.setRecipient((String) order.get("recipient"));
			orderInfo.setRecvAddress(order.get("recipientAddr").toString());
			orderInfo.setRecvPhoneNum(order.get("mobile").toString());
			orderInfo.setRecvPostCode(order.get("recipientPost").toString());
			orderInfo.setRecvQQ(order.get("recipientQQ").toString());

			orderList.add(orderInfo);
		}

		return orderList;
	}

	public ArrayList getOrders() {
		return getOrderList();
	}
}
