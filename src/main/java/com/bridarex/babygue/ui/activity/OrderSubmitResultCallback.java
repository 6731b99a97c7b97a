/*
 * Receives the result of a payment started by an order action click. It logs a pay analytics event
 * with code 2 for success and 1 for failure, and reloads the order list only on success.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.util.AnalyticsTracker;
import com.bridarex.babygue.util.pay.PayCallback;

class OrderSubmitResultCallback implements PayCallback {

    final OrderActionClickListener clickListener;

    OrderSubmitResultCallback(OrderActionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(boolean success, String message) {
        AnalyticsTracker.trackPay(clickListener.adapter.activity.getApplicationContext(),
                success ? 2 : 1, 0, false, "unknown", "unknown");
        if (!success) {
            return;
        }
        clickListener.adapter.activity.refreshOrders();
    }
}
