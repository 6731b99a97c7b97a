/*
 * Animation listener that sets the list's scroll bar panel GONE once the animation ends, skipping
 * a null panel; its start and repeat callbacks are empty.
 */
package com.bridarex.babygue.ui;

import android.view.View;
import android.view.animation.Animation;

class ListHideListener implements Animation.AnimationListener {
	final ExtendedListView list;
	
	ListHideListener(ExtendedListView list) {
		this.list = list;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (list.scrollBarPanel != null) {
			list.scrollBarPanel.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
