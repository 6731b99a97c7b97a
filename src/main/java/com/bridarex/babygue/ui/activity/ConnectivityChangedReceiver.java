/*
 * Reacts to connectivity broadcasts for MainActivity in two independent steps. First it sets
 * whether the note list may refresh, using sync state and connectivity. Then it starts template
 * preset download and template sync when connected on a network whose type is "wifi", and stops
 * both in every other case.
 */
package com.bridarex.babygue.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bridarex.babygue.util.NetworkUtil;
import com.bridarex.babygue.util.SyncTools;
import com.bridarex.babygue.util.template.TemplatePreset;
import com.bridarex.babygue.util.template.TemplateSyncHelper;

class ConnectivityChangedReceiver extends BroadcastReceiver {

    final MainActivity activity;

    ConnectivityChangedReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast re-evaluates both steps from scratch, regardless of the intent's
        // contents.
        Log.d(MainActivity.TAG, "ConnChangedReceiver called");
        // noteListView may still be null. Refresh is allowed only when no sync is running and the
        // network is connected.
        if (activity.noteListView != null) {
            if (!SyncTools.isSyncing(activity.getApplicationContext())
                    && NetworkUtil.isConnected(activity.getApplicationContext())) {
                activity.noteListView.setCanRefresh(true);
            } else {
                activity.noteListView.setCanRefresh(false);
            }
        }

        // The type must equal the string "wifi" exactly; a connected network of any other type, or
        // no connection, takes the stop branch.
        if (NetworkUtil.isConnected(activity.getApplicationContext())
                && "wifi".equals(NetworkUtil.getNetworkType(
                activity.getApplicationContext()))) {
            // The preset download and the sync are started together and stopped together, so the
            // two stay in the same state.
            TemplatePreset.startPresetTemplateFromNetwork(activity
                    .getApplicationContext());
            TemplateSyncHelper.startSync(activity.getApplicationContext());
        } else {
            // These stop calls run on each non-Wi-Fi broadcast, including when nothing was
            // started.
            TemplatePreset.stopPresetTemplateFromNetwork();
            TemplateSyncHelper.stopSync();
        }
    }
}
