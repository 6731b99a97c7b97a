/*
 * Dialog button handler that leaves the preview: it deletes the activity's temporary files first
 * and only then finishes the activity.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

class PreviewExitDialogListener implements DialogInterface.OnClickListener {

    final ProductionPreviewActivity activity;


    PreviewExitDialogListener(ProductionPreviewActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteTempFiles();
        activity.finish();
    }
}
