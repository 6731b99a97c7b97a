/*
 * Keeps the photo-note screen's location row in step with the stored GPS location description: on
 * a change to that preference it rereads the value, then either shows the row with the text or
 * hides it.
 */
package com.bridarex.babygue.ui.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.bridarex.babygue.util.AppPreferences;

class GpsLocationPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {

	final CreatePhotoNoteActivity activity;

	GpsLocationPreferenceListener(CreatePhotoNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Changes to any other preference key are ignored.
		if (key.equals("GpsLocationDesc")) {

			activity.location = AppPreferences.getInstance(activity.getApplicationContext()).getGpsLocationDesc();

			if (activity.location != null && activity.location.length() > 0) {
				activity.locationLayout.setVisibility(View.VISIBLE);
				activity.locationText.setText(activity.location);
			} else {
				activity.locationLayout.setVisibility(View.GONE);
				activity.locationText.setText("来自星星?");
			}

		}

	}

}
