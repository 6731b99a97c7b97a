/*
 * Index callback that does the same emotion update as the menu listener, reaching the activity
 * through the enclosing emotion click listener.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.ui.IndexCallback;

class NestedBodydataColorListener implements IndexCallback {
	
	final CreateBodydataNoteEmotionClickListener holder;
	
	NestedBodydataColorListener(CreateBodydataNoteEmotionClickListener holder) {
		this.holder = holder;
	}

	@Override
	public void onIndexSelected(int index) {
	    holder.activity.emotion = index;
	    int newResId = holder.activity.getEmotionIcon(index);
	    holder.activity.emotionButton.setBackgroundResource(newResId);
	}
}
