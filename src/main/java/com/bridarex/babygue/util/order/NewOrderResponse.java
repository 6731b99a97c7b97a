package com.bridarex.babygue.util.order;

public class NewOrderResponse extends ApiResponse {
	
	public NewOrderResponse(String json) {
		super(json);
	}
	
	public String getOrderNum()
	{
		String orderNum = "";
		Object obj = getValue("orderNum");
		if(obj != null)
		{
			orderNum = (String)obj;
		}
		return orderNum;
		
	}

	/** The answer code under the name some callers use (= getCode). */
	public int getResult()
	{
		return getCode();
	}
	
}
