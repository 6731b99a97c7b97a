/*
 * Deletes the last tag when the Delete key is released on an empty tag field.
 */
package com.bridarex.babygue.ui;

import android.view.KeyEvent;
import android.view.View;

class TagKeyListener implements View.OnKeyListener {

	final ImageChooserView view;

	@Override
	public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DEL && event != null
				&& event.getAction() == KeyEvent.ACTION_UP
				&& view.input.getText().length() == 0) {

			// With no tags this passes -1, which removeTag ignores.
			view.removeTag(view.tags.size() - 1);

		}
		// Returning false lets the field handle the key as usual.
		return false;
	}

	TagKeyListener(final ImageChooserView view) {
		this.view = view;
	}

}
