// Stand-in for the Baidu map SDK's initializer (com.baidu.mapapi.SDKInitializer), written for this project.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
