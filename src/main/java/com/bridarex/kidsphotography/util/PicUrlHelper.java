/*
 * Process-wide static map from picture keys to their cloud file objects; null or empty keys are
 * ignored by put and read back as null.
 */
package com.bridarex.kidsphotography.util;

import java.util.HashMap;

public class PicUrlHelper {
    private static HashMap cache = new HashMap();
    
    public static Object get(String key) {
        return (key != null && key.length() != 0) ? cache.get(key) : null;
    }
    
    public static void put(String key, Object value) {
        if (key != null && key.length() != 0)
            cache.put(key, value);
    }
}
