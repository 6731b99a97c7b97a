/*
 * Click handler that forwards a tap to ShowWorkBookActivity.openNewOrder and keeps no state beyond
 * the activity reference.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

class SecondActionClickListener implements View.OnClickListener {
    final ShowWorkBookActivity activity;

    SecondActionClickListener(ShowWorkBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openNewOrder();
    }
}
