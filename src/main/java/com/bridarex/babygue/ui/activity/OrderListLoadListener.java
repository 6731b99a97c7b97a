/*
 * First stage of loading orders in MyOrderListActivity. On a good reply it stores the orders and
 * calls fetchCamOrderInfos; on a bad reply, or when that call returns false, it hides progress and
 * shows a network error.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.util.UmengReporter;
import com.bridarex.babygue.util.order.OrderListCallback;
import com.bridarex.babygue.util.order.OrderListResult;

class OrderListLoadListener implements OrderListCallback {

    final MyOrderListActivity activity;

    OrderListLoadListener(MyOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOrderListLoaded(boolean success,
                                  OrderListResult result,
                                  String errorMsg) {
        // Progress is dismissed only on failure paths; on success it keeps showing while
        // fetchCamOrderInfos runs.
        if (!success || result == null || result.getCode() != 100) {
            activity.dismissProgress();
            activity.showNetworkError();
            UmengReporter.reportListOrder(activity
                    .getApplicationContext(), false, result != null ?
                    "code: " + result.getCode() : "unknown");
        } else {
            UmengReporter.reportListOrder(activity
                    .getApplicationContext(), true, "");
            // orderInfos is stored before the cam order fetch begins.
            activity.orderInfos = result.getOrders();
            // A false return from fetchCamOrderInfos is handled like a failed reply, though the
            // success report has already been sent.
            if (!activity.fetchCamOrderInfos()) {
                activity.dismissProgress();
                activity.showNetworkError();
            }
        }
    }
}
