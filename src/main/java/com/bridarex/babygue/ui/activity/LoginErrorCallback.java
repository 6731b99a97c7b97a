/*
 * Result listener that ignores both arguments and always ends the login attempt the same way: it
 * clears remoteSucceeded, re-enables inputs and calls handleLoginResult(true, true).
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.util.remote.RemoteException;
import com.bridarex.babygue.util.remote.ModifyPasswordResultListener;

class LoginErrorCallback implements ModifyPasswordResultListener {

    final LoginActivity activity;

    LoginErrorCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, RemoteException e) {
        activity.remoteSucceeded = false;
        activity.enableInputs();
        activity.handleLoginResult(true, true);
    }

}
