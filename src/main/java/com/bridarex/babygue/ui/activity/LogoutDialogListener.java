/*
 * Logs the user out from MineActivity: it saves the current account as the last account, blanks
 * the current account, starts SyncService with action 1, opens LoginActivity and finishes this
 * screen.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.bridarex.babygue.services.sync.SyncService;
import com.bridarex.babygue.util.AppPreferences;

class LogoutDialogListener implements DialogInterface.OnClickListener {

    final MineActivity activity;

    LogoutDialogListener(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        AppPreferences pref = AppPreferences.getInstance(activity
                .getApplicationContext());
        String account = pref.getCurrentUserAccount();
        // The account is copied to last-user before it is blanked, so these two calls must stay in
        // this order.
        pref.setLastUserAccount(account);
        pref.setCurrentUserAccount("");
        account = pref.getCurrentUserAccount();

        // The service intent goes out before the login screen opens, and both use the activity as
        // context.
        Intent intent = new Intent(activity, SyncService.class);
        intent.putExtra("action", 1);
        activity.startService(intent);

        Intent i = new Intent(activity, LoginActivity.class);
        activity.startActivity(i);
        // Result -1 is set before finish so the caller receives it.
        activity.setResult(-1);
        activity.finish();
    }
}
