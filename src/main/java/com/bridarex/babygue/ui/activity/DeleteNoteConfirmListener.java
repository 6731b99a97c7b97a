/*
 * Confirm handler that deletes one note for the current user in MainActivity, then reloads the
 * notes in the adapter and in the activity.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.util.NoteOperations;
import com.bridarex.babygue.util.SyncTools;

class DeleteNoteConfirmListener implements DialogInterface.OnClickListener {

    final MainActivity activity;
    final NoteInfo note;

    DeleteNoteConfirmListener(MainActivity activity, NoteInfo note) {
        this.activity = activity;
        this.note = note;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        // Nothing is deleted unless NoteOperations.canCreateNote allows it with argument 3.
        if (NoteOperations.canCreateNote(activity.getApplicationContext(),
                3)) {
            // The delete and both reloads sit between setBreakpoint and eraseBreakpoint; further
            // steps belong inside that pair.
            SyncTools.setBreakpoint();
            NoteOperations.deleteNote(activity.getApplicationContext(),
                    activity.currentUser.getAccount(), note.getId());
            activity.noteAdapter.reloadNotes();
            activity.reloadNotes();
            SyncTools.eraseBreakpoint();
        }
    }
}
