/*
 * Dialog button handler with an empty body, for a preview dialog button whose press needs no
 * action from the activity.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

class PreviewNoopDialogListener implements DialogInterface.OnClickListener {

    final ProductionPreviewActivity activity;


    PreviewNoopDialogListener(ProductionPreviewActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
