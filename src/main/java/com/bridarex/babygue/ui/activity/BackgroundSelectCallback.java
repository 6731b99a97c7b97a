/*
 * Menu-item listener that stores the selected id as the activity's emotion and sets the emotion
 * button background to the drawable for that id, like the pager callback.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.ui.MenuItemListener;

class BackgroundSelectCallback implements MenuItemListener {

	final CreatePhotoNoteActivity activity;
	
	BackgroundSelectCallback(CreatePhotoNoteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(int selectId) {
        activity.emotion = selectId;
        int emotionResId = activity.emotionDrawable(selectId);
        activity.emotionButton.setBackgroundResource(emotionResId);
	}

}
