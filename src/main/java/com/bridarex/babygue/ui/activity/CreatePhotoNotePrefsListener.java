/*
 * Keeps the photo note's location display in step with shared preferences. When the
 * GpsLocationDesc key changes, it reloads the description through AppPreferences into the
 * activity's location field. It then shows the description in locationText, or hides
 * locationLayout when the description is missing.
 */
package com.bridarex.babygue.ui.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.bridarex.babygue.util.AppPreferences;

class CreatePhotoNotePrefsListener implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	final CreatePhotoNoteActivity activity;
	
	CreatePhotoNotePrefsListener(CreatePhotoNoteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		if (key.equals("GpsLocationDesc")) {
			// Get GpsLocationDesc value from preferences.
			activity.location = AppPreferences.getInstance(
					activity.getApplicationContext()).getGpsLocationDesc();

			// Null and empty both count as no location. In that case locationText still receives a
			// fixed placeholder string, even though its layout is hidden.
			if (activity.location != null && activity.location.length() > 0)
			{
				activity.locationLayout.setVisibility(View.VISIBLE);
				activity.locationText.setText(activity.location);
			}
			else
			{
				activity.locationLayout.setVisibility(View.GONE);
				activity.locationText.setText("来自星星?");
			}
		}
	}
}
