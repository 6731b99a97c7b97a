/*
 * Scroll listener that pauses MyOrderActivity's image worker during a fling and unpauses it in any
 * other scroll state; onScroll does nothing.
 */
package com.bridarex.babygue.ui.activity;

import android.widget.AbsListView;

class OrderScrollListener implements AbsListView.OnScrollListener
{
    final MyOrderActivity activity;

    OrderScrollListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Only SCROLL_STATE_FLING passes true; idle and touch scrolling both pass false.
        if (scrollState == SCROLL_STATE_FLING)
        {
            activity.imageWorker.setPauseOnScroll(true);
        }
        else
        {
            activity.imageWorker.setPauseOnScroll(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount)
    {
    }
}
