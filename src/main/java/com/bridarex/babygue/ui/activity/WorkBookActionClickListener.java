/*
 * Click handler that hands the click to the work book screen's openShare method.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

class WorkBookActionClickListener implements View.OnClickListener {

    final ShowWorkBookActivity activity;

    WorkBookActionClickListener(ShowWorkBookActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.openShare();
    }
}
