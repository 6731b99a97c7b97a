package com.bridarex.babygue.ui;

import android.support.v4.view.ViewPager;

/**
 * Page listener of ImagePagerDialog: a new page updates the title and the prev/next buttons.
 */
class KeepEditingListener implements ViewPager.OnPageChangeListener {
	final ImagePagerDialog dialog;

	KeepEditingListener(ImagePagerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onPageSelected(int position) {
		dialog.updateButtons();
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
