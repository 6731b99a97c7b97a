/*
 * Click handler that opens the preview activity's name dialog; the clicked view is not used.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

class PreviewActionClickListener implements View.OnClickListener {

    final ProductionPreviewActivity activity;


    PreviewActionClickListener(ProductionPreviewActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.showNameDialog();
    }
}
