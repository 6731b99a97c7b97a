/*
 * Switches the order list filter in MyOrderListActivity when a radio button is checked. Each
 * button sets filterMode and replaces displayItems with the matching list, then refreshes the
 * view. CamOrderListLoadListener reads the same modes after a reload.
 */
package com.bridarex.babygue.ui.activity;

import android.widget.RadioGroup;

import java.util.ArrayList;

import com.bridarex.babygue.R;

class OrderFilterListener implements RadioGroup.OnCheckedChangeListener {

    final MyOrderListActivity activity;

    OrderFilterListener(MyOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group,
                                 int checkedId) {
        switch (checkedId) {
            case R.id.order_radio_all:
                // Re-checking the active mode is skipped, so no refresh happens; mode 0 shares
                // mergedItems rather than copying it.
                if (activity.filterMode != 0) {
                    activity.filterMode = 0;
                    activity.displayItems = activity.mergedItems;
                    activity.refreshView();
                }
                break;
            case R.id.order_radio_created:
                if (activity.filterMode != 2) {
                    activity.filterMode = 2;
                    // A shallow clone, so adding or removing items in displayItems leaves
                    // camOrderInfos as it is.
                    activity.displayItems = (ArrayList<Object>) activity.camOrderInfos
                            .clone();
                    activity.refreshView();
                }
                break;
            case R.id.order_radio_creating:
                if (activity.filterMode != 1) {
                    activity.filterMode = 1;
                    // Mode 1 likewise shows a shallow clone, here of orderInfos.
                    activity.displayItems = (ArrayList<Object>) activity.orderInfos
                            .clone();
                    activity.refreshView();
                }
                break;
            // Other ids leave the mode and the list unchanged.
            default:
                break;
        }
    }
}
