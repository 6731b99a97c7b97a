/*
 * Watches shared preferences and, when the GPS location description key changes, rereads it
 * through AppPreferences and shows or hides the activity's location row to match.
 */
package com.bridarex.babygue.ui.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.bridarex.babygue.util.AppPreferences;

class GpsLocationPrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {

	final CreateBodydataNoteActivity activity;
	
	GpsLocationPrefListener(CreateBodydataNoteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences pref, String key) {
        // Changes to any other key leave the activity untouched.
        if (key.equals("GpsLocationDesc")) {
            activity.location = 
            	AppPreferences.getInstance(activity.getApplicationContext()).getGpsLocationDesc();
            // Null or empty text counts as no location, so the row is hidden and the label gets a
            // fixed placeholder string.
            if ((activity.location != null) && (activity.location.length() > 0)) {
                activity.locationLayout.setVisibility(View.VISIBLE);
                activity.locationText.setText(activity.location);
            } else {
                activity.locationLayout.setVisibility(View.GONE);
                activity.locationText.setText("\u6765\u81ea\u661f\u661f?");
            }
        }
	}

}
