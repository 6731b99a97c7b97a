/*
 * Completes an order-list load in MyOrderListActivity once cam orders arrive. On failure it shows
 * an error and reports the result code. On success it stores the cam orders, rebuilds the merged
 * list and chooses which list to display from the current filter mode.
 */
package com.bridarex.babygue.ui.activity;

import java.util.ArrayList;

import com.bridarex.babygue.util.UmengReporter;
import com.bridarex.kidsphotography.util.order.CamOrderListCallback;
import com.bridarex.kidsphotography.util.order.CamOrderListResult;

class CamOrderListLoadListener implements CamOrderListCallback {

    final MyOrderListActivity activity;

    CamOrderListLoadListener(MyOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCamOrderListLoaded(boolean success,
                                     CamOrderListResult result,
                                     String errorMsg) {
        activity.dismissProgress();
        // Any of an unset flag, a null result or a code other than 100 is a failure; the report
        // carries "code: N" when a result exists, else "unknown".
        if (!success || result == null || result.getCode() != 100) {
            activity.showLoadFailed();
            UmengReporter.reportListOrder(activity
                    .getApplicationContext(), false, result != null ?
                    "code: " + result.getCode() : "unknown");
        } else {
            UmengReporter.reportListOrder(activity
                    .getApplicationContext(), true, "");
            // camOrderInfos is set before mergeOrders is called, so that call sees the new cam
            // orders.
            activity.camOrderInfos = result.getOrders();
            activity.mergeOrders();
            // Modes match OrderFilterListener: 0 shares mergedItems itself, 2 uses a shallow clone
            // of camOrderInfos, 1 a shallow clone of orderInfos, and any other value leaves
            // displayItems unchanged.
            if (activity.filterMode == 0) {
                activity.displayItems = activity.mergedItems;
            } else if (activity.filterMode == 2) {
                activity.displayItems =
                        (ArrayList<Object>) activity.camOrderInfos.clone();
            } else if (activity.filterMode == 1) {
                activity.displayItems =
                        (ArrayList<Object>) activity.orderInfos.clone();
            }
            activity.refreshView();
        }
    }
}
