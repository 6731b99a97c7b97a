/*
 * Dialog button handler that closes the record-note screen and reports RESULT_CANCELED to whatever
 * started it; the button index is ignored.
 */
package com.bridarex.babygue.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;

class CancelAndFinishListener implements DialogInterface.OnClickListener {

    final CreateRecordNoteActivity activity;

    CancelAndFinishListener(CreateRecordNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
