/*
 * Only page selection is forwarded to the dialog, and scroll progress and state changes are
 * ignored. The dot moves when a page is selected, not while the user drags.
 */
package com.bridarex.babygue.ui;

import android.support.v4.view.ViewPager;

/** Moves the dialog's dot to the intro figure shown. */
class IntroPageChangeListener implements ViewPager.OnPageChangeListener {
	final TemplateIntroductionDialog dialog;

	IntroPageChangeListener(TemplateIntroductionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onPageSelected(int position) {
		dialog.selectDot(position);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
