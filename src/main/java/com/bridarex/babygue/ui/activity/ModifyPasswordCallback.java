/*
 * Receives the outcome of a password change for ModifyPasswordActivity, hides progress and shows
 * the result.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.util.remote.ChangePasswordListener;
import com.bridarex.babygue.util.remote.RemoteException;

class ModifyPasswordCallback implements ChangePasswordListener {

    final ModifyPasswordActivity activity;

    ModifyPasswordCallback(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean success, RemoteException e) {
        activity.dismissProgress();
        // Without an exception the message passed is an empty string, never null.
        activity.showResult(success, e != null ? e.getMessage() : "");
    }
}
