/*
 * Handles a delete-order response from the babygue order API. After progress is dismissed, code
 * 100 removes the entry at the stored position from mergedOrders and refreshes the adapter; any
 * other outcome shows the cancel-failure message.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.util.order.DeleteOrderListener;
import com.bridarex.babygue.util.order.DeleteOrderResponse;

class OrderDeleteCallback implements DeleteOrderListener
{
    final MyOrderActivity activity;
    /**
     * Index into mergedOrders fixed at construction; it is valid only while the list is unchanged.
     */
    private final int position;

    OrderDeleteCallback(MyOrderActivity activity, int position)
    {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onDeleteOrderResult(boolean succeeded, DeleteOrderResponse result, String message)
    {
        activity.dismissProgress();
        if(succeeded && result != null && result.getCode() == 100)
        {
            activity.mergedOrders.remove(position);
            activity.adapter.notifyDataSetChanged();
        }
        else
        {
            activity.showCancelFailed();
        }
    }
}
