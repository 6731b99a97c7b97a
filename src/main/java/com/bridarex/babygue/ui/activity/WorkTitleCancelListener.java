/*
 * Cancel handler for the title dialog that asks ShowWorkBookActivity to hide the keyboard for the
 * text field; the entered text is discarded and workName is left unchanged.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Hides the keyboard when the title dialog is cancelled
 */
class WorkTitleCancelListener implements DialogInterface.OnCancelListener {
    final ShowWorkBookActivity activity;
    final EditText text;

    WorkTitleCancelListener(ShowWorkBookActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.hideKeyboard(text);
    }
}
