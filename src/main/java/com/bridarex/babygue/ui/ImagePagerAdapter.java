/*
 * Pager adapter over the page views that ImagePagerDialog builds into its pages list, adding and
 * removing each view by position.
 */
package com.bridarex.babygue.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class ImagePagerAdapter extends PagerAdapter {

	final ImagePagerDialog dialog;
	
	ImagePagerAdapter(final ImagePagerDialog parent){
		dialog = parent;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View)dialog.pages.get(position));

	}

	@Override
	public int getCount() {
		// Reports zero pages while the dialog's list does not exist yet.
		return dialog.pages == null?0:dialog.pages.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View)dialog.pages.get(position), 0);
		return dialog.pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is the view itself, as instantiateItem returns it.
		return view == object;
	}

}
