/*
 * Dialog button handler that abandons record note creation by reporting a cancelled result to the
 * caller and finishing the activity.
 */
package com.bridarex.babygue.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;

class CreateRecordNoteCancelListener implements DialogInterface.OnClickListener {

    final CreateRecordNoteActivity activity;

    CreateRecordNoteCancelListener(CreateRecordNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

}
