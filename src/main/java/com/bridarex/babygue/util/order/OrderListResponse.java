/*
 * Converts the orderList array of the reply into OrderInfo objects, mapping each server key to an
 * OrderInfo field.
 */
package com.bridarex.babygue.util.order;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderListResponse extends ApiResponse {
	
	public OrderListResponse(String json)
	{
		super(json);
	}
	
	public ArrayList getOrders()
	{
		// Returns an empty list when orderList is absent; every call builds a fresh list and fresh
		// objects.
		ArrayList ret = new ArrayList();
		
		ArrayList result = null;
		Object obj = getValue("orderList");
		if(obj != null)
		{
			result = (ArrayList)obj;
		}
		int cnt = result != null ? result.size() : 0;
		for(int i = 0; i < cnt; i++)
		{
			HashMap map = (HashMap)result.get(i);
			OrderInfo oi = new OrderInfo();
			oi.setId((String)map.get("orderNum"));
			oi.setUserId((String)map.get("userUUID"));
			oi.setName((String)map.get("workTitle"));
			// Each number is read through toString and then parsed, so its text must fit the
			// target type, e.g. "2" gives 2; a missing key throws NullPointerException and
			// non-numeric text throws NumberFormatException.
			oi.setCreateTime(Long.parseLong(map.get("createTime").toString()));
			// setStatus ignores codes outside 0 to 5, so a status of 7 leaves the default -1.
			oi.setStatus(Integer.parseInt(map.get("status").toString()));
			oi.setCoverUri((String)map.get("thumbnailUrl"));
			oi.setPrice(Float.parseFloat(map.get("sellingPrice").toString()));
			oi.setTotalPrice(Float.parseFloat(map.get("price").toString()));
			oi.setMaterial((String)map.get("material"));
			oi.setProductHeight(Integer.parseInt(map.get("height").toString()));
			oi.setProductWidth(Integer.parseInt(map.get("width").toString()));
			oi.setRecipient((String)map.get("recipient"));
			oi.setAddress((String)map.get("address"));
			oi.setPostCode((String)map.get("post"));
			oi.setPhoneNum((String)map.get("phoneNum"));
			oi.setExpressNo((String)map.get("trackingNum"));
			oi.setPagesNum(Integer.parseInt(map.get("pageQty").toString()));
			oi.setCopiesNum(Integer.parseInt(map.get("galleryQty").toString()));
			
			ret.add(oi);
		}
		
		return ret;
	}
	
}
