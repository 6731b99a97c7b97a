/*
 * Dialog button listener that starts SyncService from the stored activity, passing an "action"
 * extra of 0.
 */
package com.bridarex.babygue.util;

import com.bridarex.babygue.services.sync.SyncService;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class SyncClickListener implements DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // The dialog and button arguments are ignored; any click starts the service.
        Intent intent = new Intent(activity, SyncService.class);
        intent.putExtra("action", 0);
        activity.startService(intent);
    }

    SyncClickListener(Activity activity1)
    {
        activity = activity1;
    }

    final Activity activity;
}
