/*
 * Dialog button handler whose click does nothing, so the activity and the note being edited are
 * left as they are.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

class CreateRecordNoteNoOpListener implements DialogInterface.OnClickListener {

    final CreateRecordNoteActivity activity;

    CreateRecordNoteNoOpListener(CreateRecordNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
