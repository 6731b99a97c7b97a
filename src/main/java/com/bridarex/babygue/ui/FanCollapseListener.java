/*
 * Animation listener that sets the fan menu's background view GONE when the collapse fade ends;
 * its start and repeat callbacks do nothing.
 */
package com.bridarex.babygue.ui;

import android.view.View;
import android.view.animation.Animation;

class FanCollapseListener implements Animation.AnimationListener {
	
	final FanMenuController menu;
	
	FanCollapseListener(FanMenuController menu) {
		this.menu = menu;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		menu.background.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}
}
