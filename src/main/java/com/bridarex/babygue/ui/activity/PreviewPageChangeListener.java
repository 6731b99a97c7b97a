/*
 * Passes the selected page index straight to selectIndicator, so pager positions and indicator
 * indices must match one to one. Drag and scroll-state events are ignored.
 */
package com.bridarex.babygue.ui.activity;

import android.support.v4.view.ViewPager;

/** Moves the order screen's indicator to the print introduction shown. */
class PreviewPageChangeListener implements ViewPager.OnPageChangeListener {
	final NewOrderActivity activity;

	PreviewPageChangeListener(NewOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.selectIndicator(position);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
