/*
 * Handler that refreshes the preview's page flip view when it receives message code 1 and ignores
 * every other code.
 */
package com.bridarex.babygue.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PreviewHandler extends Handler {

    /**
     * Held weakly so a queued message cannot keep a finished activity in memory; once the activity
     * is collected, messages are dropped.
     */
    private WeakReference activityRef = null;


    public PreviewHandler(ProductionPreviewActivity activity) {
        activityRef = new WeakReference(activity);
    }


    @Override
    public void handleMessage(Message msg) {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }

        switch (msg.what) {
        case 1: {
            ((ProductionPreviewActivity) activityRef.get()).pageFlipView.refresh();
            break;
        }
        default:
            break;
        }
    }
}
