/*
 * Applies a new workbook title from ShowWorkBookActivity's rename dialog. It updates the in-memory
 * name, the page view and the title, then saves the name and broadcasts the change when the save
 * succeeds.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.bridarex.babygue.util.DeleteUtils;
import com.bridarex.babygue.util.SyncTools;

class WorkBookRenameListener implements DialogInterface.OnClickListener {
	final ShowWorkBookActivity activity;
    private final EditText editText;
	

	WorkBookRenameListener(ShowWorkBookActivity activity, EditText editText) {
		this.activity = activity;
        this.editText = editText;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
        String title = (editText != null) ? editText.getText().toString() : "";
        // An empty title, or a refusal from DeleteUtils.checkCreateAllowed with argument 5, skips
        // everything, including hiding the keyboard.
        if ((title.length() > 0) && (DeleteUtils.checkCreateAllowed(activity.getApplicationContext(), 5))) {
        	// The breakpoint brackets the rename and save. The change is broadcast only if
        	// saveName succeeds.
        	SyncTools.setBreakpoint();

            // The new name is shown before saveName runs, so the screen shows it whether or not
            // the save succeeds.
            activity.workName = title;
        	activity.pageFlipView.refresh();
    		activity.refreshTitle();
            activity.hideKeyboard(editText);
        	
			if (activity.saveName()) {
				activity.broadcastWorkChanged();
			}
        	
			SyncTools.eraseBreakpoint();
        }
	}
}
