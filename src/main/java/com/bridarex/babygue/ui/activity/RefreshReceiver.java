/*
 * Broadcast receiver that reloads MainActivity's notes for every intent it receives, ignoring the
 * intent's action and extras.
 */
package com.bridarex.babygue.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver
{
    final MainActivity activity;
    
    RefreshReceiver(MainActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        activity.reloadNotes();
    }
}
