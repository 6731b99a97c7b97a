/*
 * Receives the password-change result for ModifyPasswordActivity, dismisses its progress indicator
 * and passes the outcome to showResult together with the exception message, or an empty string
 * when there is none.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.util.remote.RemoteException;
import com.bridarex.babygue.util.remote.ModifyPasswordResultListener;

class PasswordChangeCallback implements ModifyPasswordResultListener
{
    final ModifyPasswordActivity activity;
    
    PasswordChangeCallback(ModifyPasswordActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onResult(boolean result, RemoteException exception)
    {
        activity.dismissProgress();
        activity.showResult(result, exception != null ? exception.getMessage() : "");
    }
}
