/*
 * Receiver that reacts to broadcasts on MainActivity's behalf. Pull-to-refresh on the note list is
 * enabled only when no sync is running and a network is available. Preset template downloading is
 * started when the network type is Wi-Fi and stopped in every other case.
 */
package com.bridarex.babygue.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bridarex.babygue.util.NetworkUtil;
import com.bridarex.babygue.util.SyncTools;
import com.bridarex.babygue.util.template.TemplatePreset;

class NetworkChangeReceiver extends BroadcastReceiver
{
    final MainActivity activity;
    
    NetworkChangeReceiver(MainActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.d(MainActivity.TAG, "ConnChangedReceiver called");

        // If the list is not built yet, the refresh state is skipped, but the template handling
        // below still runs.
        if(activity.noteListView != null)
        {
            // A running sync disables refresh whatever the connectivity.
            if (SyncTools.isSyncing(activity.getApplicationContext())) {
                activity.noteListView.setCanRefresh(false);
            } else if (NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
                activity.noteListView.setCanRefresh(true);
            } else {
                activity.noteListView.setCanRefresh(false);
            }
        }

        // Only an available network whose type NetworkUtil reports as "wifi" starts the preset
        // download; any other type, or no network, stops it.
        if (NetworkUtil.isNetworkAvailable(activity.getApplicationContext())
                && "wifi".equals(NetworkUtil.getNetworkType(activity.getApplicationContext()))) {
            TemplatePreset.startPresetTemplateFromNetwork(activity.getApplicationContext());
        } else {
            TemplatePreset.stopPresetTemplateFromNetwork();
        }

    }
}
