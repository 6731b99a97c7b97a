/*
 * Dialog button handler that abandons photo note creation. It reports a cancelled result, hides
 * the soft keyboard, then finishes the activity.
 */
package com.bridarex.babygue.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;

class CreatePhotoNoteCancelListener implements DialogInterface.OnClickListener {

    final CreatePhotoNoteActivity activity;

    CreatePhotoNoteCancelListener(CreatePhotoNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.hideKeyboard();
        activity.finish();
    }

}
