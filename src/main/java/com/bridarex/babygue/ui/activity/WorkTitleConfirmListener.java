/*
 * Applies a typed title to ShowWorkBookActivity by storing it as workName, redrawing the pages and
 * title, hiding the keyboard and saving the name. A change is broadcast only when saving succeeds.
 * The whole update runs between setting and erasing a sync breakpoint.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.bridarex.babygue.util.NoteOperations;
import com.bridarex.babygue.util.SyncTools;

/**
 * Handles the user hitting OK when entering a title for the work
 */
class WorkTitleConfirmListener implements DialogInterface.OnClickListener {
    final ShowWorkBookActivity activity;
    final EditText text;

    WorkTitleConfirmListener(ShowWorkBookActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Get the title the user entered
        String newname = "";

        if (text != null) {
            newname = text.getText().toString();
        }

        // An empty entry or a refused note check skips every step below, including hiding the
        // keyboard.
        if ((newname.length() > 0) && NoteOperations.canCreateNote(activity.getApplicationContext(), 5)) {
            SyncTools.setBreakpoint();

            activity.workName = newname;

            activity.pageFlipView.refreshPages();

            activity.refreshTitle();

            activity.hideKeyboard(text);

            if (activity.saveName()) {
                activity.broadcastWorkChanged();
            }

            SyncTools.eraseBreakpoint();
        }
    }
}
