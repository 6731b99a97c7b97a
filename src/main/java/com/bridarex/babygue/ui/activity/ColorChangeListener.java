/*
 * Menu-selection handler that stores the chosen emotion id on the idea-note activity and changes
 * the emotion button's background to the icon the activity maps that id to.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.ui.MenuItemListener;

class ColorChangeListener implements MenuItemListener {

	final CreateIdeaNoteActivity activity;

	ColorChangeListener(CreateIdeaNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int id) {
		activity.emotion = id;
		int icon = activity.getEmotionIcon(id);
		activity.emotionButton.setBackgroundResource(icon);
	}

}
