/*
 * Global-layout listener that makes MyOrderActivity's adapter redraw on each layout pass while
 * unusedCount is zero or below; the log message labels that value imageViewSize.
 */
package com.bridarex.babygue.ui.activity;

import android.util.Log;
import android.view.ViewTreeObserver;

class OrderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final MyOrderActivity activity;

    OrderLayoutListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout()
    {
        Log.d("MyOrderActivity", "onGlobalLayout: imageViewSize=" + activity.unusedCount);
        if(activity.unusedCount <= 0)
        {
            // trigger adapter to load
            activity.adapter.notifyDataSetChanged();
        }
    }
}
