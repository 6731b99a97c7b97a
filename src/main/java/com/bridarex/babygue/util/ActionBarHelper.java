package com.bridarex.babygue.util;

import android.app.ActionBar;
import android.app.Activity;

/** ActionBarUtil under the name some screens use. */
public class ActionBarHelper {
	public static void setupActionBar(ActionBar bar) { ActionBarUtil.setupHomeButton(bar); }
	public static void hideActionBar(Activity activity) { ActionBarUtil.hideActionBar(activity); }
}
