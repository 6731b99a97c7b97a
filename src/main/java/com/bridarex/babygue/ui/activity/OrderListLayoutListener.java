/*
 * Global layout listener for MyOrderListActivity that asks the list adapter to redraw after a
 * layout pass, but only once loadingCount is zero or below and an imageWorker exists.
 */
package com.bridarex.babygue.ui.activity;

import android.util.Log;
import android.view.ViewTreeObserver;

class OrderListLayoutListener implements
        ViewTreeObserver.OnGlobalLayoutListener {

    final MyOrderListActivity activity;

    OrderListLayoutListener(MyOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Log.d("MyOrderListActivity", "onGlobalLayout: imageViewSize=" + activity
                .loadingCount);
        if (activity.loadingCount <= 0) {
            // With no imageWorker the adapter is left untouched even when loading is done.
            if (activity.imageWorker != null) {
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
