package com.bridarex.babygue.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.bridarex.babygue.R;

/**
 * Shows the save menu item only while the title is non-empty.
 */
class IdeaTitleTextWatcher implements TextWatcher {
	
	final CreateIdeaNoteActivity activity;
	
	IdeaTitleTextWatcher(CreateIdeaNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
        String titleText = s.toString();
        // The menu item is null until the menu has been created, so early edits are skipped.
        if (activity.saveMenuItem != null) {
            // enable or disable the "Save" menu item with respect to the text content
        	activity.saveMenuItem.setEnabled(titleText.length() > 0);
        	activity.saveMenuItem.setVisible(titleText.length() > 0);
            // but always reset menu item text
        	activity.saveMenuItem.setTitle(R.string.idea_action_save);
        }
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
