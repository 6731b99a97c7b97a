/*
 * Click handler that opens a HeightWeightDialog for CreateBodydataNoteActivity, passing the
 * activity's mode and a HeightWeightPickerListener built around this listener to receive the
 * dialog's result.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

import com.bridarex.babygue.ui.HeightWeightDialog;

class CreateBodydataNoteClickListener implements View.OnClickListener {

    final CreateBodydataNoteActivity activity;

    CreateBodydataNoteClickListener(CreateBodydataNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        HeightWeightDialog dialog = new HeightWeightDialog(activity, new
                HeightWeightPickerListener(this), 0, activity.mode);
        dialog.show();
    }
}
