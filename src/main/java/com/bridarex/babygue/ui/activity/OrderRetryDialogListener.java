/*
 * Cancels the order at a stored index when the dialog button is pressed, showing a cancel progress
 * indicator first.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

import com.bridarex.babygue.R;

class OrderRetryDialogListener implements DialogInterface.OnClickListener {

    final MyOrderActivity activity;

    private final int index;

    OrderRetryDialogListener(MyOrderActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showProgress(R.string.progress_cancel_order);
        // If deleteAt returns false, the progress is removed and a cancel failure is shown; if it
        // returns true, the progress is left showing here.
        if (!activity.deleteAt(index)) {
            activity.dismissProgress();
            activity.showCancelFailed();
        }
    }
}
