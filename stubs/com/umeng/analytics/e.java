// Stand-in for Umeng analytics' obfuscated class com.umeng.analytics.e, written for this project.
// Each member forwards to the MobclickAgent stand-in.
package com.umeng.analytics;

import android.content.Context;

import java.util.HashMap;

public class e {
	/** onPause */
	public static void a(Context context) {
		MobclickAgent.onPause(context);
	}

	/** onResume */
	public static void b(Context context) {
		MobclickAgent.onResume(context);
	}

	/** Called once in onCreate (online configuration update): nothing to fetch here. */
	public static void c(Context context) {
	}

	/** onEvent with string attributes */
	public static void a(Context context, String eventId, HashMap<String, String> attributes) {
		MobclickAgent.onEvent(context, eventId, attributes);
	}
}
