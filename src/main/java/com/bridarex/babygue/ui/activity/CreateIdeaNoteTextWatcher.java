/*
 * Watches the idea note text and, after each edit is applied, shows and enables saveMenuItem only
 * while the text is non-empty.
 */
package com.bridarex.babygue.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.bridarex.babygue.R;

class CreateIdeaNoteTextWatcher implements TextWatcher {
	final CreateIdeaNoteActivity activity;
	
	CreateIdeaNoteTextWatcher(CreateIdeaNoteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String inputText = s.toString(); // 输入的文本

		// The menu item can still be null when text changes, and the null check skips the update
		// in that case. Otherwise the title is reset to the action_discard string on every change.
		if (activity.saveMenuItem != null) {
			activity.saveMenuItem.setEnabled(inputText.length() > 0);
			activity.saveMenuItem.setVisible((inputText.length() > 0));
			activity.saveMenuItem.setTitle(R.string.action_discard);
		}
	}
}
