/*
 * Dialog button handler for ModifyPasswordActivity; built with finishOnConfirm true it hides the
 * keyboard and closes the screen, while built with false its click does nothing.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

class ModifyPasswordDialogListener implements DialogInterface.OnClickListener {

    final ModifyPasswordActivity activity;
    final boolean finishOnConfirm;

    ModifyPasswordDialogListener(ModifyPasswordActivity activity, boolean finishOnConfirm) {
        this.activity = activity;
        this.finishOnConfirm = finishOnConfirm;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        if (finishOnConfirm) {
            // The keyboard is hidden while the activity is still open, before finish.
            activity.hideKeyboard();
            activity.finish();
        }
    }
}
