/*
 * Confirm handler that starts deleting the order at a stored list position in MyOrderListActivity,
 * showing a progress message first.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

import com.bridarex.babygue.R;

class OrderDeleteConfirmListener implements DialogInterface.OnClickListener {

    final MyOrderListActivity activity;
    final int position;

    OrderDeleteConfirmListener(MyOrderListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        activity.showProgress(R.string.order_delete);
        // When deleteAt returns false, the progress shown above is dismissed here and the cancel
        // failure shown; on true the progress is left showing.
        if (!activity.deleteAt(position)) {
            activity.dismissProgress();
            activity.showCancelFailed();
        }
    }
}
