/*
 * Dialog button handler for MainActivity whose click does nothing; only the dialog's own
 * behaviour, such as closing, takes effect.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

class EmptyDialogCancelListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    EmptyDialogCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
