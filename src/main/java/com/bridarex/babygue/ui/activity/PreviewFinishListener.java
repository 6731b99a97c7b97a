/*
 * Dialog button handler that finishes the preview activity directly, without touching its
 * temporary files or setting a result.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

class PreviewFinishListener implements DialogInterface.OnClickListener {

    final ProductionPreviewActivity activity;


    PreviewFinishListener(ProductionPreviewActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
