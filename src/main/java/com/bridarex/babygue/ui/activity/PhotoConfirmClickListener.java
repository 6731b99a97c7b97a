/*
 * Click handler that only asks the photo selection activity to hide its tip panel; the clicked
 * view itself is not used.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

class PhotoConfirmClickListener implements View.OnClickListener {

    final SelectPhotoActivity activity;


    PhotoConfirmClickListener(SelectPhotoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.hideTipPanel();
    }
}
