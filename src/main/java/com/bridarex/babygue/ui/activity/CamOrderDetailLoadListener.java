/*
 * Handles the reply to a cam-order detail request from MyOrderListActivity by hiding progress,
 * then either showing the cancel-failed message or reloading the orders.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.kidsphotography.util.order.CamOrderDetailCallback;
import com.bridarex.kidsphotography.util.order.CamOrderDetailResult;

class CamOrderDetailLoadListener implements CamOrderDetailCallback {

    final MyOrderListActivity activity;

    CamOrderDetailLoadListener(MyOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCamOrderDetailLoaded(boolean success,
                                       CamOrderDetailResult result,
                                       String errorMsg) {
        activity.dismissProgress();
        // A reply counts as good only with the success flag set, a non-null result and code
        // exactly 100.
        if (!success || result == null || result.getCode() != 100) {
            activity.showCancelFailed();
        } else {
            activity.reloadOrders();
        }
    }
}
