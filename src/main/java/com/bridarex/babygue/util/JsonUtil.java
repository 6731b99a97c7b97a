/*
 * Turns a JSON string into nested HashMap and ArrayList values, so callers read plain Java
 * collections instead of org.json types.
 */
package com.bridarex.babygue.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {

	/**
	 * A top-level array comes back under the key "fakelist". Any parse error, including null
	 * input, yields an empty map.
	 */
	public static HashMap<String, Object> parseJson(String strJson) {
		try {
			// a top-level array is wrapped so it parses as an object
			if (strJson.startsWith("[") && strJson.endsWith("]")) {
				strJson = "{\"fakelist\":" + strJson + "}";
			}
			JSONObject jsonObject = new JSONObject(strJson);
			return JsonUtil.toMap(jsonObject);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return new HashMap<String, Object>();
	}

	private static HashMap<String, Object> toMap(JSONObject object) {
		HashMap<String, Object> map = new HashMap<String, Object>();

		@SuppressWarnings("unchecked")
		Iterator<String> keysItr = object.keys();
		while (keysItr.hasNext()) {
			String key = keysItr.next();
			Object value = object.opt(key);
			// Keys holding JSON null are dropped, so {"a":null,"b":1} gives {b=1}.
			if (JSONObject.NULL.equals(value))
				value = null;

			if (value != null) {
				if (value instanceof JSONObject) {
					value = toMap((JSONObject) value);
				} else if (value instanceof JSONArray) {
					value = toList((JSONArray) value);
				}
				map.put(key, value);
			}
		}
		return map;
	}

	/**
	 * Elements keep their order, and a JSON null element is added as JSONObject.NULL rather than
	 * dropped, so indices match the array.
	 */
	private static ArrayList<Object> toList(JSONArray array) {
		ArrayList<Object> list = new ArrayList<Object>();
		for (int i = 0, len = array.length(); i < len; i++) {
			Object value = array.opt(i);
			if (value instanceof JSONObject) {
				value = toMap((JSONObject) value);
			} else if (value instanceof JSONArray) {
				value = toList((JSONArray) value);
			}
			list.add(value);
		}
		return list;
	}
}
