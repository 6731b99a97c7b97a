/*
 * Dialog button handler that closes MyOrderListActivity when clicked, whichever button it is
 * attached to.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

class OrderListFinishListener implements DialogInterface.OnClickListener {

    final MyOrderListActivity activity;

    OrderListFinishListener(MyOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        activity.finish();
    }
}
