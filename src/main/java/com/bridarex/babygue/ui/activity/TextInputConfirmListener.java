package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Adds the entered text before the last entry of the list, or restores the previous selection
 * when nothing was entered, then hides the soft keyboard
 */
class TextInputConfirmListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;
    final EditText text;

    TextInputConfirmListener(SettingActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String msg = "";

        if (text != null) {
            msg = text.getText().toString();
        }

        // Empty input adds no entry and only restores the previous spinner selection.
        if ((msg == null) || (msg.length() == 0)) {
            if (activity.relationshipIndex >= 0) {
                activity.relationshipSpinner.setSelection(activity.relationshipIndex);
            }
        } else {
            // Insert the new entry before the last one and remember its index
            int size = activity.relationshipAdapter.getCount();
            // The last entry stays last, e.g. with 4 entries the new one goes in at index 3. The
            // list must hold at least one entry.
            activity.relationshipAdapter.insert(msg, (size - 1));
            activity.relationshipIndex = size - 1;
        }

        activity.hideKeyboard(text);
    }
}
