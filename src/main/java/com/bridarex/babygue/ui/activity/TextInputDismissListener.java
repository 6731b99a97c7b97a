package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Restores the previous selection, then hides the soft keyboard
 */
class TextInputDismissListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;
    final EditText text;

    TextInputDismissListener(SettingActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A negative relationshipIndex means there is no previous selection to restore, so the spinner
        // is left as it is.
        if (activity.relationshipIndex >= 0) {
            activity.relationshipSpinner.setSelection(activity.relationshipIndex);
        }
        activity.hideKeyboard(text);
    }
}
