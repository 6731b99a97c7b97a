/*
 * Opens the style picker dialog at the currently selected background position, handing it a
 * listener that applies the confirmed choice, then hides the keyboard.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

import com.bridarex.babygue.ui.ImageGuideDialog;

class ShowStylePickerListener implements View.OnClickListener {
    final CreatePhotoNoteActivity activity;

    ShowStylePickerListener(CreatePhotoNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new ImageGuideDialog(activity, activity.selectedPosition, new StyleSelectedListener(this)).show();
        activity.hideKeyboard();
    }
}
