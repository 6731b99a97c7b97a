/*
 * Dialog button listener that finishes the order activity, closing that screen whatever button
 * index was reported.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

final class FinishActivityClickListener implements DialogInterface.OnClickListener {

    final MyOrderActivity activity;

    FinishActivityClickListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
