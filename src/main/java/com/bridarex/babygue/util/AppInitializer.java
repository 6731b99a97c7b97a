package com.bridarex.babygue.util;

import android.app.Activity;

/** The start-up set-up of the helpers, as LoadingActivity does it (action bar, network state). */
public class AppInitializer {
	public static void init(Activity activity) {
		ActionBarUtil.init(activity);
		NetworkUtil.init(activity);
	}
}
