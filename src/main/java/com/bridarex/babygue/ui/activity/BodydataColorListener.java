/*
 * Menu callback that stores the chosen emotion index on the activity and swaps the emotion
 * button's background to the icon the activity maps that index to.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.ui.MenuItemListener;

class BodydataColorListener implements MenuItemListener {
	
	final CreateBodydataNoteActivity activity;
	
	BodydataColorListener(CreateBodydataNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int selectedIndex) {
        activity.emotion = selectedIndex;
        int newResId = activity.getEmotionIcon(selectedIndex);
        activity.emotionButton.setBackgroundResource(newResId);
	}
}
