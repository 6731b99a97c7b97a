// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), written for this project.
// Records nothing outside the device: page and event calls only go to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public static void onResume(Context context) {
		Log.d(TAG, "onResume " + name(context));
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause " + name(context));
	}

	public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
		Log.d(TAG, "onEvent " + eventId + " " + attributes);
	}

	/** Called once in onCreate (online configuration update): nothing to fetch here. */
	public static void updateOnlineConfig(Context context) {
	}

	private static String name(Context context) {
		return context != null ? context.getClass().getSimpleName() : "";
	}
}
