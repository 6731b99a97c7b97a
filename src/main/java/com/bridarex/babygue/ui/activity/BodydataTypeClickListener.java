/*
 * Opens a height and weight dialog when the view is clicked. The dialog gets the activity's
 * current weight, a gender value fixed at 1, and a change listener that wraps this click listener.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

import com.bridarex.babygue.ui.HeightWeightDialog;

final class BodydataTypeClickListener implements View.OnClickListener {

    final CreateBodydataNoteActivity activity;

    BodydataTypeClickListener(CreateBodydataNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int gender = 1;
        HeightWeightDialog heightWeightDialog = new HeightWeightDialog(
                activity, new HeightWeightChangeListener(this),
                gender, activity.weight);
        heightWeightDialog.show();
    }
}
