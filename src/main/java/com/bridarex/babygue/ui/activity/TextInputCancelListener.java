package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Restores the previous selection when the dialog is cancelled, then hides the soft keyboard
 */
class TextInputCancelListener implements DialogInterface.OnCancelListener {
    final SettingActivity activity;
    final EditText text;

    TextInputCancelListener(SettingActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling restores the previous selection only when relationshipIndex is not negative, as a
        // negative index restores nothing.
        if (activity.relationshipIndex >= 0) {
            activity.relationshipSpinner.setSelection(activity.relationshipIndex);
        }
        activity.hideKeyboard(text);
    }
}
