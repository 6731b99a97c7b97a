/*
 * Ends SelectTagActivity with the chosen tag. A non-empty name is returned as RESULT_OK with the
 * "tag" extra, and a null or empty name returns RESULT_CANCELED. The activity finishes in both
 * cases.
 */
package com.bridarex.babygue.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.bridarex.babygue.ui.TagSelectListener;

class TagSelectCallback implements TagSelectListener {
	final SelectTagActivity activity;
	
	TagSelectCallback(SelectTagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTagSelected(String name) {
		if ((name != null) && (name.length() > 0)) {
			Log.d("SelectTabActivity", "select tag: " + name);
			Intent data = new Intent();
			data.putExtra("tag", name);
			
			activity.setResult(Activity.RESULT_OK, data);
		} else {
			activity.setResult(Activity.RESULT_CANCELED);
		}
		activity.finish();
	}

}
