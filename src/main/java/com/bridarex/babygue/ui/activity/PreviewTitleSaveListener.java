/*
 * Saves the title dialog's text as the activity's edited name, then redraws the pages and the
 * activity title before hiding the keyboard.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class PreviewTitleSaveListener implements DialogInterface.OnClickListener {

    final ProductionPreviewActivity activity;

    private final EditText input;


    PreviewTitleSaveListener(ProductionPreviewActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null field stores an empty name, which the page adapter treats as unset.
        activity.editedName = input != null ? input.getText().toString() : "";

        activity.pageFlipView.refresh();

        activity.updateTitle();

        activity.hideKeyboard(input);
    }
}
