/*
 * Watches shared-preference changes and mirrors sync state into MainActivity. The SyncProgress key
 * decides whether pull-to-refresh is allowed, and either SyncProgress or SyncText updates the
 * banner and redraws the note list.
 */
package com.bridarex.babygue.ui.activity;

import android.content.SharedPreferences;
import android.util.Log;

import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.NetworkUtil;

class SyncPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener
{
    final MainActivity activity;
    
    SyncPreferenceListener(MainActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        Log.d(MainActivity.TAG, "onSharedPreferenceChanged called, key-" + key);

        if (key.equals("SyncProgress")) {
            int syncProgress = AppPreferences.getInstance(activity.getApplicationContext()).getSyncProgress();
            Log.d(MainActivity.TAG, "sync-progress: " + syncProgress);
            // The list may not exist yet, in which case the refresh state is left alone.
            if (activity.noteListView != null) {
                // Refresh is allowed only when the progress equals -1 and a network is available;
                // any other progress value, or no network, disables it.
                if (syncProgress == -1 && NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
                    activity.noteListView.setCanRefresh(true);
                } else {
                    activity.noteListView.setCanRefresh(false);
                }
            }
        }

        if(key.equals("SyncProgress") || key.equals("SyncText")) {
            // Both values are re-read from AppPreferences rather than taken from the changed key,
            // so a single banner update shows the latest progress and text together.
            final int syncProgress = AppPreferences.getInstance(activity.getApplicationContext()).getSyncProgress();
            final String syncText = AppPreferences.getInstance(activity.getApplicationContext()).getSyncText();
            activity.bannerView.updateProgress(syncProgress, syncText);
            activity.noteAdapter.notifyDataSetChanged();
        }
    }
}
