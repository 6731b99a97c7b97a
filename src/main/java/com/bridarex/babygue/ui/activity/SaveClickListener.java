/*
 * Save button handler for the photo-note screen that starts saving the note and then hides the
 * soft keyboard.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final CreatePhotoNoteActivity activity;

    SaveClickListener(CreatePhotoNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveNote();
        activity.hideKeyboard();
    }
}
