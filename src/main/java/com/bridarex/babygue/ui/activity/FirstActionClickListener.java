/*
 * Click handler that forwards a tap to ShowWorkBookActivity.openShare and keeps no state beyond
 * the activity reference.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

class FirstActionClickListener implements View.OnClickListener {
    final ShowWorkBookActivity activity;

    FirstActionClickListener(ShowWorkBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openShare();
    }
}
