/*
 * Confirmation-button listener that deletes one note of the current user, reloads the note adapter
 * and broadcasts the change. All of this happens between the SyncTools breakpoint calls, and only
 * when DeleteUtils.checkCreateAllowed(context, 3) allows it.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.util.DeleteUtils;
import com.bridarex.babygue.util.SyncTools;

class DeleteNoteClickListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;
    private final NoteInfo info;
    
    DeleteNoteClickListener(MainActivity activity, NoteInfo info)
    {
        this.activity = activity;
        this.info = info;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // When the check fails, the click has no effect.
        if(DeleteUtils.checkCreateAllowed(activity.getApplicationContext(), 3))
        {
            SyncTools.setBreakpoint();
            DeleteUtils.deleteNote(activity.getApplicationContext(), activity.currentUser.getAccount(), info.getId());
            // The reload follows the delete, so the adapter no longer holds the removed note by
            // the time the change is broadcast.
            activity.noteAdapter.reloadNotes();
            activity.broadcastNoteChanged();
            SyncTools.eraseBreakpoint();
        }
    }
}
