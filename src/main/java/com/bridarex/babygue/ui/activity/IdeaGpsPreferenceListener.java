/*
 * Preference-change listener that copies the stored GPS location description into the idea note
 * screen and shows the location row only when there is text to show.
 */
package com.bridarex.babygue.ui.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.bridarex.babygue.util.AppPreferences;

class IdeaGpsPreferenceListener implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	final CreateIdeaNoteActivity activity;

	IdeaGpsPreferenceListener(CreateIdeaNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Other keys are ignored, and the value is read again through AppPreferences rather than
		// from the preferences passed in.
		if (key.equals("GpsLocationDesc")) {
			// update location inquired from GPS
			activity.location = AppPreferences.getInstance(
					activity.getApplicationContext()).getGpsLocationDesc();
			// A null or empty description hides the row and resets the label to a fixed
			// placeholder string.
			if (activity.location != null && activity.location.length() > 0) {
				activity.locationLayout.setVisibility(View.VISIBLE);
				activity.locationText.setText(activity.location);
			} else {
				activity.locationLayout.setVisibility(View.GONE);
				activity.locationText.setText("\u6765\u81ea\u661f\u661f?");
			}
		}
	}
}
