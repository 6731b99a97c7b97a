/*
 * Handles the result of deleting an order through the kidsphotography order API. Progress is
 * dismissed first; then a result code of 100 removes the entry at the stored position from
 * MyOrderActivity.mergedOrders and refreshes the adapter, and anything else shows the
 * cancel-failure message.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.kidsphotography.util.order.DeleteOrderListener;
import com.bridarex.kidsphotography.util.order.DeleteOrderResult;

class KidsOrderDeleteCallback implements DeleteOrderListener
{
    final MyOrderActivity activity;
    /**
     * Index into mergedOrders captured when the delete was requested; it points at the right entry
     * only if the list is unchanged in between.
     */
    private final int position;

    KidsOrderDeleteCallback(MyOrderActivity activity, int position)
    {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onDeleteOrderResult(boolean succeeded, DeleteOrderResult result, String message)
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
