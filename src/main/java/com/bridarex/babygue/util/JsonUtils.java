/*
 * Converts JSON text into nested HashMap and ArrayList values: parseJson wraps a top-level array
 * under the key "fakelist" so it can be parsed as an object, then toMap and toList call each other
 * to replace every nested JSONObject and JSONArray.
 */
package com.bridarex.babygue.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

	/**
	 * if it is list, add new field for json string
	 * 	JSON Util functions
	 */

private static ArrayList toList(JSONArray array) {
	  ArrayList list = new ArrayList();
	  for (int i = 0, l = array.length(); i < l; i++) {
	    Object value = array.opt(i);
	    
	    if(value instanceof JSONObject) {
	      value = toMap((JSONObject) value);
	    } else if(value instanceof JSONArray) {
	      value = toList((JSONArray) value);
	    }
	    
	    list.add(value);
	  }
	  
	  return list;
	}
	
	/**
	 * to create object map from json string
	 * 
	 * @param jsString - json string
	 * @return
	 * 		map object
	 */
	public static HashMap parseJson(String jsString)
	{
		HashMap jsMap = null;
		try
		{
			if(jsString.startsWith("[") && jsString.endsWith("]"))
				jsString = "{\"fakelist\":"+jsString+"}";
			jsMap = toMap(new JSONObject(jsString));
		}
		catch(Throwable ex)
		{
			ex.printStackTrace();
			// Any failure, including a null or malformed string, yields an empty map rather than
			// null.
			jsMap = new HashMap();
		}
		
		return jsMap;
	}
	
	private static HashMap toMap(JSONObject object) {
		HashMap map = new HashMap();
		
		Iterator keys = object.keys();
		while (keys.hasNext()) 
		{
			String key = (String) keys.next();
			Object value = object.opt(key);
			
			// Keys whose value is JSON null are left out of the map, while toList keeps such
			// elements as opt returns them.
			if(JSONObject.NULL.equals(value)) 
				value = null;
			
			if(value != null)
			{			
				if(value instanceof JSONObject)
					value = toMap((JSONObject) value);
				else if(value instanceof JSONArray) 
					value = toList((JSONArray) value);
				
				map.put(key, value);
			}
		}
		return map;
	}
}
