/*
 * Pauses image loading in MyOrderListActivity while the order list is flinging and resumes it in
 * any other scroll state.
 */
package com.bridarex.babygue.ui.activity;

import android.widget.AbsListView;

class OrderListScrollListener implements AbsListView
        .OnScrollListener {

    final MyOrderListActivity activity;

    OrderListScrollListener(MyOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            // imageWorker must be non-null by the time scrolling starts, as it is used here
            // without a check.
            activity.imageWorker.setPauseWork(true);
        } else {
            activity.imageWorker.setPauseWork(false);
        }
    }
}
