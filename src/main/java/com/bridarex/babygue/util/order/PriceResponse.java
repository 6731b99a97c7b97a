/*
 * Parses the result array of the information reply into PriceItem objects, one for each size and
 * material.
 */
package com.bridarex.babygue.util.order;

import java.util.ArrayList;
import java.util.HashMap;

public class PriceResponse extends ApiResponse {
	
	public PriceResponse(String json)
	{
		super(json);
	}
	
	//for multiple size
	public ArrayList getPriceItems()
	{
		// Empty when result is absent; each call parses again and returns new items.
		ArrayList ret = new ArrayList();
		
		ArrayList result = null;
		Object obj = getValue("result");
		if(obj != null)
		{
			result = (ArrayList)obj;
		}
		int cnt = result != null ? result.size() : 0;
		for(int i = 0; i < cnt; i++)
		{
			HashMap map = (HashMap)result.get(i);
			PriceItem pi = new PriceItem(this);
			// Each value passes through toString and is then parsed; a missing key throws
			// NullPointerException.
			pi.listPrice = Float.parseFloat(map.get("listPrice").toString()); 
			pi.sellingPrice = Float.parseFloat(map.get("sellingPrice").toString());
			pi.height = Integer.parseInt(map.get("height").toString());
			pi.width = Integer.parseInt(map.get("width").toString());
			pi.material = (String)map.get("material");
			ret.add(pi);
		}
		
		return ret;
	}
	
	//for single size
	public PriceItem getFirstItem()
	{
		// getPriceItems never returns null, so only the empty check decides; an empty list gives
		// null.
		ArrayList items = getPriceItems();
		return items != null && items.size() > 0 ? (PriceItem)items.get(0) : null;
	}
	
}
