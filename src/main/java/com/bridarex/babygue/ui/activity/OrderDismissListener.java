/*
 * Dialog button listener for the order screen. Its click handler has an empty body, so pressing
 * the button runs no code here.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

final class OrderDismissListener implements DialogInterface.OnClickListener {

    final MyOrderActivity activity;

    OrderDismissListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }
}
