/*
 * Scrolls MainActivity's note list to the first note at or before a date picked as an offset from
 * the baby's birthday, then records a search event.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.ui.OnRangeChangedListener;
import com.bridarex.babygue.util.AnalyticsTracker;
import com.bridarex.babygue.util.DateUtils;

class DatePickedListener implements OnRangeChangedListener
{
    final MainActivity activity;
    
    DatePickedListener(MainActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onRangeChanged(int months, int days, int direction)
    {
        // The birthday string is parsed as a long and shifted by the months and days in the given
        // direction; year holds that resulting time value, which is compared with note times
        // below.
        long year = DateUtils.addMonthsAndDays(Long.valueOf(activity.currentUser.getBaby_birthday()), months, days, direction);
        int count = activity.noteAdapter.getCount();
        int index = 0;
        // Linear scan that stops at the first note whose time is less than or equal to the target.
        for(; index < count; ++index)
        {
            if(((NoteInfo) activity.noteAdapter.getItem(index)).getTime() <= year) break;
        }
        // If no note qualifies, index falls back to the last one; for example, with count 5 and no
        // match it becomes 4. With an empty adapter it becomes -1.
        if(index == count) --index;
        final int headerCount = activity.noteListView.getHeaderViewsCount();
        // Header views occupy the first list positions, so their count is added to turn an adapter
        // index into a list position.
        activity.noteListView.setSelection(headerCount + index);

        AnalyticsTracker.trackSearchNote(activity.getApplicationContext(), true);
    }
}
