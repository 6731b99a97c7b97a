/*
 * Passes banner pager events on to the auto-scroll handler and the page indicators.
 */
package com.bridarex.babygue.ui.activity;

import android.os.Message;
import android.support.v4.view.ViewPager.OnPageChangeListener;

class InsertPageChangeListener implements OnPageChangeListener {

    final InsertTagForImportPhotosActivity activity;

    InsertPageChangeListener(InsertTagForImportPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Idle (0) schedules the next advance after three seconds. Dragging (1) sends message 2,
        // which only clears the pending advance, so auto-scroll pauses while the user drags.
        switch (state) {
            case 0:
                activity.autoScrollHandler.sendEmptyMessageDelayed(1, 3000L);
                break;
            case 1:
                activity.autoScrollHandler.sendEmptyMessage(2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Message 4 carries the new page in arg1, so auto-scroll continues from the page the user
        // chose.
        activity.selectIndicator(position);
        activity.autoScrollHandler.sendMessage(Message.obtain(activity.autoScrollHandler, 4, position,
                0));
    }

}
