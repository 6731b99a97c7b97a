/*
 * Pages SelectPhotoActivity's pageViews through a ViewPager, each page being its own view object.
 * When a different page becomes primary, the list adapter at the same index in activity.adapters
 * is refreshed. pageViews and adapters are therefore matched by index.
 */
package com.bridarex.babygue.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bridarex.babygue.ui.SelectPhotoListAdapter;

class PhotoPagerAdapter extends PagerAdapter {
	final SelectPhotoActivity activity;
	/**
	 * The last primary position; -1 means none yet, so the first setPrimaryItem call always
	 * refreshes.
	 */
	int currentPosition = -1;
	
	public PhotoPagerAdapter(SelectPhotoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
	     ((ViewPager) container).removeView((View)activity.pageViews.get(position));
	}

	@Override
	public int getCount() {
		return (activity.pageViews == null) ? 0 : activity.pageViews.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
	     ((ViewPager) container).addView((View) activity.pageViews.get(position), 0);
	     return activity.pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		// Repeated calls for the same page return here, so the refresh runs only on a real page
		// change.
		if (position == currentPosition) {
			return;
		} else {
			currentPosition = position;
		}
		
		if (position >= 0 && position < activity.adapters.size()) {
			((SelectPhotoListAdapter) activity.adapters.get(position)).notifyDataSetChanged();
		}
	}

}
