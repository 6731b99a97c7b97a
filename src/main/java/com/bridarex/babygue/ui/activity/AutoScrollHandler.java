/*
 * Message loop that rotates the banner pager every three seconds. Message 1 advances one page and
 * reschedules itself. Message 3 only schedules the next advance. Message 4 records the page the
 * user landed on, so the next advance continues from there.
 */
package com.bridarex.babygue.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class AutoScrollHandler extends Handler {

    private int currentPage = 0;
    private int pageCount = 0;
    /**
     * Looked up on every message; once the activity has been collected, get() returns null and the
     * message is dropped.
     */
    private WeakReference activityRef = null;
    final InsertTagForImportPhotosActivity activity;

    protected AutoScrollHandler(InsertTagForImportPhotosActivity activity, WeakReference activityRef,
            int pageCount) {
        this.activity = null;
        this.activityRef = activityRef;
        this.pageCount = pageCount;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        InsertTagForImportPhotosActivity activity = (InsertTagForImportPhotosActivity) activityRef
                .get();
        if (activity != null) {
            // Clearing any queued advance first leaves at most the one that case 1 or 3 queues.
            // Message 2, which falls to default, does only this removal, so it pauses auto-scroll.
            if (activity.autoScrollHandler.hasMessages(1)) {
                activity.autoScrollHandler.removeMessages(1);
            }

            switch (msg.what) {
                case 1:
                    // Wraps around: with 4 pages, page 3 goes to (3+1)%4 = 0. With no pages it
                    // stays at 0 instead of dividing by zero.
                    currentPage = pageCount > 0 ? ((currentPage + 1) % pageCount) : 0;
                    activity.bannerPager.setCurrentItem(currentPage);
                    activity.autoScrollHandler.sendEmptyMessageDelayed(1, 3000L);
                    break;
                case 3:
                    activity.autoScrollHandler.sendEmptyMessageDelayed(1, 3000L);
                    break;
                case 4:
                    currentPage = msg.arg1;
                    break;
                default:
                    break;
            }
        }
    }

}
