/*
 * Wraps a parsed JSON reply as a map and reads typed fields from it; subclasses add getters for
 * their own keys through getValue.
 */
package com.bridarex.babygue.util.order;

import java.util.HashMap;

import com.bridarex.babygue.util.JsonUtils;

public class ApiResponse {

	HashMap data = null;
	
	public ApiResponse(String json)
	{
		data = JsonUtils.parseJson(json);
	}
	
	public int getCode()
	{
		int code = 0;
		Object obj = getValue("code");
		if(obj != null)
		{
			// Yields 0 when data or the key is absent; a value that is not an Integer makes this
			// cast throw ClassCastException.
			code = (Integer)obj;
		}
		return code;
		
	}
	
	protected Object getValue(String key)
	{
		Object value = null;
		if(data != null)
		{
			value = data.get(key);
		}
		return value;
	}
	
}
