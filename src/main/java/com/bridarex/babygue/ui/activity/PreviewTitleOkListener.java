/*
 * Dialog button handler that hides the soft keyboard for the given text field and does nothing
 * else, so the activity's edited name keeps its current value.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class PreviewTitleOkListener implements DialogInterface.OnClickListener {

    final ProductionPreviewActivity activity;

    private final EditText input;


    PreviewTitleOkListener(ProductionPreviewActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.hideKeyboard(input);
    }
}
