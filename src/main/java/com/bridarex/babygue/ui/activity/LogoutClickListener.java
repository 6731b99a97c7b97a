/*
 * Dialog button listener that calls AppPreferences.setShowSyncWarnAfterImportPhotos for
 * MainActivity's current account and does nothing else on click.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

import com.bridarex.babygue.util.AppPreferences;

class LogoutClickListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;
    
    LogoutClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        AppPreferences.getInstance(activity.getApplicationContext()).setShowSyncWarnAfterImportPhotos(activity.currentUser.getAccount());
    }
}
