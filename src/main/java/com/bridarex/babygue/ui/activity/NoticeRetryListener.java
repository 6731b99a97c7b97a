/*
 * Dismisses the order screen's first-run guide. It hides the guide wrapper, records in preferences
 * that the guide has been shown, and clears both guide images before hiding the guide layout.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bridarex.babygue.R;
import com.bridarex.babygue.util.AppPreferences;

class NoticeRetryListener implements View.OnClickListener {
	final NewOrderActivity activity;

	NoticeRetryListener(NewOrderActivity parent) {
		activity = parent;
	}

	public void onClick(View v) {
		activity.findViewById(R.id.noticeWrapper).setVisibility(View.GONE); // the guide shown
		// Set "New Guide Showed" flag.
		AppPreferences.getInstance(activity.getApplicationContext())
				.setNewOrderNewGuideShowed();

		// Destroy the guide pages.
		ImageView imageView = (ImageView) activity
				.findViewById(R.id.image_new_order_done_moment);
		// Setting a null bitmap drops this view's reference to the guide image, so the bitmap can
		// be reclaimed.
		imageView.setImageBitmap(null);
		imageView = (ImageView) activity
				.findViewById(R.id.image_new_order_see_preview);
		imageView.setImageBitmap(null);
		RelativeLayout guideLayout = (RelativeLayout) activity
				.findViewById(R.id.layout_new_order_guide);
		guideLayout.setVisibility(View.GONE);
	}
}
