/*
 * Broadcast receiver that reloads the works activity's list on each broadcast. It refreshes the
 * image fetcher only when the reload reports a change and a fetcher exists.
 */
package com.bridarex.babygue.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class WorkUpdateReceiver extends BroadcastReceiver {

    final MyWorksActivity activity;

    WorkUpdateReceiver(MyWorksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean changed = activity.refreshWorks();
        if (changed && activity.imageFetcher != null) {
            activity.imageFetcher.refresh();
        }
    }
}
