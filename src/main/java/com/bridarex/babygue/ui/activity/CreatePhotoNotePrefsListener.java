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
		// Only GpsLocationDesc changes are handled, and the value is reread through
		// AppPreferences. A null or empty description hides the location row.
		if (key.equals("GpsLocationDesc")) {
			// Get GpsLocationDesc value from preferences.
			activity.gpsLocationDesc = AppPreferences.getInstance(
					activity.getApplicationContext()).getGpsLocationDesc();

			if (activity.gpsLocationDesc != null && activity.gpsLocationDesc.length() > 0)
			{
				activity.gpsLocationLayout.setVisibility(View.VISIBLE);
				activity.gpsLocationText.setText(activity.gpsLocationDesc);
			}
			else
			{
				activity.gpsLocationLayout.setVisibility(View.GONE);
				activity.gpsLocationText.setText("来自星星?");
			}
		}
	}
}
