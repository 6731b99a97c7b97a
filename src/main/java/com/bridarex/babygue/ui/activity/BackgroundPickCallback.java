/*
 * Receives the index picked in the image pager dialog, stores it as the activity's emotion and
 * sets the emotion button background to that index's drawable.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.ui.IndexCallback;

class BackgroundPickCallback implements IndexCallback {

	final BackgroundPickClickListener owner;
	
	BackgroundPickCallback(BackgroundPickClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onIndexSelected(int selectedIndex) {
        owner.activity.emotion = selectedIndex;
        int drawableId = owner.activity.emotionDrawable(selectedIndex);
        owner.activity.emotionButton.setBackgroundResource(drawableId);
	}

}
