/*
 * Click handler that opens an image pager dialog preselected with the activity's current emotion,
 * with the choice reported through a ColorSelectListener that wraps this handler.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

import com.bridarex.babygue.ui.ImagePagerDialog;

class ColorPickClickListener implements View.OnClickListener {

	final CreateIdeaNoteActivity activity;

	ColorPickClickListener(CreateIdeaNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ImagePagerDialog dialog = new ImagePagerDialog(activity, activity.emotion, new ColorSelectListener(this));
		dialog.show();

		// The keyboard is hidden after the dialog is shown.
		activity.hideKeyboard();
	}

}
