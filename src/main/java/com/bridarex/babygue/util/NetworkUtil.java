/*
 * Reads the active connection from ConnectivityManager, using the passed context or, when that is
 * null, the application context saved by init; with neither, every query reports no network.
 */
package com.bridarex.babygue.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state. getNetworkType returns "wifi", "mobile" or "none" (sync on wifi only compares
 * with "wifi").
 */
public class NetworkUtil {
	private static Context appContext = null;

	public static void init(Context context) {
		// Keeping the application context, not an activity, lets this static field outlive any
		// screen.
		appContext = context.getApplicationContext();
	}

	@SuppressWarnings("deprecation")
	private static NetworkInfo activeNetwork(Context context) {
		Context ctx = context != null ? context : appContext;
		if (ctx == null) {
			return null;
		}
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	@SuppressWarnings("deprecation")
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isConnected(Context context) {
		return isNetworkAvailable(context);
	}

	@SuppressWarnings("deprecation")
	public static String getNetworkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		// A network that exists but is not connected counts as "none", matching
		// isNetworkAvailable.
		if (info == null || !info.isConnected()) {
			return "none";
		}
		// Any connected type other than Wi-Fi is reported as "mobile".
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}
}
