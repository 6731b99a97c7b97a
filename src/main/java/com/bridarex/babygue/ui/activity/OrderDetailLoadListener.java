/*
 * Handles the reply to an order detail request from MyOrderListActivity, hiding progress, then
 * reloading orders on success or showing the cancel-failed dialog.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.util.order.OrderDetailCallback;
import com.bridarex.babygue.util.order.OrderDetailResult;

class OrderDetailLoadListener implements OrderDetailCallback {

    final MyOrderListActivity activity;

    OrderDetailLoadListener(MyOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOrderDetailLoaded(boolean success,
                                    OrderDetailResult result,
                                    String errorMsg) {
        activity.dismissProgress();
        // Success needs the flag set, a non-null result and code 100; any other case is a failure.
        if (!success || result == null || result.getCode() != 100) {
            activity.showCancelFailedDialog();
        } else {
            activity.reloadOrders();
        }
    }
}
