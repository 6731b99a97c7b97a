/*
 * Choice callback that, on confirm, asks the works activity to order the work at the position
 * given at construction, with no index reversal.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.ui.ChoiceCallback;

final class WorkOptionsCallback implements ChoiceCallback {

    final MyWorksActivity activity;

    private final int position;

    WorkOptionsCallback(MyWorksActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        // Order work
        activity.orderWork(position);
    }
}
