/*
 * Mirrors sync state from preferences into MainActivity. A SyncProgress change decides whether the
 * note list may refresh, and a SyncProgress or SyncText change pushes progress and text to the
 * banner and redraws the note adapter.
 */
package com.bridarex.babygue.ui.activity;

import android.content.SharedPreferences;
import android.util.Log;

import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.NetworkUtil;

class SyncProgressListener implements
        SharedPreferences
                .OnSharedPreferenceChangeListener {

    final MainActivity activity;

    SyncProgressListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        Log.d(MainActivity.TAG, "onSharedPreferenceChanged called, key-" + key);
        // The key is compared as given, so it must be non-null.
        if (key.equals("SyncProgress")) {
            int progress = AppPreferences.getInstance
                    (activity.getApplicationContext())
                    .getSyncProgress();
            Log.d(MainActivity.TAG, "sync-progress: " + progress);
            if (activity.noteListView != null) {
                // Refresh is allowed only at progress -1 with a connected network; any other
                // value, such as 0 or 50, blocks it.
                if (progress == -1 && NetworkUtil.isConnected(activity.getApplicationContext())) {
                    activity.noteListView.setCanRefresh(true);
                } else {
                    activity.noteListView.setCanRefresh(false);
                }
            }
        }
        // Both keys reread progress and text from AppPreferences rather than from the given
        // SharedPreferences, so each update passes the banner both current values.
        if (key.equals("SyncProgress") || key.equals("SyncText")) {
            int progress = AppPreferences.getInstance(activity
                    .getApplicationContext()).getSyncProgress();
            String text = AppPreferences.getInstance(activity
                    .getApplicationContext()).getSyncText();
            activity.bannerView.updateProgress(progress, text);
            // The adapter is redrawn on each of these changes, after the banner update.
            activity.noteAdapter.notifyDataSetChanged();
        }
    }
}
