/*
 * Scrolls MainActivity's note list to a date given as an offset from the baby's birthday, then
 * reports the search.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.ui.DatePickListener;
import com.bridarex.babygue.util.DateHelper;
import com.bridarex.babygue.util.UmengReporter;

class ScrollToDateListener implements DatePickListener {

    final MainActivity activity;

    ScrollToDateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void scrollToDate(int year, int month, int day) {
        // The birthday string must parse as a long, or Long.valueOf throws.
        long baby_birthday = Long.valueOf(activity.currentUser.getBaby_birthday());
        long date = DateHelper.offsetDate(baby_birthday, year, month, day);

        int count = activity.noteAdapter.getCount();
        int targetPosition = count - 1;
        NoteInfo item;

        // Picks the first item whose time is at or before the target, falling back to the last
        // item; e.g. times 300, 200, 100 with target 250 select index 1. With no notes the
        // position stays -1.
        for (int i = 0; i < count; i++) {
            item = (NoteInfo) activity.noteAdapter.getItem(i);
            if (item.getTime() <= date) {
                targetPosition = i;
                break;
            }
        }

        int headerViews = activity.noteListView.getHeaderViewsCount();
        // Header views are added because setSelection counts them as list rows.
        activity.noteListView.setSelection(targetPosition + headerViews);

        UmengReporter.reportSearch(activity.getApplicationContext(), true);
    }
}
