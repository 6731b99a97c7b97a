/*
 * Broadcast receiver that reloads MainActivity's notes and, when the intent's withNewPhotoNote
 * extra is true, also shows the profile dialog.
 */
package com.bridarex.babygue.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PhotoNoteReceiver extends BroadcastReceiver {

    final MainActivity activity;

    PhotoNoteReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.reloadNotes();
        // A missing extra defaults to false, so only the reload happens.
        if (intent.getBooleanExtra("withNewPhotoNote", false)) {
            activity.showProfileDialog();
        }
    }
}
