/*
 * Receives the kidsphotography order list for MyOrderActivity, stores it as camOrderInfos, merges
 * it through mergeOrders and then shows either the empty view or the header with the list.
 * Progress is dismissed on both outcomes, and success and failure are each reported to analytics.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

import com.bridarex.babygue.util.AnalyticsTracker;
import com.bridarex.kidsphotography.util.order.ListOrderListener;
import com.bridarex.kidsphotography.util.order.ListOrderResult;

class OrderListCallback implements ListOrderListener
{
    final MyOrderActivity activity;

    OrderListCallback(MyOrderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onListOrderResult(boolean succeeded, ListOrderResult result, String message)
    {
        activity.dismissProgress();
        if(succeeded && result != null && result.getCode() == 100)
        {
            AnalyticsTracker.trackListOrder(activity.getApplicationContext(), true, "");
            activity.camOrderInfos = result.getOrderList();
            activity.mergeOrders();
            // A null or empty merged list shows the empty view and hides the header; a non-empty
            // one does the reverse.
            if(activity.mergedOrders == null || activity.mergedOrders.size() == 0)
            {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.headerView.setVisibility(View.GONE);
            }
            else
            {
                activity.emptyView.setVisibility(View.GONE);
                activity.headerView.setVisibility(View.VISIBLE);
            }
            // The redraw is skipped when no adapter is set.
            if(activity.adapter != null)
            {
                activity.adapter.notifyDataSetChanged();
            }
            // The guide cover is shown only when at least one merged order exists.
            if(activity.mergedOrders != null && activity.mergedOrders.size() > 0)
            {
                activity.showGuideCover();
            }
        }
        else
        {
            activity.showLoadFailed();
            // Failure analytics carry the result code, or "unknown" when no result object came
            // back.
            AnalyticsTracker.trackListOrder(activity.getApplicationContext(), false, result != null ? ("code: " + result.getCode()) : "unknown");
        }
    }
}
