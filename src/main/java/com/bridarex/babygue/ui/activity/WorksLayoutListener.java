/*
 * Global layout callback that rebinds the works list on each layout, letting WorksAdapter read
 * measured cover sizes; WorksAdapter keeps it registered only while those sizes are unknown.
 */
package com.bridarex.babygue.ui.activity;

import android.util.Log;
import android.view.ViewTreeObserver;

class WorksLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final MyWorksActivity activity;
	
	WorksLayoutListener(MyWorksActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		Log.d("MyWorksActivity", "onGlobalLayout: coverImageWidth=" + this.activity.coverImageWidth + " coverImageHeight="
				+ this.activity.coverImageHeight);

		if (null != this.activity.worksAdapter) {
			this.activity.worksAdapter.notifyDataSetChanged();
		}
	}

}
