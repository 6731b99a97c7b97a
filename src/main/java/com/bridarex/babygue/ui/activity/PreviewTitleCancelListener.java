/*
 * Cancel listener for the title dialog that only hides the soft keyboard opened for the given text
 * field, leaving the activity's edited name unchanged.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class PreviewTitleCancelListener implements DialogInterface.OnCancelListener {

    final ProductionPreviewActivity activity;

    private final EditText input;


    PreviewTitleCancelListener(ProductionPreviewActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        activity.hideKeyboard(input);
    }
}
