/*
 * Logs the user out from MineActivity. The current account is moved to the last-account preference
 * and then cleared, SyncService is started with action 1, LoginActivity is opened, and
 * MineActivity finishes with RESULT_OK.
 */
package com.bridarex.babygue.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.bridarex.babygue.services.sync.SyncService;
import com.bridarex.babygue.util.AppPreferences;

class LogoutConfirmListener implements DialogInterface.OnClickListener
{
    final MineActivity activity;
    
    LogoutConfirmListener(MineActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        final AppPreferences appPrefs = AppPreferences.getInstance(activity.getApplicationContext());
        // Copying must come before clearing; reversing the two lines would copy the
        // already-cleared value.
        appPrefs.setLastUserAccount(appPrefs.getCurrentUserAccount());
        appPrefs.setCurrentUserAccount("");

        appPrefs.getCurrentUserAccount();

        Intent serviceIntent = new Intent(activity, SyncService.class);
        serviceIntent.putExtra("action", 1);
        activity.startService(serviceIntent);
        
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        // setResult is called before finish, so the caller receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
