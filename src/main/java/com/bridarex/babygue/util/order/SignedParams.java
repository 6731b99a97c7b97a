/*
 * Holds request fields in a key-sorted map, builds key=value query text from them, and adds an
 * uppercase MD5 sign over the fields plus the user object id.
 */
package com.bridarex.babygue.util.order;

import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

public class SignedParams {
	protected TreeMap params;
	
	public SignedParams()
	{
		params = new TreeMap();
	}
	
	public String buildQuery()
	{
		return encodeParams(params);
	}
	
	protected String encodeParams(TreeMap params)
	{
		String ret = "";
		
		Set keys = params.keySet();
		Iterator it = keys.iterator();
		while(it.hasNext())
		{
			// The separator goes before every pair but the first, e.g. {b=2, a=1} gives a=1&b=2.
			if(ret.length() > 0)
			{
				ret += "&";
			}
			
			String key = (String)it.next();
			String value = (String)params.get(key);
			ret += (key + "=" + value);
		}
		
		return ret;
	}
	
	protected void sign(String userObjectId)
	{
		//build query
		TreeMap map = (TreeMap)params.clone();
		// userObjectId goes only into the hashed text; it is added to the copy, not to params, so
		// it is not sent.
		map.put("userObjectId", userObjectId);
		String query = encodeParams(map);
		
		//MD5
		String sign = "";
		try{
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] md5 = md.digest(query.getBytes("UTF-8"));
			StringBuffer md5String = new StringBuffer();
			for(int i = 0; i < md5.length; i++)
			{
				int v = md5[i] & 0xff;
				// Pads each byte to two hex digits, e.g. 10 gives 0a, which becomes 0A after
				// upper-casing.
				if(v < 0x10) md5String.append("0");
				md5String.append(Integer.toHexString(v));
			}
			sign = md5String.toString().toUpperCase();
		}catch(Exception e)
		{
			e.printStackTrace();
			// On failure no sign field is added.
			return;
		}
		
		//add sign i.e. MD5 into params
		params.put("sign", sign);
		
	}
	
	public TreeMap getParams()
	{
		return params;
	}
}
