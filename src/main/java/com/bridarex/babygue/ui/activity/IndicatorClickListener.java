/*
 * Indicator click handler: reads the page index from the clicked view's Integer tag, moves the
 * banner pager there, and marks that indicator selected.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

class IndicatorClickListener implements View.OnClickListener {

    final InsertTagForImportPhotosActivity activity;

    IndicatorClickListener(InsertTagForImportPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int position = ((Integer) v.getTag()).intValue();
        activity.goToPage(position);
        activity.selectIndicator(position);
    }

}
