/*
 * Ignores which button was pressed, so it can serve any button; the only effect is asking the
 * activity to hide the keyboard for the given field, and the entered text is never read.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Hides the keyboard when the dialog button is clicked
 */
class NegativeDialogListener implements DialogInterface.OnClickListener {
    final ShowWorkBookActivity activity;
    final EditText text;

    NegativeDialogListener(ShowWorkBookActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.hideKeyboard(text);
    }
}
