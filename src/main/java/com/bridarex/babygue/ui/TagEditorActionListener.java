/*
 * Turns the Done action or an Enter key on the tag field into a new tag.
 */
package com.bridarex.babygue.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class TagEditorActionListener implements TextView.OnEditorActionListener {

	final ImageChooserView view;

	TagEditorActionListener(final ImageChooserView view) {
		this.view = view;
	}

	@Override
	public boolean onEditorAction(final TextView v, final int actionId,
			final KeyEvent event) {
		boolean result = false;
		// Returns true even when two tags already exist, so the action is consumed and the typed
		// text stays in the field.
		if (actionId == EditorInfo.IME_ACTION_DONE || event != null
				&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			//add the typed text as a tag and clear the input

			if (view.tags.size() < 2) {
				view.addTag(view.input.getText().toString());
				// The field is cleared even when addTag rejected the text as empty or a duplicate.
				view.input.setText("");
			}

			result = true; //we handled it
		}

		return result;
	}

}
