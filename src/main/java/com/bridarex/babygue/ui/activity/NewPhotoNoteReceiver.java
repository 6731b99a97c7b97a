/*
 * Broadcast receiver that reloads MainActivity's notes on every intent and also shows the profile
 * dialog when the intent carries withNewPhotoNote set to true.
 */
package com.bridarex.babygue.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NewPhotoNoteReceiver extends BroadcastReceiver
{
    final MainActivity activity;
    
    NewPhotoNoteReceiver(MainActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        activity.reloadNotes();
        // A missing extra defaults to false.
        boolean withNewPhotoNote = intent.getBooleanExtra("withNewPhotoNote", false);
        if(withNewPhotoNote)
        {
            activity.showProfileDialog();
        }
    }
}
