/*
 * Empty dialog button handler for the photo-note screen; pressing the button leaves the activity's
 * state untouched.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final CreatePhotoNoteActivity activity;

    DismissClickListener(CreatePhotoNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
