package com.bridarex.babygue.util;

import android.app.ActionBar;
import android.app.Activity;

/**
 * Action bar set-up shared by the screens. ActionBarHelper is the same helper under another name.
 */
public class ActionBarUtil {
	/** Full-screen pages (splash, guide, timeline, photo detail) show no action bar. */
	public static void init(Activity activity) {
		hideActionBar(activity);
	}

	public static void applyTo(Activity activity) {
		hideActionBar(activity);
	}

	public static void hideActionBar(Activity activity) {
		ActionBar bar = activity.getActionBar();
		if (bar != null) {
			bar.hide();
		}
	}

	/** Shows the app icon as an "up" button; the screens finish on android.R.id.home. */
	public static void setupHomeButton(ActionBar bar) {
		if (bar != null) {
			bar.setDisplayHomeAsUpEnabled(true);
			bar.setHomeButtonEnabled(true);
			bar.setDisplayShowTitleEnabled(true);
		}
	}

	public static void setup(ActionBar bar) {
		setupHomeButton(bar);
	}

	public static void initActionBar(ActionBar bar) {
		setupHomeButton(bar);
	}

	public static void setupActionBar(ActionBar bar) {
		setupHomeButton(bar);
	}
}
