/*
 * Dialog button handler for MyOrderListActivity whose click is empty; only the dialog's own
 * behaviour, such as closing, follows.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

class OrderListDialogIgnoreListener implements DialogInterface.OnClickListener {

    final MyOrderListActivity activity;

    OrderListDialogIgnoreListener(MyOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
    }
}
