/*
 * Receives the babygue order list for MyOrderActivity. On a code-100 response it stores the orders
 * and calls loadCamOrders, leaving the progress indicator up. Any failure dismisses progress,
 * shows the load-failed message and records the failure in analytics.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.util.AnalyticsTracker;
import com.bridarex.babygue.util.order.OrderCallbackI;
import com.bridarex.babygue.util.order.OrderListResponse;

class OrderQueryCallback implements OrderCallbackI
{
    final MyOrderActivity activity;

    OrderQueryCallback(MyOrderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean succeeded, OrderListResponse result, String message)
    {
        if(succeeded && result != null && result.getCode() == 100)
        {
            AnalyticsTracker.trackListOrder(activity.getApplicationContext(), true, "");
            activity.orderInfos = result.getOrders();
            // A false return is handled like a failed response, although analytics has already
            // recorded success.
            if(!activity.loadCamOrders())
            {
                activity.dismissProgress();
                activity.showLoadFailed();
            }
        }
        else
        {
            activity.dismissProgress();
            activity.showLoadFailed();
            AnalyticsTracker.trackListOrder(activity.getApplicationContext(), false, result != null ? ("code: " + result.getCode()) : "unknown");
        }
    }
}
