/*
 * On click, opens a height-and-weight dialog seeded with the activity's current height. Changes
 * come back through a HeightWeightChangedListener that wraps this listener.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

import com.bridarex.babygue.ui.HeightWeightDialog;

class CreateBodydataClickListener implements View.OnClickListener {

    final CreateBodydataNoteActivity activity;

    CreateBodydataClickListener(CreateBodydataNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new HeightWeightDialog(activity, new HeightWeightChangedListener(this), 0, activity.height)
                .show();
    }

}
