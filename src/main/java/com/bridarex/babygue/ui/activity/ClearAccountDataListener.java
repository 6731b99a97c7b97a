/*
 * Dialog button handler for MainActivity that stores, for the current user's account, the
 * sync-warning-after-photo-import setting; which button was pressed is ignored.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

import com.bridarex.babygue.util.AppPreferences;

class ClearAccountDataListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ClearAccountDataListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        // activity.currentUser must be non-null when the button is clicked.
        AppPreferences.getInstance(activity.getApplicationContext())
                .setShowSyncWarnAfterImportPhotos(activity.currentUser.getAccount());
    }
}
